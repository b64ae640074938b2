/*
 * Gathers the fields of one completed-work record: work dates and division codes, device model and
 * serial, dealer, amounts for parts, labour, visit, discount, other costs and total, delivery name
 * and addresses, plus a byte key, an image and two lists of sub-records. Most text getters pass
 * their field through notNULL, so they return an empty string instead of null, while several text
 * getters and every non-string accessor return the stored value as is. The class is Serializable,
 * but the image is transient and is lost in serialization.
 */
package com.peldarel.nextdrbr.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

/**
 * ブルートゥースのModel
 */
public class BuetoothModel implements Serializable {
    /**
     * Fixed version id; changing it breaks reading of instances serialized before the change.
     */
    private static final long serialVersionUID = -897031425942962180L;
    private String RESPKBN;//担当/出向区分
    private String WKDATE;//作業完了日(参照：作業完了日)
    private String VOTYKBN;//作業区分(00:ゲリラ,01:契約内,02:特別契約内,03:保証内,04:有償,05:追加,06:工事)
    private String RS_MODEL;//機器の型式
    private String RS_MN;//機器のMN
    private String SE_NM;//販売店名
    private String MULTIPLE_FLG;//複数機ﾁｪｯｸ
    private String WK_CONTENT;//作業内容（参照：作業内容）
    private String ISSUEDATE;
    private String JUDKBN;
    private String BRNUM;
    private String DELIVERYM;
    private String NOTE;
    private String SETUPPL;
    /**
     * Amounts are held as text; their getters return "" when unset, so code that parses them as
     * numbers must handle the empty string.
     */
    private String OTHER_SUM;//他費用
    private String PARTS_AMT;//修理部品代
    private String WORK_AMT;//作業料
    private String ONSITEFEE_AMT;//訪問料
    private String DISC_AMT;//割引金額
    private String STTL_SUM;//合計(総額)
    private String PCKBN;
    private String manageNo;//修理NO
    /**
     * Stored and returned by reference with no copy, so a caller changing the array also changes
     * what this object holds.
     */
    private byte[] key;
    private String ACPTDATE;
    private String delivName;
    /**
     * Transient because Bitmap is not Serializable; after a serialize and deserialize round trip
     * this field is null, so the image must be set again.
     */
    private transient Bitmap bitmap;
    private String delivAddr1;
    private String delivAddr2;
    /**
     * Unlike the other amounts, getRA_AMT returns the raw field, so it may be null.
     */
    private String RA_AMT;//交通費

    public String getDelivAddr1() {
        return delivAddr1;
    }

    public void setDelivAddr1(String delivAddr1) {
        this.delivAddr1 = delivAddr1;
    }

    public String getDelivAddr2() {
        return delivAddr2;
    }

    public void setDelivAddr2(String delivAddr2) {
        this.delivAddr2 = delivAddr2;
    }

    /**
     * Declared among the accessors; an int, so it reads 0 until setPayFlag runs.
     */
    private int PayFlag;

    public int getPayFlag() {
        return PayFlag;
    }

    public void setPayFlag(int payFlag) {
        PayFlag = payFlag;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getJUDKBN() {
        return JUDKBN;
    }

    public void setJUDKBN(String JUDKBN) {
        this.JUDKBN = JUDKBN;
    }

    public String getRESPKBN() {
        return RESPKBN;
    }

    public void setRESPKBN(String RESPKBN) {
        this.RESPKBN = RESPKBN;
    }

    public String getISSUEDATE() {
        // notNULL wraps the field, so an unset issue date reads as ""; the extra parentheses do
        // not change the result.
        return notNULL((ISSUEDATE));
    }

    public void setISSUEDATE(String ISSUEDATE) {
        this.ISSUEDATE = ISSUEDATE;
    }

    public String getACPTDATE() {
        return notNULL(ACPTDATE);
    }

    public void setACPTDATE(String ACPTDATE) {
        this.ACPTDATE = ACPTDATE;
    }

    public String getWKDATE() {
        return notNULL(WKDATE);
    }

    public void setWKDATE(String WKDATE) {
        this.WKDATE = WKDATE;
    }

    public String getVOTYKBN() {
        return notNULL(VOTYKBN);
    }

    public void setVOTYKBN(String VOTYKBN) {
        this.VOTYKBN = VOTYKBN;
    }

    public String getOTHER_SUM() {
        return notNULL(OTHER_SUM);
    }

    public void setOTHER_SUM(String OTHER_SUM) {
        this.OTHER_SUM = OTHER_SUM;
    }

    public List<PrintOtherAmtModel> getPrintModelList() {
        return printModelList;
    }

    public void setPrintModelList(List<PrintOtherAmtModel> printModelList) {
        this.printModelList = printModelList;
    }

    /**
     * Serializing this model succeeds only if the list object and each PrintOtherAmtModel in it
     * are themselves serializable; the field is returned as is and may be null.
     */
    private List<PrintOtherAmtModel> printModelList;

    public String getPARTS_AMT() {
        return notNULL(PARTS_AMT);
    }

    public void setPARTS_AMT(String PARTS_AMT) {
        this.PARTS_AMT = PARTS_AMT;
    }

    public String getRA_AMT() {
        return RA_AMT;
    }

    public void setRA_AMT(String RA_AMT) {
        this.RA_AMT = RA_AMT;
    }

    public String getWORK_AMT() {
        return notNULL(WORK_AMT);
    }

    public void setWORK_AMT(String WORK_AMT) {
        this.WORK_AMT = WORK_AMT;
    }

    public String getONSITEFEE_AMT() {
        return notNULL(ONSITEFEE_AMT);
    }

    public void setONSITEFEE_AMT(String ONSITEFEE_AMT) {
        this.ONSITEFEE_AMT = ONSITEFEE_AMT;
    }

    public String getDISC_AMT() {
        return notNULL(DISC_AMT);
    }

    public void setDISC_AMT(String DISC_AMT) {
        this.DISC_AMT = DISC_AMT;
    }

    public String getSTTL_SUM() {
        return notNULL(STTL_SUM);
    }

    public void setSTTL_SUM(String STTL_SUM) {
        this.STTL_SUM = STTL_SUM;
    }

    public String getDelivName() {
        return notNULL(delivName);
    }

    public void setDelivName(String delivName) {
        this.delivName = delivName;
    }

    public String getManageNo() {
        return notNULL(manageNo);
    }

    public void setManageNo(String manageNo) {
        this.manageNo = manageNo;
    }

    public String getSETUPPL() {
        return notNULL(SETUPPL);
    }

    public void setSETUPPL(String SETUPPL) {
        this.SETUPPL = SETUPPL;
    }

    public String getDELIVERYM() {
        return notNULL(DELIVERYM);
    }

    public void setDELIVERYM(String DELIVERYM) {
        this.DELIVERYM = DELIVERYM;
    }

    public String getBRNUM() {
        return notNULL(BRNUM);
    }

    public void setBRNUM(String BRNUM) {
        this.BRNUM = BRNUM;
    }

    public String getRS_MODEL() {
        return notNULL(RS_MODEL);
    }

    public void setRS_MODEL(String RS_MODEL) {
        this.RS_MODEL = RS_MODEL;
    }

    public String getRS_MN() {
        return notNULL(RS_MN);
    }

    public void setRS_MN(String RS_MN) {
        this.RS_MN = RS_MN;
    }

    public String getMULTIPLE_FLG() {
        return notNULL(MULTIPLE_FLG);
    }

    public void setMULTIPLE_FLG(String MULTIPLE_FLG) {
        this.MULTIPLE_FLG = MULTIPLE_FLG;
    }

    public String getWK_CONTENT() {
        return notNULL(WK_CONTENT);
    }

    public void setWK_CONTENT(String WK_CONTENT) {
        this.WK_CONTENT = WK_CONTENT;
    }

    /**
     * Returns the raw field, so it can be null unlike the notNULL-wrapped getters; getNOTE and
     * getPCKBN behave the same way.
     */
    public String getSE_NM() {
        return SE_NM;
    }

    public void setSE_NM(String SE_NM) {
        this.SE_NM = SE_NM;
    }

    public String getNOTE() {
        return NOTE;
    }

    public void setNOTE(String NOTE) {
        this.NOTE = NOTE;
    }

    /**
     * The same serialization condition as printModelList applies to this list and its ppWkModel
     * elements.
     */
    private List<ppWkModel> ppWkModelList;

    public List<ppWkModel> getPpWkModelList() {
        return ppWkModelList;
    }

    public void setPpWkModelList(List<ppWkModel> ppWkModelList) {
        this.ppWkModelList = ppWkModelList;
    }

    public String getPCKBN() {
        return PCKBN;
    }

    public void setPCKBN(String PCKBN) {
        this.PCKBN = PCKBN;
    }

    /**
     * Maps null to the empty string and leaves every other value unchanged: null gives "", "0"
     * gives "0", and "" stays "".
     */
    private String notNULL(String str) {
        return str == null ? "" : str;
    }
}
