/*
 * Holds one cash payment record as plain fields: an @Id integer key, string amounts, dates and
 * contact data, and three int codes, each behind a getter and setter. Nothing is computed or
 * checked, so PRICE and ALL_PRICE stay as text and no relation between them is enforced.
 */
package com.peldarel.nextdrbr.model;

import org.kymjs.aframe.database.annotate.Id;

/**
 * 上传信息-现金支付 实体类
 * 
 *
 */
public class PayInfoCashModel {
	/**
	 * ID
	 */
	@Id
	private int id;
	/**
	 * 付款地点
	 */
	private String TRADE_INFO;
	/**
	 * 付款人电话
	 */
	private String PAYER_PHONE;
	/**
	 * 付款状态
	 */
	private int TRADE_STATUS;
	/**
	 * 付款时间
	 */
	private String ACPTDATE;
	/**
	 * 付款金额
	 */
	private String PRICE;
	/**
	 * 请款日期
	 */
	private String MOBILIZEFREQ;
	/**
	 * 请款金额
	 */
	private String ALL_PRICE;
	/**
	 * 請求書管理番号
	 */
	private String MANAGENO;
	/**
	 * 現金決済確認区分
	 */
	private int CONFIRM_STATUS_PAY;
	/**
	 * 送付先名称
	 */
	private String DELIVNM;
	/**
	 * 送付先郵便番号
	 */
	private String CORPKBN;
	/**
	 * 送付先電話番号
	 */
	private String SE_CD;
	/**
	 * 支払方法
	 */
	private int TRADE_METHOD;
	/**
	 * 签名路径
	 */
	private String SIGN_PATH;
	
	
	/**
	 * Stores only a path string; no file is read or checked when it is set.
	 */
	public String getSIGN_PATH() {
		return SIGN_PATH;
	}
	public void setSIGN_PATH(String sIGN_PATH) {
		SIGN_PATH = sIGN_PATH;
	}
	/**
	 * CONFIRM_STATUS_PAY, TRADE_STATUS and TRADE_METHOD default to 0, so a fresh instance cannot
	 * tell an unset code from a real 0.
	 */
	public int getCONFIRM_STATUS_PAY() {
		return CONFIRM_STATUS_PAY;
	}
	public void setCONFIRM_STATUS_PAY(int cONFIRM_STATUS_PAY) {
		CONFIRM_STATUS_PAY = cONFIRM_STATUS_PAY;
	}
	public String getACPTDATE() {
		return ACPTDATE;
	}
	public void setACPTDATE(String aCPTDATE) {
		ACPTDATE = aCPTDATE;
	}
	/**
	 * ALL_PRICE is a string, so formatting such as decimals is kept exactly as given.
	 */
	public String getALL_PRICE() {
		return ALL_PRICE;
	}
	public void setALL_PRICE(String aLL_PRICE) {
		ALL_PRICE = aLL_PRICE;
	}
	public String getCORPKBN() {
		return CORPKBN;
	}
	public void setCORPKBN(String cORPKBN) {
		CORPKBN = cORPKBN;
	}
	public String getDELIVNM() {
		return DELIVNM;
	}
	public void setDELIVNM(String dELIVNM) {
		DELIVNM = dELIVNM;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getMANAGENO() {
		return MANAGENO;
	}
	public void setMANAGENO(String mANAGENO) {
		MANAGENO = mANAGENO;
	}
	public String getMOBILIZEFREQ() {
		return MOBILIZEFREQ;
	}
	public void setMOBILIZEFREQ(String mOBILIZEFREQ) {
		MOBILIZEFREQ = mOBILIZEFREQ;
	}
	public String getPAYER_PHONE() {
		return PAYER_PHONE;
	}
	public void setPAYER_PHONE(String pAYER_PHONE) {
		PAYER_PHONE = pAYER_PHONE;
	}
	public String getPRICE() {
		return PRICE;
	}
	public void setPRICE(String pRICE) {
		PRICE = pRICE;
	}
	public String getSE_CD() {
		return SE_CD;
	}
	public void setSE_CD(String sE_CD) {
		SE_CD = sE_CD;
	}
	public String getTRADE_INFO() {
		return TRADE_INFO;
	}
	public void setTRADE_INFO(String tRADE_INFO) {
		TRADE_INFO = tRADE_INFO;
	}
	public int getTRADE_METHOD() {
		return TRADE_METHOD;
	}
	public void setTRADE_METHOD(int tRADE_METHOD) {
		TRADE_METHOD = tRADE_METHOD;
	}
	public int getTRADE_STATUS() {
		return TRADE_STATUS;
	}
	public void setTRADE_STATUS(int tRADE_STATUS) {
		TRADE_STATUS = tRADE_STATUS;
	}
}
