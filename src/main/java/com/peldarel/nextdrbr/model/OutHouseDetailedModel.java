/*
 * Holds five string values as a mutable bean, with one getter and one setter per field and no
 * other logic. Each setter stores its argument as given, so null or empty strings pass through
 * unchanged.
 */
package com.peldarel.nextdrbr.model;

public class OutHouseDetailedModel {
	/**
	 * Every field starts as null and stays null until its setter runs.
	 */
	private String REPAIR_SBU_NO;
	private String REPRE_MODEL;
	private String REPRE_NM;
	private String SETUPPL;
	private String KURADASINO;
	
	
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
