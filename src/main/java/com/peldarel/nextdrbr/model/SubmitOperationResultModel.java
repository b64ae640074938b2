/*
 * Holds one submitted operation result as a flat record of String fields, plus three fields
 * holding JSON text for nested lists, keyed for the aframe database layer by the public int id.
 * Callers fill it through setters and read it back through getters. Every getter returns the
 * stored value unchanged except getTAXRATES, which goes through the private isNull helper and
 * yields "0" when the rate is null or empty. Amounts, quantities and dates are all kept as text,
 * so any parsing or arithmetic on them happens in the caller.
 */
package com.peldarel.nextdrbr.model;

import org.kymjs.aframe.database.annotate.Id;

/**
 * 提交作业结果Model
 */
public class SubmitOperationResultModel {
    @Id
    public int id;
    /**
     * Apart from id, every field is a String, amounts and quantities included, so a value such as
     * "1,000" or "" is stored exactly as set; no setter here checks or converts its input.
     */
    private String MGTNO;                            //	受付№			○	○	○
    private String BRNUM;                            //	ブランチ№		〇	〇	
    private String JUDKBN;                            //	判定区分			○	○
    private String RESPKBN;                            //	返戻区分		○	○
    private String ONSITEFEE_SELLPRUP;                            //	現調代上代
    private String ONSITEFEE_VOL;                            //	現調代数量	○	○	
    private String ONSITEFEE_PCUP;                            //	現調代出値
    private String ONSITEFEE_DEMAMT;                            //	現調代請求金額
    private String ALL_DIV_STTL_DEMAMT_TAXINAMT;                            //	全体_請求額部品		○	○	
    private String ALL_RA_STTL_DEMAMT_TAXINAMT;                            //	全体_請求額残数		○	○	
    private String ALL_WK_STTL_DEMAMT_TAXINAMT;                            //	全体_請求額作業		○	○	
    private String OTHER_DEMAMT_TAXINAMT;                            //	その他_請求額
    private String DISC_DEMAMT_TAXINAMT;                            //	値引き額
    private String STTL_DEMAMT_TAXINAMT;                            //	請求額計		○	○	
    private String ACPTDATE;                            //	日付
    private String NOTE;                            //	診断結果備考			
    private String RES2;                            //	予備２
    private String RES3;                            //	予備３
    private String SE_CD;                            //	作業員番号
    /**
     * Read only through getTAXRATES, which maps both null and "" to "0", so a caller always gets a
     * non-empty string even before any rate has been set.
     */
    private String TAXRATES;              //消費税率
    private String ONSITEFEE_NM;                            //	現調代名称
    private String ONSITEFEE_DEMAMT_TAXINAMT;                            //	現調代(含税)
    private String ONSITEFEE_CD;                            //	現調代コード		○	○	
    private String TOI_CD;                            //	有償区分コード						
    private String TOI_NM;                            //	有償区分		○	○
    private String PCKBN;                            //	パック区分
    private String PCKBN_NM;
    private String DELIV_NM;
    private String ONSITEFEE_PC;                            //	現調代正価
    private String USRID;                            //	ユーザＩＤ					
    private String SCRID;                            //	プログラムＩＤ						
    private String SS_CD;
    /**
     * Kept as free text with no default, so it is null until setISCOMMIT is called, and the getter
     * returns that null unchanged.
     */
    private String ISCOMMIT;
    /**
     * Carries a list serialized as JSON text; this class neither builds nor parses it, so any
     * string, null included, passes through the setter and getter untouched.
     */
    private String modelList_Json;

    /**
     * Like modelList_Json, this is opaque JSON text that only the caller interprets.
     */
    private String pressorList_Json;
    /**
     * Like modelList_Json, this is opaque JSON text that only the caller interprets.
     */
    private String otherAmtList_Json;

    /**
     * This is the only getter that filters its value: with TAXRATES null or "" it returns "0", and
     * otherwise it returns the stored text as is, so "0.08" stays "0.08"; the field itself is
     * never rewritten.
     */
    public String getTAXRATES() {
        return isNull(TAXRATES);
    }

    /**
     * Stores the value raw, an empty string included; emptiness is dealt with only on the way out,
     * in getTAXRATES.
     */
    public void setTAXRATES( String TAXRATES) {
        this.TAXRATES = TAXRATES;
    }

    public String getISCOMMIT() {
        return ISCOMMIT;
    }

    public void setISCOMMIT(String ISCOMMIT) {
        this.ISCOMMIT = ISCOMMIT;
    }

    /**
     * Declared among the accessors rather than with the other fields, but it behaves like them: a
     * String that stays null until setIsFirst is called.
     */
    private String isFirst;

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getTOI_NM() {
        return TOI_NM;
    }

    public void setTOI_NM(String TOI_NM) {
        this.TOI_NM = TOI_NM;
    }

    public String getACPTDATE() {
        return ACPTDATE;
    }

    public void setACPTDATE(String ACPTDATE) {
        this.ACPTDATE = ACPTDATE;
    }

    public String getDELIV_NM() {
        return DELIV_NM;
    }

    public void setDELIV_NM(String DELIV_NM) {
        this.DELIV_NM = DELIV_NM;
    }

    public String getPCKBN_NM() {
        return PCKBN_NM;
    }

    public void setPCKBN_NM(String PCKBN_NM) {
        this.PCKBN_NM = PCKBN_NM;
    }

    public String getALL_DIV_STTL_DEMAMT_TAXINAMT() {
        return ALL_DIV_STTL_DEMAMT_TAXINAMT;
    }

    public void setALL_DIV_STTL_DEMAMT_TAXINAMT(String ALL_DIV_STTL_DEMAMT_TAXINAMT) {
        this.ALL_DIV_STTL_DEMAMT_TAXINAMT = ALL_DIV_STTL_DEMAMT_TAXINAMT;
    }

    public String getALL_RA_STTL_DEMAMT_TAXINAMT() {
        return ALL_RA_STTL_DEMAMT_TAXINAMT;
    }

    public void setALL_RA_STTL_DEMAMT_TAXINAMT(String ALL_RA_STTL_DEMAMT_TAXINAMT) {
        this.ALL_RA_STTL_DEMAMT_TAXINAMT = ALL_RA_STTL_DEMAMT_TAXINAMT;
    }

    public String getALL_WK_STTL_DEMAMT_TAXINAMT() {
        return ALL_WK_STTL_DEMAMT_TAXINAMT;
    }

    public void setALL_WK_STTL_DEMAMT_TAXINAMT(String ALL_WK_STTL_DEMAMT_TAXINAMT) {
        this.ALL_WK_STTL_DEMAMT_TAXINAMT = ALL_WK_STTL_DEMAMT_TAXINAMT;
    }

    public String getBRNUM() {
        return BRNUM;
    }

    public void setBRNUM(String BRNUM) {
        this.BRNUM = BRNUM;
    }

    public String getDISC_DEMAMT_TAXINAMT() {
        return DISC_DEMAMT_TAXINAMT;
    }

    public void setDISC_DEMAMT_TAXINAMT(String DISC_DEMAMT_TAXINAMT) {
        this.DISC_DEMAMT_TAXINAMT = DISC_DEMAMT_TAXINAMT;
    }

    /**
     * Returns 0 for an object that has not been given an id yet.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJUDKBN() {
        return JUDKBN;
    }

    public void setJUDKBN(String JUDKBN) {
        this.JUDKBN = JUDKBN;
    }

    public String getMGTNO() {
        return MGTNO;
    }

    public void setMGTNO(String MGTNO) {
        this.MGTNO = MGTNO;
    }

    public String getModelList_Json() {
        return modelList_Json;
    }

    public void setModelList_Json(String modelList_Json) {
        this.modelList_Json = modelList_Json;
    }

    public String getNOTE() {
        return NOTE;
    }

    public void setNOTE(String NOTE) {
        this.NOTE = NOTE;
    }

    public String getONSITEFEE_CD() {
        return ONSITEFEE_CD;
    }

    public void setONSITEFEE_CD(String ONSITEFEE_CD) {
        this.ONSITEFEE_CD = ONSITEFEE_CD;
    }

    public String getONSITEFEE_DEMAMT() {
        return ONSITEFEE_DEMAMT;
    }

    public void setONSITEFEE_DEMAMT(String ONSITEFEE_DEMAMT) {
        this.ONSITEFEE_DEMAMT = ONSITEFEE_DEMAMT;
    }

    public String getONSITEFEE_DEMAMT_TAXINAMT() {
        return ONSITEFEE_DEMAMT_TAXINAMT;
    }

    public void setONSITEFEE_DEMAMT_TAXINAMT(String ONSITEFEE_DEMAMT_TAXINAMT) {
        this.ONSITEFEE_DEMAMT_TAXINAMT = ONSITEFEE_DEMAMT_TAXINAMT;
    }

    public String getONSITEFEE_NM() {
        return ONSITEFEE_NM;
    }

    public void setONSITEFEE_NM(String ONSITEFEE_NM) {
        this.ONSITEFEE_NM = ONSITEFEE_NM;
    }

    public String getONSITEFEE_PC() {
        return ONSITEFEE_PC;
    }

    public void setONSITEFEE_PC(String ONSITEFEE_PC) {
        this.ONSITEFEE_PC = ONSITEFEE_PC;
    }

    public String getONSITEFEE_PCUP() {
        return ONSITEFEE_PCUP;
    }

    public void setONSITEFEE_PCUP(String ONSITEFEE_PCUP) {
        this.ONSITEFEE_PCUP = ONSITEFEE_PCUP;
    }

    public String getONSITEFEE_SELLPRUP() {
        return ONSITEFEE_SELLPRUP;
    }

    public void setONSITEFEE_SELLPRUP(String ONSITEFEE_SELLPRUP) {
        this.ONSITEFEE_SELLPRUP = ONSITEFEE_SELLPRUP;
    }

    public String getONSITEFEE_VOL() {
        return ONSITEFEE_VOL;
    }

    public void setONSITEFEE_VOL(String ONSITEFEE_VOL) {
        this.ONSITEFEE_VOL = ONSITEFEE_VOL;
    }

    public String getOTHER_DEMAMT_TAXINAMT() {
        return OTHER_DEMAMT_TAXINAMT;
    }

    public void setOTHER_DEMAMT_TAXINAMT(String OTHER_DEMAMT_TAXINAMT) {
        this.OTHER_DEMAMT_TAXINAMT = OTHER_DEMAMT_TAXINAMT;
    }

    public String getOtherAmtList_Json() {
        return otherAmtList_Json;
    }

    public void setOtherAmtList_Json(String otherAmtList_Json) {
        this.otherAmtList_Json = otherAmtList_Json;
    }

    public String getPCKBN() {
        return PCKBN;
    }

    public void setPCKBN(String PCKBN) {
        this.PCKBN = PCKBN;
    }

    public String getPressorList_Json() {
        return pressorList_Json;
    }

    public void setPressorList_Json(String pressorList_Json) {
        this.pressorList_Json = pressorList_Json;
    }

    public String getRES2() {
        return RES2;
    }

    public void setRES2(String RES2) {
        this.RES2 = RES2;
    }

    public String getRES3() {
        return RES3;
    }

    public void setRES3(String RES3) {
        this.RES3 = RES3;
    }

    public String getRESPKBN() {
        return RESPKBN;
    }

    public void setRESPKBN(String RESPKBN) {
        this.RESPKBN = RESPKBN;
    }

    public String getSCRID() {
        return SCRID;
    }

    public void setSCRID(String SCRID) {
        this.SCRID = SCRID;
    }

    public String getSE_CD() {
        return SE_CD;
    }

    public void setSE_CD(String SE_CD) {
        this.SE_CD = SE_CD;
    }

    public String getSS_CD() {
        return SS_CD;
    }

    public void setSS_CD(String SS_CD) {
        this.SS_CD = SS_CD;
    }

    public String getSTTL_DEMAMT_TAXINAMT() {
        return STTL_DEMAMT_TAXINAMT;
    }

    public void setSTTL_DEMAMT_TAXINAMT(String STTL_DEMAMT_TAXINAMT) {
        this.STTL_DEMAMT_TAXINAMT = STTL_DEMAMT_TAXINAMT;
    }

    public String getTOI_CD() {
        return TOI_CD;
    }

    public void setTOI_CD(String TOI_CD) {
        this.TOI_CD = TOI_CD;
    }

    public String getUSRID() {
        return USRID;
    }

    public void setUSRID(String USRID) {
        this.USRID = USRID;
    }

    /**
     * Turns null or exactly "" into "0" and returns every other input unchanged, so whitespace
     * such as " " passes through; the null test runs first and short-circuits, so equals is never
     * reached with a null argument.
     */
    private String isNull(String str) {
        if (str == null || "".equals(str)) {
            return "0";
        }
        return str;
    }
}
