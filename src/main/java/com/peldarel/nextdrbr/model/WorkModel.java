/*
 * Describes one scheduled work entry as strings plus a private int key that carries the aframe
 * database @Id annotation and is exposed through getId and setId. Each String field has a getter
 * and setter that store and return the value unchanged, with no parsing, validation or defaults,
 * so every field is null until set. Its identifying fields (SS_CD, SWSAREANO, VISITEXPTDATE,
 * SE_CD, SUBNUM, MGTNO, BRNUM) share names with UpdateModel, so an UpdateModel can be filled from
 * a WorkModel field by field through matching accessors.
 */
package com.peldarel.nextdrbr.model;

import org.kymjs.aframe.database.annotate.Id;

public class WorkModel {
    /**
     * Private here, unlike the public id of UpdateModel and WorkDetailModel, so outside code goes
     * through getId and setId.
     */
    @Id
    private int id;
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
     * 次訪問予定日
     */
    private String NEXT_VISITEXPTDATE;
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
    /**
     * 得意先名
     */
    private String DELIV_NM;
    /**
     * 得意先CD
     */
    private String DELIV_CUSTNO;
    /**
     * 専任・特定先
     */
    private String SPECIAL_STATUS;
    /**
     * ユ－ザ担当者電話
     */
    private String TEL_CONTACT;
    /**
     * Same name as the documented DELIV_ID in WorkDetailModel. The two classes are not linked, so
     * each copy is set separately.
     */
    private String DELIV_ID;
    /**
     * 予定開始・到着時刻
     */
    private String WORK_PLAN_TIME;

    /**
     * ユ－ザ住所
     */
    private String DELIV_ADDR;
    /**
     * Same name as DELIV_DEPTNMPS_NM in WorkDetailModel, and as there it is a single string with
     * no structure imposed.
     */
    private String DELIV_DEPTNMPS_NM;
    /**
     * アクション情報
     */
    private String ACTION_STATUS;
    /***
     * 作業時間
     */
    private String MOBILIZEFREQ;

    /**
     * 施工不具合コード
     */
    private String DISORDER;
    /**
     * 売却予定有無
     */
    private String SALE_INTENTION_KBN;

    /***
     * 土曜変更フラグ
     */
    private String VOTYKBN;

    /***
     * 土曜補足ランク
     */
    private String CORRRANK;

    public String getCORRRANK() {
        return CORRRANK;
    }

    public void setCORRRANK(String CORRRANK) {
        this.CORRRANK = CORRRANK;
    }

    public String getSALE_INTENTION_KBN() {
        return SALE_INTENTION_KBN;
    }

    public void setSALE_INTENTION_KBN(String SALE_INTENTION_KBN) {
        this.SALE_INTENTION_KBN = SALE_INTENTION_KBN;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * NEXT_VISITEXPTDATE and VISITEXPTDATE are independent strings and no ordering between them is
     * checked, so a next date earlier than the current one is accepted.
     */
    public String getNEXT_VISITEXPTDATE() {
        return NEXT_VISITEXPTDATE;
    }

    public void setNEXT_VISITEXPTDATE(String NEXT_VISITEXPTDATE) {
        this.NEXT_VISITEXPTDATE = NEXT_VISITEXPTDATE;
    }

    /**
     * MOBILIZEFREQ is text, so a caller summing or comparing it must parse it and handle
     * non-numeric or null values.
     */
    public String getMOBILIZEFREQ() {
        return MOBILIZEFREQ;
    }

    public void setMOBILIZEFREQ(String MOBILIZEFREQ) {
        this.MOBILIZEFREQ = MOBILIZEFREQ;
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

    public String getBRNUM() {
        return BRNUM;
    }

    public void setBRNUM(String BRNUM) {
        this.BRNUM = BRNUM;
    }

    public String getACTION_STATUS() {
        return ACTION_STATUS;
    }

    public void setACTION_STATUS(String ACTION_STATUS) {
        this.ACTION_STATUS = ACTION_STATUS;
    }

    /**
     * DELIV_ADDR is a single string, whereas WorkDetailModel splits the address into DELIV_ADDR1
     * and DELIV_ADDR2. Moving data between the two classes needs joining or splitting by the
     * caller.
     */
    public String getDELIV_ADDR() {
        return DELIV_ADDR;
    }

    public void setDELIV_ADDR(String DELIV_ADDR) {
        this.DELIV_ADDR = DELIV_ADDR;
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

    public String getDELIV_NM() {
        return DELIV_NM;
    }

    public void setDELIV_NM(String DELIV_NM) {
        this.DELIV_NM = DELIV_NM;
    }

    public String getMGTNO() {
        return MGTNO;
    }

    public void setMGTNO(String MGTNO) {
        this.MGTNO = MGTNO;
    }

    public String getSPECIAL_STATUS() {
        return SPECIAL_STATUS;
    }

    public void setSPECIAL_STATUS(String SPECIAL_STATUS) {
        this.SPECIAL_STATUS = SPECIAL_STATUS;
    }

    /**
     * TEL_CONTACT is kept as text, so leading zeros and separators survive.
     */
    public String getTEL_CONTACT() {
        return TEL_CONTACT;
    }

    public void setTEL_CONTACT(String TEL_CONTACT) {
        this.TEL_CONTACT = TEL_CONTACT;
    }

    /**
     * WORK_PLAN_TIME holds any text, and no time format is enforced.
     */
    public String getWORK_PLAN_TIME() {
        return WORK_PLAN_TIME;
    }

    public void setWORK_PLAN_TIME(String WORK_PLAN_TIME) {
        this.WORK_PLAN_TIME = WORK_PLAN_TIME;
    }

    public String getDISORDER() {
        return DISORDER;
    }

    public void setDISORDER(String DISORDER) {
        this.DISORDER = DISORDER;
    }

    public String getVOTYKBN() {
        return VOTYKBN;
    }

    public void setVOTYKBN(String VOTYKBN) {
        this.VOTYKBN = VOTYKBN;
    }

}
