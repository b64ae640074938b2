/*
 * Holds one business-type entry: its item code, kind name, two numeric items and a character item,
 * all stored as strings, with a public integer id marked as the aframe database key and
 * Serializable support under a fixed version id.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

import org.kymjs.aframe.database.annotate.Id;

/**
 * 事業類型的Model
 *
 */
public class BusinessTypeModel implements Serializable {

    private static final long serialVersionUID = -5358596019243718403L;

    @Id
    public int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private String DISCR_NM;//種別名称
    /**
     * Kept as a string despite holding a number; callers convert it themselves, and an unset value
     * reads null.
     */
    private String NUMITEM1;//数値項目1
    private String NUMITEM2;//数値項目2
    private String CHARRES1;
    private String DISCR_CD;//項目コード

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
