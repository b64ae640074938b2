/*
 * Holds one status record: a private int id carrying the aframe database Id annotation, then
 * REPAIR_NO, MGTNO, REPAIR_MODEL_ID, MODEL, MN, USRID, SCRID and the INOUT_KBN, REQUIRED_KBN and
 * CPLUNFKBN strings, and eighteen values kept as nine BEFORE and AFTER pairs for INDOOR_ and
 * OUTDOOR_ items. Every field other than id is a String, and each accessor only reads or writes
 * its one field, so nothing is converted, validated or compared here. The class does not implement
 * Serializable.
 */
package com.peldarel.nextdrbr.model;

import org.kymjs.aframe.database.annotate.Id;

public class StatusResultModel {

	/**
	 * Private, unlike the public id in StateModel and SideslippingModel, so it is reachable only
	 * through getId and setId; as an int it reads 0 until set.
	 */
	@Id
	private int id;

	/**
	 * REPAIR_NO, REPAIR_MODEL_ID, INOUT_KBN, REQUIRED_KBN and CPLUNFKBN share their names with
	 * SaveModel fields, but this class holds no reference to SaveModel and copies nothing between
	 * them.
	 */
	private String REPAIR_NO;
	private String MGTNO;
	private String REPAIR_MODEL_ID;
	private String INOUT_KBN;
	private String REQUIRED_KBN;
	private String CPLUNFKBN;
	private String MODEL;
	private String MN;

	/**
	 * Each BEFORE field has an AFTER field below with the same prefix, such as
	 * OUTDOOR_VOLTAGE_BEFORE and OUTDOOR_VOLTAGE_AFTER; the two are separate strings and no code
	 * here compares them or derives one from the other.
	 */
	private String INDOOR_EMIST_BEFORE;
	private String INDOOR_INHLAT_BEFORE;
	/**
	 * Stored as text, so a caller that needs a number must parse it and be ready for null or a
	 * non-numeric string.
	 */
	private String OUTDOOR_CURRENT_BEFORE;
	private String OUTDOOR_EMIST_BEFORE;
	private String OUTDOOR_HIGHVOL_BEFORE;
	private String OUTDOOR_INHLAT_BEFORE;
	private String OUTDOOR_LOWVOL_BEFORE;
	private String OUTDOOR_OUTT_BEFORE;
	private String OUTDOOR_VOLTAGE_BEFORE;
	private String INDOOR_EMIST_AFTER;
	private String INDOOR_INHLAT_AFTER;
	private String OUTDOOR_CURRENT_AFTER;
	private String OUTDOOR_EMIST_AFTER;
	private String OUTDOOR_HIGHVOL_AFTER;
	private String OUTDOOR_INHLAT_AFTER;
	private String OUTDOOR_LOWVOL_AFTER;
	private String OUTDOOR_OUTT_AFTER;
	private String OUTDOOR_VOLTAGE_AFTER;
	/**
	 * USRID and SCRID have no default, so they stay null unless their setters are called.
	 */
	private String USRID;
	private String SCRID;

	public String getINDOOR_EMIST_BEFORE() {
		return INDOOR_EMIST_BEFORE;
	}
	/**
	 * The parameter differs from the field only by a lower-case first letter, so the unqualified
	 * assignment reaches the field; renaming the parameter to match the field exactly would make
	 * this line assign the parameter to itself and leave the field unchanged.
	 */
	public void setINDOOR_EMIST_BEFORE(String iNDOOR_EMIST_BEFORE) {
		INDOOR_EMIST_BEFORE = iNDOOR_EMIST_BEFORE;
	}
	public String getINDOOR_INHLAT_BEFORE() {
		return INDOOR_INHLAT_BEFORE;
	}
	public void setINDOOR_INHLAT_BEFORE(String iNDOOR_INHLAT_BEFORE) {
		INDOOR_INHLAT_BEFORE = iNDOOR_INHLAT_BEFORE;
	}
	public String getOUTDOOR_CURRENT_BEFORE() {
		return OUTDOOR_CURRENT_BEFORE;
	}
	public void setOUTDOOR_CURRENT_BEFORE(String oUTDOOR_CURRENT_BEFORE) {
		OUTDOOR_CURRENT_BEFORE = oUTDOOR_CURRENT_BEFORE;
	}
	public String getOUTDOOR_EMIST_BEFORE() {
		return OUTDOOR_EMIST_BEFORE;
	}
	public void setOUTDOOR_EMIST_BEFORE(String oUTDOOR_EMIST_BEFORE) {
		OUTDOOR_EMIST_BEFORE = oUTDOOR_EMIST_BEFORE;
	}
	public String getOUTDOOR_HIGHVOL_BEFORE() {
		return OUTDOOR_HIGHVOL_BEFORE;
	}
	public void setOUTDOOR_HIGHVOL_BEFORE(String oUTDOOR_HIGHVOL_BEFORE) {
		OUTDOOR_HIGHVOL_BEFORE = oUTDOOR_HIGHVOL_BEFORE;
	}
	public String getOUTDOOR_INHLAT_BEFORE() {
		return OUTDOOR_INHLAT_BEFORE;
	}
	public void setOUTDOOR_INHLAT_BEFORE(String oUTDOOR_INHLAT_BEFORE) {
		OUTDOOR_INHLAT_BEFORE = oUTDOOR_INHLAT_BEFORE;
	}
	public String getOUTDOOR_LOWVOL_BEFORE() {
		return OUTDOOR_LOWVOL_BEFORE;
	}
	public void setOUTDOOR_LOWVOL_BEFORE(String oUTDOOR_LOWVOL_BEFORE) {
		OUTDOOR_LOWVOL_BEFORE = oUTDOOR_LOWVOL_BEFORE;
	}
	public String getOUTDOOR_OUTT_BEFORE() {
		return OUTDOOR_OUTT_BEFORE;
	}
	public void setOUTDOOR_OUTT_BEFORE(String oUTDOOR_OUTT_BEFORE) {
		OUTDOOR_OUTT_BEFORE = oUTDOOR_OUTT_BEFORE;
	}
	public String getOUTDOOR_VOLTAGE_BEFORE() {
		return OUTDOOR_VOLTAGE_BEFORE;
	}
	public void setOUTDOOR_VOLTAGE_BEFORE(String oUTDOOR_VOLTAGE_BEFORE) {
		OUTDOOR_VOLTAGE_BEFORE = oUTDOOR_VOLTAGE_BEFORE;
	}
	public String getINDOOR_EMIST_AFTER() {
		return INDOOR_EMIST_AFTER;
	}
	public void setINDOOR_EMIST_AFTER(String iNDOOR_EMIST_AFTER) {
		INDOOR_EMIST_AFTER = iNDOOR_EMIST_AFTER;
	}
	public String getINDOOR_INHLAT_AFTER() {
		return INDOOR_INHLAT_AFTER;
	}
	public void setINDOOR_INHLAT_AFTER(String iNDOOR_INHLAT_AFTER) {
		INDOOR_INHLAT_AFTER = iNDOOR_INHLAT_AFTER;
	}
	public String getOUTDOOR_CURRENT_AFTER() {
		return OUTDOOR_CURRENT_AFTER;
	}
	public void setOUTDOOR_CURRENT_AFTER(String oUTDOOR_CURRENT_AFTER) {
		OUTDOOR_CURRENT_AFTER = oUTDOOR_CURRENT_AFTER;
	}
	public String getOUTDOOR_EMIST_AFTER() {
		return OUTDOOR_EMIST_AFTER;
	}
	public void setOUTDOOR_EMIST_AFTER(String oUTDOOR_EMIST_AFTER) {
		OUTDOOR_EMIST_AFTER = oUTDOOR_EMIST_AFTER;
	}
	public String getOUTDOOR_HIGHVOL_AFTER() {
		return OUTDOOR_HIGHVOL_AFTER;
	}
	public void setOUTDOOR_HIGHVOL_AFTER(String oUTDOOR_HIGHVOL_AFTER) {
		OUTDOOR_HIGHVOL_AFTER = oUTDOOR_HIGHVOL_AFTER;
	}
	public String getOUTDOOR_INHLAT_AFTER() {
		return OUTDOOR_INHLAT_AFTER;
	}
	public void setOUTDOOR_INHLAT_AFTER(String oUTDOOR_INHLAT_AFTER) {
		OUTDOOR_INHLAT_AFTER = oUTDOOR_INHLAT_AFTER;
	}
	public String getOUTDOOR_LOWVOL_AFTER() {
		return OUTDOOR_LOWVOL_AFTER;
	}
	public void setOUTDOOR_LOWVOL_AFTER(String oUTDOOR_LOWVOL_AFTER) {
		OUTDOOR_LOWVOL_AFTER = oUTDOOR_LOWVOL_AFTER;
	}
	public String getOUTDOOR_OUTT_AFTER() {
		return OUTDOOR_OUTT_AFTER;
	}
	public void setOUTDOOR_OUTT_AFTER(String oUTDOOR_OUTT_AFTER) {
		OUTDOOR_OUTT_AFTER = oUTDOOR_OUTT_AFTER;
	}
	public String getOUTDOOR_VOLTAGE_AFTER() {
		return OUTDOOR_VOLTAGE_AFTER;
	}
	public void setOUTDOOR_VOLTAGE_AFTER(String oUTDOOR_VOLTAGE_AFTER) {
		OUTDOOR_VOLTAGE_AFTER = oUTDOOR_VOLTAGE_AFTER;
	}
	/**
	 * From here the accessors for id and the identifying fields use a parameter named value with
	 * this-qualified assignments, so they do not depend on name differences the way the setters
	 * above do.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCPLUNFKBN() {
		return CPLUNFKBN;
	}
	public void setCPLUNFKBN(String value) {
		this.CPLUNFKBN = value;
	}
	public String getINOUT_KBN() {
		return INOUT_KBN;
	}
	public void setINOUT_KBN(String value) {
		this.INOUT_KBN = value;
	}
	public String getMGTNO() {
		return MGTNO;
	}
	public void setMGTNO(String value) {
		this.MGTNO = value;
	}
	public String getMN() {
		return MN;
	}
	public void setMN(String value) {
		this.MN = value;
	}
	public String getMODEL() {
		return MODEL;
	}
	public void setMODEL(String value) {
		this.MODEL = value;
	}
	public String getREPAIR_MODEL_ID() {
		return REPAIR_MODEL_ID;
	}
	public void setREPAIR_MODEL_ID(String value) {
		this.REPAIR_MODEL_ID = value;
	}
	public String getREPAIR_NO() {
		return REPAIR_NO;
	}
	public void setREPAIR_NO(String value) {
		this.REPAIR_NO = value;
	}
	public String getREQUIRED_KBN() {
		return REQUIRED_KBN;
	}
	public void setREQUIRED_KBN(String value) {
		this.REQUIRED_KBN = value;
	}
	public String getSCRID() {
		return SCRID;
	}
	public void setSCRID(String value) {
		this.SCRID = value;
	}
	public String getUSRID() {
		return USRID;
	}
	public void setUSRID(String value) {
		this.USRID = value;
	}

}
