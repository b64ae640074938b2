/*
 * Carries seven string fields through plain getter and setter pairs, with no validation,
 * conversion or link between fields.
 */
package com.peldarel.nextdrbr.model;

/**
 * 机种选择需求实体
 * 
 *
 */
public class OutHouseDetailedXuQiuModel {
	/**
	 * All seven fields are strings, including VOL and PRTSNUM, so any numeric use needs parsing by
	 * the caller, and that parsing has to handle null and non-numeric text.
	 */
	private String LINENO;
	private String PRTSNUM;
	private String VOL;
	private String SUB_STR;
	private String HKAT_STATUS;
	private String DIV_NM;
	private String SPEC_NM;
	
	public String getDIV_NM() {
		return DIV_NM;
	}
	public void setDIV_NM(String dIV_NM) {
		DIV_NM = dIV_NM;
	}
	
	public String getHKAT_STATUS() {
		return HKAT_STATUS;
	}
	public void setHKAT_STATUS(String hKAT_STATUS) {
		HKAT_STATUS = hKAT_STATUS;
	}
	public String getLINENO() {
		return LINENO;
	}
	public void setLINENO(String lINENO) {
		LINENO = lINENO;
	}
	public String getPRTSNUM() {
		return PRTSNUM;
	}
	public void setPRTSNUM(String pRTSNUM) {
		PRTSNUM = pRTSNUM;
	}
	public String getSUB_STR() {
		return SUB_STR;
	}
	public void setSUB_STR(String sUB_STR) {
		SUB_STR = sUB_STR;
	}
	public String getVOL() {
		return VOL;
	}
	public void setVOL(String vOL) {
		VOL = vOL;
	}
	public String getSPEC_NM() {
		return SPEC_NM;
	}
	public void setSPEC_NM(String sPEC_NM) {
		SPEC_NM = sPEC_NM;
	}
}
