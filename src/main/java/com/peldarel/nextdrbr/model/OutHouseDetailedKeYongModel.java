/*
 * Plain holder of seven string fields matching the sample below, each with a getter and setter and
 * no checks. Every value stays text, so ALLOCVOL and ALLOC_PRTSNUM need parsing before any
 * arithmetic. SHPTCOMPLTDATE is free text, which the sample shows as a relative phrase rather than
 * a date, so it cannot be sorted as a date.
 */
package com.peldarel.nextdrbr.model;

/**
 * 部品出荷状況と単価チェック
 */
public class OutHouseDetailedKeYongModel {
    /**
     * DTLNO : 1
     * LINENO : 2
     * SUB_STR : 9B
     * PRTSNAME : 電源スイッチ
     * ALLOC_PRTSNUM : 1438707
     * ALLOCVOL : 8
     * SHPTCOMPLTDATE : 3年前
     */

    private String DTLNO;
    /**
     * Stored as a string like DTLNO, so 2 and 02 compare as different values.
     */
    private String LINENO;
    private String SUB_STR;
    private String PRTSNAME;
    private String ALLOC_PRTSNUM;
    private String ALLOCVOL;
    private String SHPTCOMPLTDATE;

    public String getDTLNO() {
        return DTLNO;
    }

    public void setDTLNO(String DTLNO) {
        this.DTLNO = DTLNO;
    }

    public String getLINENO() {
        return LINENO;
    }

    public void setLINENO(String LINENO) {
        this.LINENO = LINENO;
    }

    public String getSUB_STR() {
        return SUB_STR;
    }

    public void setSUB_STR(String SUB_STR) {
        this.SUB_STR = SUB_STR;
    }

    public String getPRTSNAME() {
        return PRTSNAME;
    }

    public void setPRTSNAME(String PRTSNAME) {
        this.PRTSNAME = PRTSNAME;
    }

    public String getALLOC_PRTSNUM() {
        return ALLOC_PRTSNUM;
    }

    public void setALLOC_PRTSNUM(String ALLOC_PRTSNUM) {
        this.ALLOC_PRTSNUM = ALLOC_PRTSNUM;
    }

    public String getALLOCVOL() {
        return ALLOCVOL;
    }

    public void setALLOCVOL(String ALLOCVOL) {
        this.ALLOCVOL = ALLOCVOL;
    }

    public String getSHPTCOMPLTDATE() {
        return SHPTCOMPLTDATE;
    }

    public void setSHPTCOMPLTDATE(String SHPTCOMPLTDATE) {
        this.SHPTCOMPLTDATE = SHPTCOMPLTDATE;
    }
}
