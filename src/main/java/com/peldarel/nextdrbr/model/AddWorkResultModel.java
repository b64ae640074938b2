/*
 * Holds one row of added-work results as string fields plus a public integer id, read and written
 * only through plain getters and setters with no checks or defaults, so any getter returns null
 * until its setter has run. The id field carries the aframe database Id annotation, marking it as
 * the record key while it stays public beside its accessors.
 */
package com.peldarel.nextdrbr.model;

import org.kymjs.aframe.database.annotate.Id;

/**
 * 追加作業明细表的实体类
 *
 */
public class AddWorkResultModel {
    private String MGTNO;
    private String BRNUM;
    private String RS_RICP_SE_CD;
    private String RS_RICP_SE_NM;
    private String RS_WKDATE;
    private String ISCOMMIT;
    private String USRID;
    private String SCRID;
    private String MOBILIZEFREQ;
    private String ACPTDATE;
    /**
     * Named with a capital J, so in setJson the lowercase parameter does not shadow it and the
     * plain assignment without this still writes the field.
     */
    private String Json;
    private String COMPLTKBN;

    /**
     * Reads 0 until assigned; being public, it can be written directly as well as through setId.
     */
    @Id
    public int id;

    public String getACPTDATE() {
        return ACPTDATE;
    }

    public void setACPTDATE(String ACPTDATE) {
        this.ACPTDATE = ACPTDATE;
    }

    public String getJson() {
        return Json;
    }

    public void setJson(String json) {
        Json = json;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMGTNO() {
        return MGTNO;
    }

    public void setMGTNO(String MGTNO) {
        this.MGTNO = MGTNO;
    }

    public String getBRNUM() {
        return BRNUM;
    }

    public void setBRNUM(String BRNUM) {
        this.BRNUM = BRNUM;
    }

    public String getMOBILIZEFREQ() {
        return MOBILIZEFREQ;
    }

    public void setMOBILIZEFREQ(String MOBILIZEFREQ) {
        this.MOBILIZEFREQ = MOBILIZEFREQ;
    }

    public String getRS_RICP_SE_CD() {
        return RS_RICP_SE_CD;
    }

    public void setRS_RICP_SE_CD(String RS_RICP_SE_CD) {
        this.RS_RICP_SE_CD = RS_RICP_SE_CD;
    }

    public String getRS_RICP_SE_NM() {
        return RS_RICP_SE_NM;
    }

    public void setRS_RICP_SE_NM(String RS_RICP_SE_NM) {
        this.RS_RICP_SE_NM = RS_RICP_SE_NM;
    }

    public String getRS_WKDATE() {
        return RS_WKDATE;
    }

    public void setRS_WKDATE(String RS_WKDATE) {
        this.RS_WKDATE = RS_WKDATE;
    }

    public String getISCOMMIT() {
        return ISCOMMIT;
    }

    public void setISCOMMIT(String ISCOMMIT) {
        this.ISCOMMIT = ISCOMMIT;
    }

    public String getUSRID() {
        return USRID;
    }

    public void setUSRID(String USRID) {
        this.USRID = USRID;
    }

    public String getSCRID() {
        return SCRID;
    }

    public void setSCRID(String SCRID) {
        this.SCRID = SCRID;
    }

    public String getCOMPLTKBN() {
        return COMPLTKBN;
    }

    /**
     * The parameter name differs from the field, yet the assignment still targets the field
     * through this.
     */
    public void setCOMPLTKBN(String COMPLFTKBN) {
        this.COMPLTKBN = COMPLFTKBN;
    }


}
