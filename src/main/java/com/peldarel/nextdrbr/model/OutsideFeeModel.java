/*
 * Holds one fee detail line as an integer id and four string values with getters and setters. It
 * implements Serializable so it can travel through Java serialization, and no amount is computed
 * or parsed here.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

import org.kymjs.aframe.database.annotate.Id;

/**
 * 刑务明细实体类
 * 
 *
 */
public class OutsideFeeModel implements Serializable{
	@Id
	public int id;
	/**
	 * 出张费
	 */
	private String DISCR_NM;
	/**
	 * 日数/回数
	 */
	private String NUMITEM1;
	/**
	 * 时/合计金额
	 */
	private String NUMITEM2;
	/**
	 * 挖掘区分
	 */
	private String DISCR_CD;
	/**
	 * 合计金额
	 */
	private String CHARRES1;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDISCR_NM() {
		return DISCR_NM;
	}
	public void setDISCR_NM(String dISCR_NM) {
		DISCR_NM = dISCR_NM;
	}
	public String getNUMITEM1() {
		return NUMITEM1;
	}
	public void setNUMITEM1(String nUMITEM1) {
		NUMITEM1 = nUMITEM1;
	}
	public String getNUMITEM2() {
		return NUMITEM2;
	}
	public void setNUMITEM2(String nUMITEM2) {
		NUMITEM2 = nUMITEM2;
	}
	public String getDISCR_CD() {
		return DISCR_CD;
	}
	public void setDISCR_CD(String dISCR_CD) {
		DISCR_CD = dISCR_CD;
	}
	public String getCHARRES1() {
		return CHARRES1;
	}
	public void setCHARRES1(String cHARRES1) {
		CHARRES1 = cHARRES1;
	}
	 
	 
	 
}
