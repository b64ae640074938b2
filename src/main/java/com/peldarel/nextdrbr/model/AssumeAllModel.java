/*
 * Holds one row of the takeover list: new and previous SS codes, the date the SS code applies
 * from, and the dealer name and code, all as strings, with a public integer id marked as the
 * aframe database key.
 */
package com.peldarel.nextdrbr.model;

import org.kymjs.aframe.database.annotate.Id;

/**
 * 引受する一覧のActivityのトップ画面　一覧リストModel
 */
public class AssumeAllModel{

   /**
    * Public and also exposed through getId and setId; unset, it reads 0.
    */
   @Id
   public int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private String NEW_SS_CD;//新ＳＳ企業コード
    private String OLD_SS_CD;//前ＳＳ企業コード
    /**
     * Stored as text; no date parsing or validation is done.
     */
    private String SS_CDAPPLDATE;//ＳＳコード適用日
    private String SE_NM;//販売店名
    private String SE_CD;//販売店コード

    public String getNEW_SS_CD() {
        return NEW_SS_CD;
    }

    public void setNEW_SS_CD(String NEW_SS_CD) {
        this.NEW_SS_CD = NEW_SS_CD;
    }

    public String getOLD_SS_CD() {
        return OLD_SS_CD;
    }

    public void setOLD_SS_CD(String OLD_SS_CD) {
        this.OLD_SS_CD = OLD_SS_CD;
    }

    public String getSS_CDAPPLDATE() {
        return SS_CDAPPLDATE;
    }

    public void setSS_CDAPPLDATE(String SS_CDAPPLDATE) {
        this.SS_CDAPPLDATE = SS_CDAPPLDATE;
    }

    public String getSE_NM() {
        return SE_NM;
    }

    public void setSE_NM(String SE_NM) {
        this.SE_NM = SE_NM;
    }

    public String getSE_CD() {
        return SE_CD;
    }

    public void setSE_CD(String SE_CD) {
        this.SE_CD = SE_CD;
    }
}
