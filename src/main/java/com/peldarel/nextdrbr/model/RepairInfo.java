/*
 * Holds one maintenance record: the work date, visit count, management and branch numbers, worker
 * name, cost lines, five numbered order name and amount pairs, comments and a work history string.
 * It also carries an integer key marked with the aframe @Id. Every value is a String that is
 * stored and returned as set, so no amount is summed, parsed or checked here.
 */
package com.peldarel.nextdrbr.model;

import org.kymjs.aframe.database.annotate.Id;

public class RepairInfo {

	/**
	 * Key for the aframe database layer; a primitive int, so it reads 0 before setId is called.
	 */
	@Id
	private int id;


	private String WK_DATE;//メンテナンス日
	private String VISIT_CNT;//訪問回数
	private String MGTNO;//管理№
	private String BRNUM;//枝番
	private String SE_NM;//作業者名
	/**
	 * Amounts are text, so adding them requires parsing first, and an empty or null field must be
	 * handled before that.
	 */
	private String PARTS_AMT;//部品代
	private String WORK_AMT;//作業代
	private String ONSITEFEE_AMT;//ｵﾝｻｲﾄﾌｨｰ
	private String DISC_AMT;//値引き額
	/**
	 * The total is stored as given, not computed from the parts, work, fee, discount or order
	 * amounts, so nothing here keeps it in step with them.
	 */
	private String STTL_SUM;//計
	/**
	 * Orders use five fixed slots, each a name and amount pair with the same number; a sixth order
	 * would need new fields and accessors.
	 */
	private String ORDER_NM1;//ｵｰﾀﾞｰ名１
	private String ORDER_AMT1;//ｵｰﾀﾞｰ金額１
	private String ORDER_NM2;//ｵｰﾀﾞｰ名２
	private String ORDER_AMT2;//ｵｰﾀﾞｰ金額２
	private String ORDER_NM3;//ｵｰﾀﾞｰ名３
	private String ORDER_AMT3;//ｵｰﾀﾞｰ金額３
	private String ORDER_NM4;//ｵｰﾀﾞｰ名４
	private String ORDER_AMT4;//ｵｰﾀﾞｰ金額４
	private String ORDER_NM5;//ｵｰﾀﾞｰ名５
	private String ORDER_AMT5;//ｵｰﾀﾞｰ金額５
	private String SS_COMM;//サービスコメント
	private String WKNOTE;//備考
	/**
	 * The work history is one string; nothing in this class parses it or checks that it is valid
	 * JSON.
	 */
	private String JSON_LIST;//作業履歴

	public String getJSON_LIST() {
		return JSON_LIST;
	}

	public void setJSON_LIST(String JSON_LIST) {
		this.JSON_LIST = JSON_LIST;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getWK_DATE() {
		return WK_DATE;
	}
	public void setWK_DATE(String wK_DATE) {
		WK_DATE = wK_DATE;
	}
	public String getVISIT_CNT() {
		return VISIT_CNT;
	}
	public void setVISIT_CNT(String vISIT_CNT) {
		VISIT_CNT = vISIT_CNT;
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
	public String getSE_NM() {
		return SE_NM;
	}
	public void setSE_NM(String sE_NM) {
		SE_NM = sE_NM;
	}
	public String getPARTS_AMT() {
		return PARTS_AMT;
	}
	public void setPARTS_AMT(String pARTS_AMT) {
		PARTS_AMT = pARTS_AMT;
	}
	public String getWORK_AMT() {
		return WORK_AMT;
	}
	public void setWORK_AMT(String wORK_AMT) {
		WORK_AMT = wORK_AMT;
	}
	public String getONSITEFEE_AMT() {
		return ONSITEFEE_AMT;
	}
	public void setONSITEFEE_AMT(String oNSITEFEE_AMT) {
		ONSITEFEE_AMT = oNSITEFEE_AMT;
	}
	public String getDISC_AMT() {
		return DISC_AMT;
	}
	public void setDISC_AMT(String dISC_AMT) {
		DISC_AMT = dISC_AMT;
	}
	public String getSTTL_SUM() {
		return STTL_SUM;
	}
	public void setSTTL_SUM(String sTTL_SUM) {
		STTL_SUM = sTTL_SUM;
	}
	public String getORDER_NM1() {
		return ORDER_NM1;
	}
	public void setORDER_NM1(String oRDER_NM1) {
		ORDER_NM1 = oRDER_NM1;
	}
	public String getORDER_AMT1() {
		return ORDER_AMT1;
	}
	public void setORDER_AMT1(String oRDER_AMT1) {
		ORDER_AMT1 = oRDER_AMT1;
	}
	public String getORDER_NM2() {
		return ORDER_NM2;
	}
	public void setORDER_NM2(String oRDER_NM2) {
		ORDER_NM2 = oRDER_NM2;
	}
	public String getORDER_AMT2() {
		return ORDER_AMT2;
	}
	public void setORDER_AMT2(String oRDER_AMT2) {
		ORDER_AMT2 = oRDER_AMT2;
	}
	public String getORDER_NM3() {
		return ORDER_NM3;
	}
	public void setORDER_NM3(String oRDER_NM3) {
		ORDER_NM3 = oRDER_NM3;
	}
	public String getORDER_AMT3() {
		return ORDER_AMT3;
	}
	public void setORDER_AMT3(String oRDER_AMT3) {
		ORDER_AMT3 = oRDER_AMT3;
	}
	public String getORDER_NM4() {
		return ORDER_NM4;
	}
	public void setORDER_NM4(String oRDER_NM4) {
		ORDER_NM4 = oRDER_NM4;
	}
	public String getORDER_AMT4() {
		return ORDER_AMT4;
	}
	public void setORDER_AMT4(String oRDER_AMT4) {
		ORDER_AMT4 = oRDER_AMT4;
	}
	public String getORDER_NM5() {
		return ORDER_NM5;
	}
	public void setORDER_NM5(String oRDER_NM5) {
		ORDER_NM5 = oRDER_NM5;
	}
	public String getORDER_AMT5() {
		return ORDER_AMT5;
	}
	public void setORDER_AMT5(String oRDER_AMT5) {
		ORDER_AMT5 = oRDER_AMT5;
	}
	public String getSS_COMM() {
		return SS_COMM;
	}
	public void setSS_COMM(String sS_COMM) {
		SS_COMM = sS_COMM;
	}
	public String getWKNOTE() {
		return WKNOTE;
	}
	public void setWKNOTE(String wKNOTE) {
		WKNOTE = wKNOTE;
	}


}
