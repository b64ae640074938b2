/*
 * Pairs an int id carrying the aframe database Id annotation with five string fields: DISCR_CD and
 * DISCR_NM, NUMITEM1 and NUMITEM2, and CHARRES1, each behind a plain getter and setter.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

import org.kymjs.aframe.database.annotate.Id;

public class SideslippingModel implements Serializable {

	/**
	 * Public as well as exposed through getId and setId, so callers may write it directly; as an
	 * int it reads 0 until assigned.
	 */
	@Id
	public int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * A fixed serialVersionUID; changing it makes Java deserialization reject data written under
	 * the old value.
	 */
	private static final long serialVersionUID = -5358596269243718403L;

    private String DISCR_CD;
    private String DISCR_NM;
    /**
     * Held as strings despite the NUMITEM names, so callers must parse them and handle null.
     */
    private String NUMITEM1;
    private String NUMITEM2;
    private String CHARRES1;

    public String getDISCR_NM() {
        return DISCR_NM;
    }

    public void setDISCR_NM(String value) {
        this.DISCR_NM = value;
    }

    public String getNUMITEM1() {
        return NUMITEM1;
    }

    public void setNUMITEM1(String value) {
        this.NUMITEM1 = value;
    }

    public String getNUMITEM2() {
        return NUMITEM2;
    }

    public void setNUMITEM2(String value) {
        this.NUMITEM2 = value;
    }

    public String getDISCR_CD() {
        return DISCR_CD;
    }

    public void setDISCR_CD(String value) {
        this.DISCR_CD = value;
    }

    public String getCHARRES1() {
        return CHARRES1;
    }

    public void setCHARRES1(String value) {
        this.CHARRES1 = value;
    }

}
