/*
 * Carries five repair cost amounts as strings, and every getter maps a null field to "", so
 * readers never see null. Amounts are stored exactly as given, and the total is not computed from
 * the other four.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

// 类名称：DetailedExpenseModel 维修明细
public class DetailedExpenseModel implements Serializable{
	private String PARTS_AMT;// 零件费
	private String WORK_AMT;// 维修费
	private String ONSITEFEE_AMT;// 上门费
	private String DISC_AMT;// 折扣
	private String STTL_SUM;// 总金额

	
	public String getPARTS_AMT() {
		return notNULL(PARTS_AMT);
	}
	
	public void setPARTS_AMT(String pARTS_AMT) {
		PARTS_AMT = pARTS_AMT;
	}

	
	public String getWORK_AMT() {
		return notNULL(WORK_AMT);
	}
	
	public void setWORK_AMT(String wORK_AMT) {
		WORK_AMT = wORK_AMT;
	}

	
	public String getONSITEFEE_AMT() {
		return notNULL(ONSITEFEE_AMT);
	}
	
	public void setONSITEFEE_AMT(String oNSITEFEE_AMT) {
		ONSITEFEE_AMT = oNSITEFEE_AMT;
	}

	
	public String getDISC_AMT() {
		return notNULL(DISC_AMT);
	}
	
	public void setDISC_AMT(String dISC_AMT) {
		DISC_AMT = dISC_AMT;
	}

	
	public String getSTTL_SUM() {
		return notNULL(STTL_SUM);
	}
	
	public void setSTTL_SUM(String sTTL_SUM) {
		STTL_SUM = sTTL_SUM;
	}
	
	/**
	 * Shared by all five getters: setDISC_AMT(null) followed by getDISC_AMT() returns "", and any
	 * non-null string passes through unchanged.
	 */
	private String notNULL(String str){
		return str == null ? "":str;
	}

}
