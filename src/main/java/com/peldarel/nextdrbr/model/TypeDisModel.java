/*
 * Holds one category entry with a code, a name, two numeric items kept as text and a spare text
 * field, keyed for the aframe database layer by id. All accessors are plain reads and writes.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

import org.kymjs.aframe.database.annotate.Id;

public class TypeDisModel implements Serializable {
    /**
     * Marks the key field for the aframe database mapping; it is 0 until assigned.
     */
    @Id
    public int id;
    private String DISCR_NM;            //	区分名称
    /**
     * Held as a String, so callers must parse it before doing arithmetic, and must handle null
     * when the value was never set.
     */
    private String NUMITEM1;            //	数値項目１（定率）
    /**
     * Same handling as NUMITEM1: text that callers parse, and null if unset.
     */
    private String NUMITEM2;            //	数値項目２（定額）
    private String DISCR_CD;            //	区分コード
    /**
     * A free-text field with no default; it is null until setCHARRES1 is called.
     */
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
