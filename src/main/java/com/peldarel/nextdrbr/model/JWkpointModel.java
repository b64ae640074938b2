/*
 * Holds one work line of JModel's JWKDataList as String fields. Several getters go through
 * notNull, so they return an empty string rather than null. SELLPRMKS and WKPT fill in for each
 * other when read.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class JWkpointModel implements Serializable {

	private static final long serialVersionUID = 3552722396658203290L;
	


	private String LINENUM;// 連番
	
	private String WK_CD;// 作業CD
	
	private String WK_NM;// 作業名称
	
	private String VOL;// 数量

	private String INVRATE;// 請求単価(内税)
	
	private String DEMAMT_TAXINAMT;// 請求金額(内税)

	private String PCUP;// 発注単価

	private String SELLPRUP;// 出荷価格単価
	
	private String SELLPRMKS;//出荷価格備考

	private String WKPT;// 作業ポイント名称

	private String PCMKS;// 部品構成備考
	

	
	public String getLINENUM() {
		return LINENUM;
	}

	public void setLINENUM(String lINENUM) {
		LINENUM = lINENUM;
	}

	public String getWK_CD() {
		return notNull(WK_CD);
	}

	public void setWK_CD(String wK_CD) {
		WK_CD = wK_CD;
	}

	public String getWK_NM() {
		return notNull(WK_NM);
	}

	public void setWK_NM(String wK_NM) {
		WK_NM = wK_NM;
	}

	public String getVOL() {
		return notNull(VOL);
	}

	public void setVOL(String vOL) {
		VOL = vOL;
	}

	public String getINVRATE() {
		return notNull(INVRATE);
	}

	public void setINVRATE(String iNVRATE) {
		INVRATE = iNVRATE;
	}

	public String getDEMAMT_TAXINAMT() {
		return  notNull(DEMAMT_TAXINAMT);
	}

	public void setDEMAMT_TAXINAMT(String dEMAMT_TAXINAMT) {
		DEMAMT_TAXINAMT = dEMAMT_TAXINAMT;
	}
	
	@Override
	public boolean equals(Object obj) {
		  // Two lines are equal when their raw WK_NM fields hold equal text; every other field is
		  // ignored. The field is read directly, not through getWK_NM, so this object's WK_NM must
		  // be non-null when compared.
		  if (!(obj instanceof JWkpointModel)) {
		   return false;
		  }
		  JWkpointModel  model =(JWkpointModel ) obj;
		  return  WK_NM.equals(model.WK_NM);
		 } 

	public String getPCUP() {
		return PCUP;
	}

	public void setPCUP(String pCUP) {
		PCUP = pCUP;
	}

	public String getSELLPRUP() {
		return SELLPRUP;
	}

	public void setSELLPRUP(String sELLPRUP) {
		SELLPRUP = sELLPRUP;
	}
	/**
	 * Reading has a side effect. With SELLPRMKS empty and WKPT "A", the call stores "A" in
	 * SELLPRMKS and returns it, so a later setWKPT("B") leaves SELLPRMKS at "A". With both empty
	 * it returns "".
	 */
	public String getSELLPRMKS() {
		// falls back to WKPT when not set
		if(SELLPRMKS==null||"".equals(SELLPRMKS)) {
			if(WKPT!=null&&!"".equals(WKPT)) {
				setSELLPRMKS(WKPT);
			}
		}
		return notNull(SELLPRMKS);
	}

	public void setSELLPRMKS(String sELLPRMKS) {
		SELLPRMKS = sELLPRMKS;
	}

	public String getWKPT() {
		// falls back to SELLPRMKS when not set
		if(WKPT==null||"".equals(WKPT)) {
			if(SELLPRMKS!=null&&!"".equals(SELLPRMKS)) {
				setWKPT(SELLPRMKS);
			}
		}
		return notNull(WKPT);
	}

	public void setWKPT(String wKPT) {
		WKPT = wKPT;
	}

	public String getPCMKS() {
		return PCMKS;
	}

	public void setPCMKS(String pCMKS) {
		PCMKS = pCMKS;
	}

	/**
	 * Maps null to "" and leaves any other value, including "", unchanged. Only WK_CD, WK_NM, VOL,
	 * INVRATE, DEMAMT_TAXINAMT, SELLPRMKS and WKPT use it, so the other getters can still return
	 * null.
	 */
	private String notNull(String arg) {
		return arg == null ? ""  : arg;
	}



}
