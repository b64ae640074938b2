/*
 * Holds one work-record update as a flat set of strings plus an int key, with a getter and setter
 * for every field and no logic between them. Dates, times, GPS coordinates, flags and codes are
 * all kept as plain text, so nothing here parses them, checks ranges or rejects null or empty
 * values, and callers must agree on formats. The id field carries the @Id annotation from the
 * aframe database package, marking it as the key for that library. Many other field names match
 * those in WorkModel, so values can be moved across field by field through matching accessors.
 */
package com.peldarel.nextdrbr.model;

import org.kymjs.aframe.database.annotate.Id;

public class UpdateModel {


    /**
     * Public and also exposed through getId and setId, so code may bypass the accessors. Both
     * routes touch the same int, which is 0 until something assigns it.
     */
    @Id
    public int id;
    /**
     * 営業所CD
     */
    private String SS_CD;
    /**
     * 修理NO
     */
    private String SWSAREANO;
    /**
     * 訪問予定日
     */
    private String VISITEXPTDATE;
    /**
     * 担当者CD
     */
    private String SE_CD;
    /**
     * 枝番
     */
    private String SUBNUM;
    /**
     * 管理NO
     */
    private String MGTNO;
    /**
     * 分類no
     */
    private String BRNUM;
    /***
     * 作業時間
     */
    private String MOBILIZEFREQ;
    /**
     * 作業終了時刻
     */
    private String END_TIME;
    /**
     * 作業終了地点ＧＰＳ緯度
     */
    private String END_GPS_LATITUDE;
    /**
     * 作業終了地点ＧＰＳ経度
     */
    private String END_GPS_LONGITUDE;
    /**
     * 完了区分
     */
    private String COMPLTKBN;

    /**
     * 次訪問予定日
     */
    private String NEXT_VISITEXPTDATE;
    /**
     * 搬入行先区分
     */
    private String INOUT_KBN;
    /**
     * 指定時間開始
     */
    private String PLN_TIMEFROM;
    /**
     * 指定時間終了
     */
    private String PLN_TIMETO;
    /**
     * 次回時間指定有無
     */
    private String PLN_TIMESPECIFYKBN;
    /**
     * 次回担当者CD
     */
    private String NEXT_SE_CD;
    /**
     * 次回担当者NM
     */
    private String NEXT_SE_NM;
    /**
     * 依頼区分
     */
    private String REQUEST_KBN;
    /**
     * 依頼NO
     */
    private String REQUEST_NO;
    /**
     * 有償フラグ
     */
    private String CHARGEFLG;
    /**
     * 確定の正誤フラグ
     */
    private String ISCOMMIT;
    /**
     * 登録者
     */
    private String USRID;
    /**
     * 修正画面ID
     */
    private String SCRID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Each String accessor below returns or replaces its field unchanged, with no trimming,
     * copying or null check. A null passed to a setter therefore comes back as null from its
     * getter.
     */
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

    /**
     * VISITEXPTDATE is stored as supplied and no date format is enforced, so comparing or sorting
     * dates depends on whatever text the caller wrote.
     */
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

    /**
     * MOBILIZEFREQ is text, not a number, so any arithmetic on it requires the caller to parse it
     * first and handle non-numeric or null values.
     */
    public String getMOBILIZEFREQ() {
        return MOBILIZEFREQ;
    }

    public void setMOBILIZEFREQ(String MOBILIZEFREQ) {
        this.MOBILIZEFREQ = MOBILIZEFREQ;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(String END_TIME) {
        this.END_TIME = END_TIME;
    }

    /**
     * Latitude and longitude are separate strings with no pairing check, so one can be set while
     * the other stays null.
     */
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

    public String getCOMPLTKBN() {
        return COMPLTKBN;
    }

    public void setCOMPLTKBN(String COMPLTKBN) {
        this.COMPLTKBN = COMPLTKBN;
    }

    /**
     * The getter and setter for NEXT_VISITEXPTDATE are split around the INOUT_KBN pair, but both
     * act on the same field.
     */
    public String getNEXT_VISITEXPTDATE() {
        return NEXT_VISITEXPTDATE;
    }

    public String getINOUT_KBN() {
        return INOUT_KBN;
    }

    public void setINOUT_KBN(String INOUT_KBN) {
        this.INOUT_KBN = INOUT_KBN;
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

    /**
     * PLN_TIMESPECIFYKBN is stored apart from PLN_TIMEFROM and PLN_TIMETO, and no rule here ties
     * the three together, so nothing keeps them consistent with each other.
     */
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

    /**
     * NEXT_SE_NM is kept alongside NEXT_SE_CD rather than derived from it, so updating one leaves
     * the other unchanged.
     */
    public String getNEXT_SE_NM() {
        return NEXT_SE_NM;
    }

    public void setNEXT_SE_NM(String NEXT_SE_NM) {
        this.NEXT_SE_NM = NEXT_SE_NM;
    }

    public String getREQUEST_KBN() {
        return REQUEST_KBN;
    }

    public void setREQUEST_KBN(String REQUEST_KBN) {
        this.REQUEST_KBN = REQUEST_KBN;
    }

    public String getREQUEST_NO() {
        return REQUEST_NO;
    }

    public void setREQUEST_NO(String REQUEST_NO) {
        this.REQUEST_NO = REQUEST_NO;
    }

    public String getCHARGEFLG() {
        return CHARGEFLG;
    }

    public void setCHARGEFLG(String CHARGEFLG) {
        this.CHARGEFLG = CHARGEFLG;
    }

    /**
     * ISCOMMIT is a string, not a boolean, so callers test it by comparing text.
     */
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
}
