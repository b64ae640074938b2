/*
 * Holds one submitted work result as a flat record of String fields, covering visit dates, planned
 * time range, end time, GPS position and the next assignee, keyed for the aframe database layer by
 * the public int id. Every accessor is a plain read or write with no defaulting, so any field left
 * unset reads back as null. That differs from SubmitOperationResultModel, where getTAXRATES
 * substitutes "0". An extra Json field carries serialized text that this class does not interpret.
 */
package com.peldarel.nextdrbr.model;

import org.kymjs.aframe.database.annotate.Id;

/**
 * 提交作业结果Model
 */
public class SubmitWorkResultModel {
    @Id
    public int id;

    private String MGTNO;
    private String BRNUM;
    private String MOBILIZEFREQ;
    private String RS_RICP_SE_CD;
    private String RS_RICP_SE_NM;
    /**
     * Dates and times here, like RS_WKDATE, VISITEXPTDATE and END_TIME, are kept as text, so their
     * format is whatever the caller supplies and nothing here parses or checks it.
     */
    private String RS_WKDATE;
    private String ISCOMMIT;
    private String USRID;
    private String SCRID;
    private String COMPLTKBN;
    private String SS_CD;
    private String SWSAREANO;
    private String VISITEXPTDATE;
    private String SE_CD;
    private String SUBNUM;
    private String END_TIME;
    /**
     * The GPS coordinates are also Strings, so a caller needing numbers must parse them, and must
     * cope with null when no position was recorded.
     */
    private String END_GPS_LATITUDE;
    private String END_GPS_LONGITUDE;
    private String NEXT_VISITEXPTDATE;
    private String PLN_TIMEFROM;
    private String PLN_TIMETO;
    /**
     * Stored as text alongside PLN_TIMEFROM and PLN_TIMETO; this class does not check whether
     * those two times are consistent with it or with each other.
     */
    private String PLN_TIMESPECIFYKBN;
    private String NEXT_SE_CD;
    private String NEXT_SE_NM;
    private String CHARGEFLG;
    private String PLN_CORPKBN;
    private String PLN_COOPS_CD;
    private String DELIV_ID;
    private String ACPTDATE;

    public String getACPTDATE() {
        return ACPTDATE;
    }

    public void setACPTDATE(String ACPTDATE) {
        this.ACPTDATE = ACPTDATE;
    }

    /**
     * Reads the Json field declared further down; Java lets members be referenced before their
     * declaration in the class body.
     */
    public String getJson() {
        return Json;
    }

    /**
     * The parameter json and the field Json differ only in case, so the assignment reaches the
     * field without needing this.
     */
    public void setJson(String json) {
        Json = json;
    }

    /**
     * Opaque serialized text that only callers build and read; it is null until setJson runs.
     */
    private String Json;

    /**
     * Returns 0 for an object that has not been given an id yet.
     */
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

    public void setCOMPLTKBN(String COMPLTKBN) {
        this.COMPLTKBN = COMPLTKBN;
    }

    public String getSS_CD() {
        return SS_CD;
    }

    public void setSS_CD(String SS_CD) {
        this.SS_CD = SS_CD;
    }

    public String getSWSAREANO() {
        return SWSAREANO;
    }

    public void setSWSAREANO(String SWSAREANO) {
        this.SWSAREANO = SWSAREANO;
    }

    public String getVISITEXPTDATE() {
        return VISITEXPTDATE;
    }

    public void setVISITEXPTDATE(String VISITEXPTDATE) {
        this.VISITEXPTDATE = VISITEXPTDATE;
    }

    public String getSE_CD() {
        return SE_CD;
    }

    public void setSE_CD(String SE_CD) {
        this.SE_CD = SE_CD;
    }

    public String getSUBNUM() {
        return SUBNUM;
    }

    public void setSUBNUM(String SUBNUM) {
        this.SUBNUM = SUBNUM;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(String END_TIME) {
        this.END_TIME = END_TIME;
    }

    public String getEND_GPS_LATITUDE() {
        return END_GPS_LATITUDE;
    }

    public void setEND_GPS_LATITUDE(String END_GPS_LATITUDE) {
        this.END_GPS_LATITUDE = END_GPS_LATITUDE;
    }

    public String getEND_GPS_LONGITUDE() {
        return END_GPS_LONGITUDE;
    }

    public void setEND_GPS_LONGITUDE(String END_GPS_LONGITUDE) {
        this.END_GPS_LONGITUDE = END_GPS_LONGITUDE;
    }

    public String getNEXT_VISITEXPTDATE() {
        return NEXT_VISITEXPTDATE;
    }

    public void setNEXT_VISITEXPTDATE(String NEXT_VISITEXPTDATE) {
        this.NEXT_VISITEXPTDATE = NEXT_VISITEXPTDATE;
    }

    public String getPLN_TIMEFROM() {
        return PLN_TIMEFROM;
    }

    public void setPLN_TIMEFROM(String PLN_TIMEFROM) {
        this.PLN_TIMEFROM = PLN_TIMEFROM;
    }

    public String getPLN_TIMETO() {
        return PLN_TIMETO;
    }

    public void setPLN_TIMETO(String PLN_TIMETO) {
        this.PLN_TIMETO = PLN_TIMETO;
    }

    public String getPLN_TIMESPECIFYKBN() {
        return PLN_TIMESPECIFYKBN;
    }

    public void setPLN_TIMESPECIFYKBN(String PLN_TIMESPECIFYKBN) {
        this.PLN_TIMESPECIFYKBN = PLN_TIMESPECIFYKBN;
    }

    public String getNEXT_SE_CD() {
        return NEXT_SE_CD;
    }

    public void setNEXT_SE_CD(String NEXT_SE_CD) {
        this.NEXT_SE_CD = NEXT_SE_CD;
    }

    public String getNEXT_SE_NM() {
        return NEXT_SE_NM;
    }

    public void setNEXT_SE_NM(String NEXT_SE_NM) {
        this.NEXT_SE_NM = NEXT_SE_NM;
    }

    public String getCHARGEFLG() {
        return CHARGEFLG;
    }

    public void setCHARGEFLG(String CHARGEFLG) {
        this.CHARGEFLG = CHARGEFLG;
    }

    public String getPLN_CORPKBN() {
        return PLN_CORPKBN;
    }

    public void setPLN_CORPKBN(String PLN_CORPKBN) {
        this.PLN_CORPKBN = PLN_CORPKBN;
    }

    public String getPLN_COOPS_CD() {
        return PLN_COOPS_CD;
    }

    public void setPLN_COOPS_CD(String PLN_COOPS_CD) {
        this.PLN_COOPS_CD = PLN_COOPS_CD;
    }

    public String getDELIV_ID() {
        return DELIV_ID;
    }

    public void setDELIV_ID(String DELIV_ID) {
        this.DELIV_ID = DELIV_ID;
    }
}
