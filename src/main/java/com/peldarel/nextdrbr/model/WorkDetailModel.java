/*
 * Holds the detail fields of one work item as strings, with an int key carrying the aframe
 * database @Id annotation. Every String field has a plain getter and setter, and none of them
 * transforms, validates or copies its value, so null and empty text pass straight through. Unlike
 * UpdateModel and WorkModel, the key has no accessor in this class. Several names, such as MGTNO,
 * DELIV_NM, DELIV_ID, DELIV_CUSTNO, SALE_INTENTION_KBN and COMPLTKBN, also appear in those
 * classes, so values can be copied across by name.
 */
package com.peldarel.nextdrbr.model;

import org.kymjs.aframe.database.annotate.Id;

public class WorkDetailModel {
    /**
     * Public and without a getter or setter, so callers read and write it directly. It is 0 until
     * assigned.
     */
    @Id
    public int id;

    /**
     * 法人区分
     */
    private String CORPKBN;
    /**
     * 営業所コード 例：210
     */
    private String DELIV_SS_CD;
    /**
     * 納入年月日
     */
    private String DELIVERYM;
    /**
     * ユーザ情報
     */
    private String CONTACT_ID;

    /**
     * ユーザ住所１
     */
    private String DELIV_ADDR1;
    /**
     * ユーザ住所２
     */
    private String DELIV_ADDR2;
    /**
     * ユーザ機種（型式）
     */
    private String MODEL;
    private String ERROR_CD;


    /**
     * ユーザ自由欄
     */
    private String NOTE;
    /**
     * 訪問希望日時
     */
    private String ACPTDATE;
    /**
     * ユーザ担当者ID
     */
    private String DELIV_ID;
    /**
     * ユーザ担当者名
     */
    private String DELIV_NM;
    /**
     * ユーザ会社名
     */
    private String DELIV_CUSTNO;
    /**
     * ユーザ部署肩書
     */
    private String DELIV_DEPTNMPS_NM;
    /**
     * ユーザ携帯
     */
    private String DELIV_MOBILENO;
    /**
     * ユーザ電話
     */
    private String DELIV_TELNO;
    private String FORINHOUSENOTE;
    /**
     * 管理No.
     */
    private String MGTNO;
    /**
     * 大分類名
     */
    private String MIDCLASS;
    /**
     * 症状コード 例：101
     */
    private String SYMPTOM_NM;
    /**
     * 買替予定有無
     */
    private String SALE_INTENTION_KBN;
    /**
     * 完了区分
     */
    private String COMPLTKBN;

    public String getCORPKBN() {
        return CORPKBN;
    }

    public void setCORPKBN(String CORPKBN) {
        this.CORPKBN = CORPKBN;
    }

    public String getDELIV_SS_CD() {
        return DELIV_SS_CD;
    }

    public void setDELIV_SS_CD(String DELIV_SS_CD) {
        this.DELIV_SS_CD = DELIV_SS_CD;
    }

    /**
     * DELIVERYM is kept as text, so any date handling, such as comparing delivery dates, needs the
     * caller to parse it in an agreed format.
     */
    public String getDELIVERYM() {
        return DELIVERYM;
    }

    public void setDELIVERYM(String DELIVERYM) {
        this.DELIVERYM = DELIVERYM;
    }

    public String getCONTACT_ID() {
        return CONTACT_ID;
    }

    public void setCONTACT_ID(String CONTACT_ID) {
        this.CONTACT_ID = CONTACT_ID;
    }

    /**
     * The two address lines are separate fields and nothing joins them. A caller showing a full
     * address must concatenate DELIV_ADDR1 and DELIV_ADDR2 itself and handle either one being
     * null.
     */
    public String getDELIV_ADDR1() {
        return DELIV_ADDR1;
    }

    public void setDELIV_ADDR1(String DELIV_ADDR1) {
        this.DELIV_ADDR1 = DELIV_ADDR1;
    }

    public String getDELIV_ADDR2() {
        return DELIV_ADDR2;
    }

    public void setDELIV_ADDR2(String DELIV_ADDR2) {
        this.DELIV_ADDR2 = DELIV_ADDR2;
    }

    /**
     * ACPTDATE is plain text, so any date or time it holds is neither parsed nor checked here.
     */
    public String getACPTDATE() {
        return ACPTDATE;
    }

    public void setACPTDATE(String ACPTDATE) {
        this.ACPTDATE = ACPTDATE;
    }

    public String getDELIV_CUSTNO() {
        return DELIV_CUSTNO;
    }

    public void setDELIV_CUSTNO(String DELIV_CUSTNO) {
        this.DELIV_CUSTNO = DELIV_CUSTNO;
    }

    public String getDELIV_DEPTNMPS_NM() {
        return DELIV_DEPTNMPS_NM;
    }

    public void setDELIV_DEPTNMPS_NM(String DELIV_DEPTNMPS_NM) {
        this.DELIV_DEPTNMPS_NM = DELIV_DEPTNMPS_NM;
    }

    public String getDELIV_ID() {
        return DELIV_ID;
    }

    public void setDELIV_ID(String DELIV_ID) {
        this.DELIV_ID = DELIV_ID;
    }

    /**
     * Mobile and landline numbers are stored as strings, which keeps leading zeros and symbols
     * that a numeric type would drop.
     */
    public String getDELIV_MOBILENO() {
        return DELIV_MOBILENO;
    }

    public void setDELIV_MOBILENO(String DELIV_MOBILENO) {
        this.DELIV_MOBILENO = DELIV_MOBILENO;
    }

    public String getDELIV_NM() {
        return DELIV_NM;
    }

    public void setDELIV_NM(String DELIV_NM) {
        this.DELIV_NM = DELIV_NM;
    }

    public String getDELIV_TELNO() {
        return DELIV_TELNO;
    }

    public void setDELIV_TELNO(String DELIV_TELNO) {
        this.DELIV_TELNO = DELIV_TELNO;
    }

    public String getERROR_CD() {
        return ERROR_CD;
    }

    public void setERROR_CD(String ERROR_CD) {
        this.ERROR_CD = ERROR_CD;
    }

    public String getFORINHOUSENOTE() {
        return FORINHOUSENOTE;
    }

    public void setFORINHOUSENOTE(String FORINHOUSENOTE) {
        this.FORINHOUSENOTE = FORINHOUSENOTE;
    }

    public String getMGTNO() {
        return MGTNO;
    }

    public void setMGTNO(String MGTNO) {
        this.MGTNO = MGTNO;
    }

    public String getMIDCLASS() {
        return MIDCLASS;
    }

    public void setMIDCLASS(String MIDCLASS) {
        this.MIDCLASS = MIDCLASS;
    }

    public String getMODEL() {
        return MODEL;
    }

    public void setMODEL(String MODEL) {
        this.MODEL = MODEL;
    }

    public String getNOTE() {
        return NOTE;
    }

    public void setNOTE(String NOTE) {
        this.NOTE = NOTE;
    }

    /**
     * SYMPTOM_NM holds whatever text is set, and no lookup between a code and a name happens in
     * this class.
     */
    public String getSYMPTOM_NM() {
        return SYMPTOM_NM;
    }

    public void setSYMPTOM_NM(String SYMPTOM_NM) {
        this.SYMPTOM_NM = SYMPTOM_NM;
    }

    public String getSALE_INTENTION_KBN() {
        return SALE_INTENTION_KBN;
    }

    public void setSALE_INTENTION_KBN(String SALE_INTENTION_KBN) {
        this.SALE_INTENTION_KBN = SALE_INTENTION_KBN;
    }

    /**
     * COMPLTKBN shares its name with the field in UpdateModel, but nothing here keeps the two in
     * step.
     */
    public String getCOMPLTKBN() {
        return COMPLTKBN;
    }

    public void setCOMPLTKBN(String COMPLTKBN) {
        this.COMPLTKBN = COMPLTKBN;
    }

}
