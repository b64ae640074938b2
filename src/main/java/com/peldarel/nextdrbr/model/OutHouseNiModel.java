/*
 * Holds the same five string fields as OutHouseDetailedModel plus a status string, each behind a
 * plain getter and setter.
 */
package com.peldarel.nextdrbr.model;

/**
 * 託送集配根据託送番号查询出来的托存信息
 * 
 *
 */
public class OutHouseNiModel {
	private String REPAIR_SBU_NO;
	private String REPRE_MODEL;
	private String REPRE_NM;
	private String SETUPPL;
	private String KURADASINO;
	/**
	 * status is the only field not shared with OutHouseDetailedModel, so code copying values
	 * between the two types must set it separately or it stays null.
	 */
	private String status;

	public String getStatus(){
		return status;
	}

	public void setStatus(String status){
		this.status = status;
	}


	public String getREPAIR_SBU_NO() {
		return REPAIR_SBU_NO;
	}
	public void setREPAIR_SBU_NO(String rEPAIR_SBU_NO) {
		REPAIR_SBU_NO = rEPAIR_SBU_NO;
	}
	public String getREPRE_MODEL() {
		return REPRE_MODEL;
	}
	public void setREPRE_MODEL(String rEPRE_MODEL) {
		REPRE_MODEL = rEPRE_MODEL;
	}
	public String getREPRE_NM() {
		return REPRE_NM;
	}
	public void setREPRE_NM(String rEPRE_NM) {
		REPRE_NM = rEPRE_NM;
	}
	public String getSETUPPL() {
		return SETUPPL;
	}
	public void setSETUPPL(String sETUPPL) {
		SETUPPL = sETUPPL;
	}
	public String getKURADASINO() {
		return KURADASINO;
	}
	public void setKURADASINO(String kURADASINO) {
		KURADASINO = kURADASINO;
	}
	
}
