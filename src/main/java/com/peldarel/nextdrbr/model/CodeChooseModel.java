/*
 * Holds one selectable code entry: five private strings, each with a getter and setter, plus a
 * public int id marked with @Id. No field has an initial value, so each getter returns null until
 * its setter runs, and id reads 0.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

import org.kymjs.aframe.database.annotate.Id;

//类名称：CodeChooseModel  选择维维修码项目
public class CodeChooseModel implements Serializable{
	private String NUMITEM1;	//参考KPI 
	private String NUMITEM2;	//参考点 
	private String DISCR_NM;	//维修码名称
	private String DISCR_CD;	//维修码
	private String CHARRES1;	//故障代码
	
	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
	 * changing a field changes it.
	 */
	@Id
	public int id;

	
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
