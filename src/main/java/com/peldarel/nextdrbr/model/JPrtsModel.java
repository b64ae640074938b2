/*
 * Describes one parts line of JModel's jprtsModelList: a line number, part number, quantity, unit
 * prices and amounts, descriptive names and several category or flag codes, all as Strings. Unlike
 * JWkpointModel, no getter here replaces null with an empty string, so any field never set reads
 * back as null. It is Serializable so it travels inside a serialized JModel.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class JPrtsModel implements Serializable {

	private static final long serialVersionUID = 5642553366954734391L;
	
	/**
	 * Nothing here keeps LINENUM values unique or in sequence within a list; ordering is up to
	 * whoever builds the list.
	 */
	private String LINENUM;//連番
	
	private String PRTSNUM;//部品番号
	
	private String VOL;//数量
	
	private String MIN_PRICE;//最低出荷価格
	
	/**
	 * The amount is stored independently and is not computed from VOL and DEM_UP here, so changing
	 * quantity or unit price leaves it as it was.
	 */
	private String DEMAMT_TAXINAMT;//請求金額(内税)
	
	private String DIV_NM;//品目名
	
	private String SPEC_NM;//型式
	
	/**
	 * RA_KBN and RA_TYPE_NM are set separately and not cross-checked.
	 */
	private String RA_KBN;//冷媒区分、
	
	private String RA_TYPE_NM;//冷媒種類名、
	
	/**
	 * Flag and category codes are opaque Strings here; no allowed values are enforced, so any
	 * text, including null, is accepted.
	 */
	private String STK_TREATKBN;//在庫取扱区分
	
	private String HALFGDSKBN;//半端品区分
	
	private String FUNC_CD;//機能CD
	
	private String LCLPARTSFLG;//大物部品フラグ
	
	private String INITKBN;//初期保証部品区分
	
	private String STGSUPKBN;//段階供給対象部品区分
	
	private String DEM_UP;//内税請求単価
	
	private String PC_UP;//発注単価

	public String getLINENUM() {
		return LINENUM;
	}

	public void setLINENUM(String lINENUM) {
		LINENUM = lINENUM;
	}

	public String getPRTSNUM() {
		return PRTSNUM;
	}

	public void setPRTSNUM(String pRTSNUM) {
		PRTSNUM = pRTSNUM;
	}

	public String getVOL() {
		return VOL;
	}
	
	public String getMIN_PRICE() {
		return MIN_PRICE;
	}

	public void setMIN_PRICE(String mIN_PRICE) {
		MIN_PRICE = mIN_PRICE;
	}

	public void setVOL(String vOL) {
		VOL = vOL;
	}

	public String getDEMAMT_TAXINAMT() {
		return DEMAMT_TAXINAMT;
	}

	public void setDEMAMT_TAXINAMT(String dEMAMT_TAXINAMT) {
		DEMAMT_TAXINAMT = dEMAMT_TAXINAMT;
	}

	public String getDIV_NM() {
		return DIV_NM;
	}

	public void setDIV_NM(String dIV_NM) {
		DIV_NM = dIV_NM;
	}

	public String getSPEC_NM() {
		return SPEC_NM;
	}

	public void setSPEC_NM(String sPEC_NM) {
		SPEC_NM = sPEC_NM;
	}

	public String getRA_KBN() {
		return RA_KBN;
	}

	public void setRA_KBN(String rA_KBN) {
		RA_KBN = rA_KBN;
	}

	public String getRA_TYPE_NM() {
		return RA_TYPE_NM;
	}

	public void setRA_TYPE_NM(String rA_TYPE_NM) {
		RA_TYPE_NM = rA_TYPE_NM;
	}

	public String getSTK_TREATKBN() {
		return STK_TREATKBN;
	}

	public void setSTK_TREATKBN(String sTK_TREATKBN) {
		STK_TREATKBN = sTK_TREATKBN;
	}

	public String getHALFGDSKBN() {
		return HALFGDSKBN;
	}

	public void setHALFGDSKBN(String hALFGDSKBN) {
		HALFGDSKBN = hALFGDSKBN;
	}

	public String getFUNC_CD() {
		return FUNC_CD;
	}

	public void setFUNC_CD(String fUNC_CD) {
		FUNC_CD = fUNC_CD;
	}

	public String getLCLPARTSFLG() {
		return LCLPARTSFLG;
	}

	public void setLCLPARTSFLG(String lCLPARTSFLG) {
		LCLPARTSFLG = lCLPARTSFLG;
	}

	public String getINITKBN() {
		return INITKBN;
	}

	public void setINITKBN(String iNITKBN) {
		INITKBN = iNITKBN;
	}

	public String getSTGSUPKBN() {
		return STGSUPKBN;
	}

	public void setSTGSUPKBN(String sTGSUPKBN) {
		STGSUPKBN = sTGSUPKBN;
	}

	public String getDEM_UP() {
		return DEM_UP;
	}

	public void setDEM_UP(String dEM_UP) {
		DEM_UP = dEM_UP;
	}

	public String getPC_UP() {
		return PC_UP;
	}

	public void setPC_UP(String pC_UP) {
		PC_UP = pC_UP;
	}

	

	
	
	
}
