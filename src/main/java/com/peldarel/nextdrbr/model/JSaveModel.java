/*
 * Gathers the header values to be saved for one record: identifiers, category codes and their
 * names, tax-inclusive cost figures, dates, a tax rate, notes and a status. Every field is a
 * String with a getter and setter that pass the reference through. None of them computes,
 * validates or defaults anything, and a field never set reads back as null. Subtotals such as
 * STTL_DEMAMT_TAXINAMT and the ALL_ amounts are stored as supplied, so whoever fills the object
 * keeps them consistent with the parts they cover. Unlike JModel it holds no nested lists.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class JSaveModel implements Serializable {

	private static final long serialVersionUID = -2268876199713065061L;

	private String MGTNO;// 管理番号

	private String BRNUM;// 枝番
	
	/**
	 * PCKBN and PCKBN_NM are separate fields; setting one does not update the other.
	 */
	private String PCKBN;// 引取・即着区分

	private String RESPKBN;// 応答区分

	private String JUDKBN;// 判定コード

	private String RES2;// MIU

	private String RES3;// INV.PCB

	private String ONSITEFEE_CD;// 現場費用主原因コード

	private String ONSITEFEE_NM;// 現場費用主原因名称

	/**
	 * These unit amounts and the subtotal below are independent Strings; STTL_DEMAMT_TAXINAMT is
	 * not summed from ONSITEFEE, DISC and OTHER here.
	 */
	private String ONSITEFEE_DEMAMT_TAXINAMT;// 現場費用（単価）（税込み）

	private String DISC_DEMAMT_TAXINAMT;// 調整費用（単価）（税込み）

	private String OTHER_DEMAMT_TAXINAMT;// その他費用（単価）（税込み）

	private String STTL_DEMAMT_TAXINAMT;// 小計（単価）（税込み）

	/**
	 * Dates are plain Strings with no format check, so parse them with whatever format the
	 * producer wrote.
	 */
	private String ACPTDATE;// 受付日

	private String DELIV_NM;// 納入先名称

	private String NOTE;// 備考

	private String PCKBN_NM;// 引取・即着区分名称

	/**
	 * Changing TAXRATES does not recalculate any of the tax-inclusive amounts; they keep the
	 * values they were given.
	 */
	private String TAXRATES;// 消費税率

	private String TOI_CD;// TOI

	private String TOI_NM;// TOI備考

	/**
	 * FINALWKD is not checked against ACPTDATE; no ordering between the two dates is enforced.
	 */
	private String FINALWKD;// 作業完了日

	private String VOTYKBN;// 予約番号

	/**
	 * STATUS is free text here; no set of statuses is enforced.
	 */
	private String STATUS;// 完結ステータス

	/**
	 * The ALL_ totals are held separately from JModel's DIV, WK and RA subtotals and are not
	 * summed from them here.
	 */
	private String ALL_DIV_STTL_DEMAMT_TAXINAMT;// 諸費用（消費税込み）

	private String ALL_WK_STTL_DEMAMT_TAXINAMT;// 作業費（消費税込み）

	private String ALL_RA_STTL_DEMAMT_TAXINAMT;// 冷媒代（消費税込み）

	/**
	 * ONSITEFEE_SELLPRUP, ONSITEFEE_PCUP and ONSITEFEE_VOL are stored side by side; no product or
	 * total of them is computed here.
	 */
	private String ONSITEFEE_SELLPRUP;// 現場費用代（消費税込み）>　その他費用

	private String ONSITEFEE_PCUP;// 現場費用PC代（消費税込み）>　	その他費用

	private String ONSITEFEE_VOL;// 現場費用台数 > その他費用

	private String PP_AGAIN_NOTE;// 再点検時点点検備考



	public String getPCKBN() {
		return PCKBN;
	}

	/**
	 * The parameter has exactly the field's name and shadows it, so this. is needed. A bare PCKBN
	 * = PCKBN would assign the parameter to itself and leave the field unchanged.
	 */
	public void setPCKBN(String PCKBN) {
		this.PCKBN = PCKBN;
	}

	public String getMGTNO() {
		return MGTNO;
	}

	public void setMGTNO(String mGTNO) {
		MGTNO = mGTNO;
	}

	public String getBRNUM() {
		return BRNUM;
	}

	public void setBRNUM(String bRNUM) {
		BRNUM = bRNUM;
	}

	public String getRESPKBN() {
		return RESPKBN;
	}

	public void setRESPKBN(String rESPKBN) {
		RESPKBN = rESPKBN;
	}

	public String getJUDKBN() {
		return JUDKBN;
	}

	public void setJUDKBN(String jUDKBN) {
		JUDKBN = jUDKBN;
	}

	public String getRES2() {
		return RES2;
	}

	public void setRES2(String rES2) {
		RES2 = rES2;
	}

	public String getRES3() {
		return RES3;
	}

	public void setRES3(String rES3) {
		RES3 = rES3;
	}

	public String getONSITEFEE_CD() {
		return ONSITEFEE_CD;
	}

	public void setONSITEFEE_CD(String oNSITEFEE_CD) {
		ONSITEFEE_CD = oNSITEFEE_CD;
	}

	public String getONSITEFEE_NM() {
		return ONSITEFEE_NM;
	}

	public void setONSITEFEE_NM(String oNSITEFEE_NM) {
		ONSITEFEE_NM = oNSITEFEE_NM;
	}

	public String getONSITEFEE_DEMAMT_TAXINAMT() {
		return ONSITEFEE_DEMAMT_TAXINAMT;
	}

	public void setONSITEFEE_DEMAMT_TAXINAMT(String oNSITEFEE_DEMAMT_TAXINAMT) {
		ONSITEFEE_DEMAMT_TAXINAMT = oNSITEFEE_DEMAMT_TAXINAMT;
	}

	public String getDISC_DEMAMT_TAXINAMT() {
		return DISC_DEMAMT_TAXINAMT;
	}

	public void setDISC_DEMAMT_TAXINAMT(String dISC_DEMAMT_TAXINAMT) {
		DISC_DEMAMT_TAXINAMT = dISC_DEMAMT_TAXINAMT;
	}

	public String getOTHER_DEMAMT_TAXINAMT() {
		return OTHER_DEMAMT_TAXINAMT;
	}

	public void setOTHER_DEMAMT_TAXINAMT(String oTHER_DEMAMT_TAXINAMT) {
		OTHER_DEMAMT_TAXINAMT = oTHER_DEMAMT_TAXINAMT;
	}

	public String getSTTL_DEMAMT_TAXINAMT() {
		return STTL_DEMAMT_TAXINAMT;
	}

	public void setSTTL_DEMAMT_TAXINAMT(String sTTL_DEMAMT_TAXINAMT) {
		STTL_DEMAMT_TAXINAMT = sTTL_DEMAMT_TAXINAMT;
	}

	public String getACPTDATE() {
		return ACPTDATE;
	}

	public void setACPTDATE(String aCPTDATE) {
		ACPTDATE = aCPTDATE;
	}

	public String getDELIV_NM() {
		return DELIV_NM;
	}

	public void setDELIV_NM(String dELIV_NM) {
		DELIV_NM = dELIV_NM;
	}

	public String getNOTE() {
		return NOTE;
	}

	public void setNOTE(String nOTE) {
		NOTE = nOTE;
	}

	public String getPCKBN_NM() {
		return PCKBN_NM;
	}

	public void setPCKBN_NM(String pCKBN_NM) {
		PCKBN_NM = pCKBN_NM;
	}

	public String getTAXRATES() {
		return TAXRATES;
	}

	public void setTAXRATES(String tAXRATES) {
		TAXRATES = tAXRATES;
	}

	public String getTOI_CD() {
		return TOI_CD;
	}

	public void setTOI_CD(String tOI_CD) {
		TOI_CD = tOI_CD;
	}

	public String getTOI_NM() {
		return TOI_NM;
	}

	public void setTOI_NM(String tOI_NM) {
		TOI_NM = tOI_NM;
	}

	public String getFINALWKD() {
		return FINALWKD;
	}

	public void setFINALWKD(String fINALWKD) {
		FINALWKD = fINALWKD;
	}

	public String getVOTYKBN() {
		return VOTYKBN;
	}

	public void setVOTYKBN(String vOTYKBN) {
		VOTYKBN = vOTYKBN;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public String getALL_DIV_STTL_DEMAMT_TAXINAMT() {
		return ALL_DIV_STTL_DEMAMT_TAXINAMT;
	}

	public void setALL_DIV_STTL_DEMAMT_TAXINAMT(String aLL_DIV_STTL_DEMAMT_TAXINAMT) {
		ALL_DIV_STTL_DEMAMT_TAXINAMT = aLL_DIV_STTL_DEMAMT_TAXINAMT;
	}

	public String getALL_WK_STTL_DEMAMT_TAXINAMT() {
		return ALL_WK_STTL_DEMAMT_TAXINAMT;
	}

	public void setALL_WK_STTL_DEMAMT_TAXINAMT(String aLL_WK_STTL_DEMAMT_TAXINAMT) {
		ALL_WK_STTL_DEMAMT_TAXINAMT = aLL_WK_STTL_DEMAMT_TAXINAMT;
	}

	public String getALL_RA_STTL_DEMAMT_TAXINAMT() {
		return ALL_RA_STTL_DEMAMT_TAXINAMT;
	}

	public void setALL_RA_STTL_DEMAMT_TAXINAMT(String aLL_RA_STTL_DEMAMT_TAXINAMT) {
		ALL_RA_STTL_DEMAMT_TAXINAMT = aLL_RA_STTL_DEMAMT_TAXINAMT;
	}

	public String getONSITEFEE_SELLPRUP() {
		return ONSITEFEE_SELLPRUP;
	}

	public void setONSITEFEE_SELLPRUP(String oNSITEFEE_SELLPRUP) {
		ONSITEFEE_SELLPRUP = oNSITEFEE_SELLPRUP;
	}

	public String getONSITEFEE_PCUP() {
		return ONSITEFEE_PCUP;
	}

	public void setONSITEFEE_PCUP(String oNSITEFEE_PCUP) {
		ONSITEFEE_PCUP = oNSITEFEE_PCUP;
	}

	public String getONSITEFEE_VOL() {
		return ONSITEFEE_VOL;
	}

	public void setONSITEFEE_VOL(String oNSITEFEE_VOL) {
		ONSITEFEE_VOL = oNSITEFEE_VOL;
	}

	public String getPP_AGAIN_NOTE() {
		return PP_AGAIN_NOTE;
	}

	public void setPP_AGAIN_NOTE(String pP_AGAIN_NOTE) {
		PP_AGAIN_NOTE = pP_AGAIN_NOTE;
	}

}
