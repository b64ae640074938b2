/*
 * Bundles one repaired unit into a single Serializable object. It has flat String fields for
 * identifiers, model, quantity, location and fault codes with their names, plus a list of
 * JWkpointModel work lines and a list of JPrtsModel parts lines. Every value stays a String,
 * quantities and tax-inclusive amounts included. Nothing here parses, sums or validates, so
 * callers convert before arithmetic and handle null for anything never set.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;
import java.util.List;

public class JModel implements Serializable {

	/**
	 * Kept fixed so serialized instances still deserialize after compatible field changes;
	 * altering it makes previously serialized data unreadable.
	 */
	private static final long serialVersionUID = 2392584684181958578L;


	private String REPAIR_MODEL_ID;// 管理番号

	private String REPAIR_SBU_NO;// 枝番

	private String MODEL;// MODEL

	private String MN;// MN

	/**
	 * Kept as text such as "2"; parse it before counting.
	 */
	private String VOL;// 台数

	private String SETUPPL;// 設置場所

	private String INOUT_KBN;// 内外機/内機区分

	private String DELIVERYM;// 製造年月

	/**
	 * Each code field has a separate name field (PLC, SITUATION, PROG). Setting one does not touch
	 * the other, so whoever fills the object keeps each pair in step.
	 */
	private String PLC_CD;// 不具合箇所CD

	private String PLC_NM;// 不具合箇所NM


	private String SITUATION_CD;// 不具合発生状況CD

	private String SITUATION_NM;// 不具合発生状況NM

	private String PROG_CD;// 不具合原因CD


	private String PROG_NM;// 不具合原因NM

	private String MIDCLASS_CD;// 中分類CD


	/**
	 * The setters store the caller's list reference, so later edits to that list show through this
	 * model. For the whole model to serialize, the list's runtime class must itself be
	 * Serializable, as both element types are.
	 */
	private List<JWkpointModel> JWKDataList;// 作業ポイント

	private List<JPrtsModel> jprtsModelList;// 部品

	/**
	 * These three subtotals are stored as given and are not recomputed when JWKDataList or
	 * jprtsModelList change.
	 */
	private String DIV_STTL_DEMAMT_TAXINAMT;// 諸費用（消費税込み）

	private String WK_STTL_DEMAMT_TAXINAMT;// 作業費（消費税込み）

	private String RA_STTL_DEMAMT_TAXINAMT;// 冷媒代（消費税込み）


	public String getREPAIR_MODEL_ID() {
		return REPAIR_MODEL_ID;
	}

	public void setREPAIR_MODEL_ID(String rEPAIR_MODEL_ID) {
		REPAIR_MODEL_ID = rEPAIR_MODEL_ID;
	}

	public String getREPAIR_SBU_NO() {
		return REPAIR_SBU_NO;
	}

	public void setREPAIR_SBU_NO(String rEPAIR_SBU_NO) {
		REPAIR_SBU_NO = rEPAIR_SBU_NO;
	}

	public String getMODEL() {
		return MODEL;
	}

	public void setMODEL(String mODEL) {
		MODEL = mODEL;
	}

	public String getMN() {
		return MN;
	}

	public void setMN(String mN) {
		MN = mN;
	}

	public String getVOL() {
		return VOL;
	}

	public void setVOL(String vOL) {
		VOL = vOL;
	}

	public String getSETUPPL() {
		return SETUPPL;
	}

	public void setSETUPPL(String sETUPPL) {
		SETUPPL = sETUPPL;
	}

	public String getINOUT_KBN() {
		return INOUT_KBN;
	}

	public void setINOUT_KBN(String iNOUT_KBN) {
		INOUT_KBN = iNOUT_KBN;
	}

	public String getDELIVERYM() {
		return DELIVERYM;
	}

	public void setDELIVERYM(String dELIVERYM) {
		DELIVERYM = dELIVERYM;
	}

	public String getPLC_CD() {
		return PLC_CD;
	}

	public void setPLC_CD(String pLC_CD) {
		PLC_CD = pLC_CD;
	}

	public String getSITUATION_CD() {
		return SITUATION_CD;
	}

	public void setSITUATION_CD(String sITUATION_CD) {
		SITUATION_CD = sITUATION_CD;
	}

	public String getPROG_CD() {
		return PROG_CD;
	}

	public void setPROG_CD(String pROG_CD) {
		PROG_CD = pROG_CD;
	}

	public String getMIDCLASS_CD() {
		return MIDCLASS_CD;
	}

	public void setMIDCLASS_CD(String mIDCLASS_CD) {
		MIDCLASS_CD = mIDCLASS_CD;
	}

	public String getPLC_NM() {
		return PLC_NM;
	}

	public void setPLC_NM(String pLC_NM) {
		PLC_NM = pLC_NM;
	}

	public String getSITUATION_NM() {
		return SITUATION_NM;
	}

	public void setSITUATION_NM(String sITUATION_NM) {
		SITUATION_NM = sITUATION_NM;
	}

	public String getPROG_NM() {
		return PROG_NM;
	}

	public void setPROG_NM(String pROG_NM) {
		PROG_NM = pROG_NM;
	}

	public List<JWkpointModel> getJWKDataList() {
		return JWKDataList;
	}

	public void setJWKDataList(List<JWkpointModel> jWKDataList) {
		JWKDataList = jWKDataList;
	}

	public List<JPrtsModel> getJprtsModelList() {
		return jprtsModelList;
	}

	public void setJprtsModelList(List<JPrtsModel> jprtsModelList) {
		this.jprtsModelList = jprtsModelList;
	}

	public String getDIV_STTL_DEMAMT_TAXINAMT() {
		return DIV_STTL_DEMAMT_TAXINAMT;
	}

	public void setDIV_STTL_DEMAMT_TAXINAMT(String dIV_STTL_DEMAMT_TAXINAMT) {
		DIV_STTL_DEMAMT_TAXINAMT = dIV_STTL_DEMAMT_TAXINAMT;
	}

	public String getWK_STTL_DEMAMT_TAXINAMT() {
		return WK_STTL_DEMAMT_TAXINAMT;
	}

	public void setWK_STTL_DEMAMT_TAXINAMT(String wK_STTL_DEMAMT_TAXINAMT) {
		WK_STTL_DEMAMT_TAXINAMT = wK_STTL_DEMAMT_TAXINAMT;
	}

	public String getRA_STTL_DEMAMT_TAXINAMT() {
		return RA_STTL_DEMAMT_TAXINAMT;
	}

	public void setRA_STTL_DEMAMT_TAXINAMT(String rA_STTL_DEMAMT_TAXINAMT) {
		RA_STTL_DEMAMT_TAXINAMT = rA_STTL_DEMAMT_TAXINAMT;
	}

}
