/*
 * Holds an int id carrying the aframe database Id annotation plus two string pairs, DISCR_CD with
 * DISCR_NM and PROG_CD with PROG_NM, all behind accessors that store and return values unchanged.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

import org.kymjs.aframe.database.annotate.Id;

public class StateModel implements Serializable {

	/**
	 * Public and also reachable through getId and setId; as an int it reads 0 until assigned.
	 */
	@Id
	public int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

    private String DISCR_CD;
    private String DISCR_NM;

    private String PROG_CD;
    private String PROG_NM;

    public String getDISCR_CD() {
        return DISCR_CD;
    }

    public void setDISCR_CD(String dISCR_CD) {
        this.DISCR_CD = dISCR_CD;
    }

    public String getDISCR_NM() {
        return DISCR_NM;
    }

    public void setDISCR_NM(String dISCR_NM) {
        this.DISCR_NM = dISCR_NM;
    }

    public String getPROG_CD() {
        return PROG_CD;
    }

    public void setPROG_CD(String value) {
        this.PROG_CD = value;
    }

    public String getPROG_NM() {
        return PROG_NM;
    }

    public void setPROG_NM(String value) {
        this.PROG_NM = value;
    }

}
