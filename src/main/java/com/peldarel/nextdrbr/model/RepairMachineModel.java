/*
 * Holds one machine's details as six plain strings with getters and setters, covering its model
 * numbers, maker, an in or out category and installation place. It has no key field and is not
 * Serializable, unlike the photo models.
 */
package com.peldarel.nextdrbr.model;

public class RepairMachineModel {

	private String BC_MODEL_NO;//BCﾓﾃﾞﾙNo.(新ﾓﾃﾞﾙNo.)
	private String DELIVERYM;//配達ﾒｰｶｰ
	/**
	 * The in or out category is a raw code string; this class defines none of its allowed values.
	 */
	private String INOUT_KBN;//内外区分
	private String MN;//機器№
	private String MODEL;//機種
	private String SETUPPL;//設置場所
	public String getBC_MODEL_NO() {
		return BC_MODEL_NO;
	}
	public void setBC_MODEL_NO(String bC_MODEL_NO) {
		BC_MODEL_NO = bC_MODEL_NO;
	}
	public String getDELIVERYM() {
		return DELIVERYM;
	}
	public void setDELIVERYM(String dELIVERYM) {
		DELIVERYM = dELIVERYM;
	}
	public String getINOUT_KBN() {
		return INOUT_KBN;
	}
	public void setINOUT_KBN(String iNOUT_KBN) {
		INOUT_KBN = iNOUT_KBN;
	}
	public String getMN() {
		return MN;
	}
	public void setMN(String mN) {
		MN = mN;
	}
	public String getMODEL() {
		return MODEL;
	}
	public void setMODEL(String mODEL) {
		MODEL = mODEL;
	}
	public String getSETUPPL() {
		return SETUPPL;
	}
	public void setSETUPPL(String sETUPPL) {
		SETUPPL = sETUPPL;
	}
}
