/*
 * Holds one price row as strings plus an @Id integer key for the aframe database library;
 * JsonBean3's picker entries have the same five string fields. NUMITEM1 and NUMITEM2 stay strings,
 * so any arithmetic needs parsing first.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

import org.kymjs.aframe.database.annotate.Id;

public class OriginalPriceModel implements Serializable {
    /**
     * Fixed so serialized instances stay readable after compatible class changes. Changing it
     * makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = -5358596269243718403L;

    /**
     * Row key; 0 until set.
     */
    @Id
    public int id;

    /**
     * DISCR_NM :基準単価
     * NUMITEM1 : 18800
     * NUMITEM2 : 18510
     * DISCR_CD : K
     * CHARRES1 : NISK
     */

    private String DISCR_NM;
    private String NUMITEM1;
    private String NUMITEM2;
    private String DISCR_CD;
    private String CHARRES1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDISCR_NM() {
        return DISCR_NM;
    }

    public void setDISCR_NM(String DISCR_NM) {
        this.DISCR_NM = DISCR_NM;
    }

    public String getNUMITEM1() {
        return NUMITEM1;
    }

    public void setNUMITEM1(String NUMITEM1) {
        this.NUMITEM1 = NUMITEM1;
    }

    public String getNUMITEM2() {
        return NUMITEM2;
    }

    public void setNUMITEM2(String NUMITEM2) {
        this.NUMITEM2 = NUMITEM2;
    }

    public String getDISCR_CD() {
        return DISCR_CD;
    }

    public void setDISCR_CD(String DISCR_CD) {
        this.DISCR_CD = DISCR_CD;
    }

    public String getCHARRES1() {
        return CHARRES1;
    }

    public void setCHARRES1(String CHARRES1) {
        this.CHARRES1 = CHARRES1;
    }
}
