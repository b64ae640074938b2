/*
 * Holds one row for the aframe database library: an integer key marked @Id plus five string
 * fields. Each field has a plain getter and setter with no checks.
 */
package com.peldarel.nextdrbr.model;

import org.kymjs.aframe.database.annotate.Id;

public class LastRepairDbModel {
    /**
     * Public as well as having accessors. It is the row key for the database library and stays 0
     * until set.
     */
    @Id
    public int id;
    private String JSON_LIST;
    private String WK_DATE;
    private String VISIT_CNT;
    private String MGTNO;
    private String SE_NM;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJSON_LIST() {
        return JSON_LIST;
    }

    public void setJSON_LIST(String JSON_LIST) {
        this.JSON_LIST = JSON_LIST;
    }

    public String getWK_DATE() {
        return WK_DATE;
    }

    public void setWK_DATE(String WK_DATE) {
        this.WK_DATE = WK_DATE;
    }

    public String getVISIT_CNT() {
        return VISIT_CNT;
    }

    public void setVISIT_CNT(String VISIT_CNT) {
        this.VISIT_CNT = VISIT_CNT;
    }

    public String getMGTNO() {
        return MGTNO;
    }

    public void setMGTNO(String MGTNO) {
        this.MGTNO = MGTNO;
    }

    public String getSE_NM() {
        return SE_NM;
    }

    public void setSE_NM(String SE_NM) {
        this.SE_NM = SE_NM;
    }
}
