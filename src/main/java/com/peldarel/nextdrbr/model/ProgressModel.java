/*
 * Models one progress entry for a category: a category code and name, a progress code and name, a
 * done or not-done marker and a required flag, all strings, plus an integer key for the aframe
 * database layer.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

import org.kymjs.aframe.database.annotate.Id;

public class ProgressModel implements Serializable{

	/**
	 * Public and also reachable through getId and setId, so code may read or write it either way;
	 * both paths use the same field.
	 */
	@Id
	public int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	private String DISCR_CD;//区分コード
	private String DISCR_NM;//区分名
	private String PROG_CD;//進捗コード
	private String PROG_NM;//進捗名区分
	private String CPLUNFKBN;//完/未区分

	public String getDISCR_CD() {
		return DISCR_CD;
	}
	public void setDISCR_CD(String dISCR_CD) {
		DISCR_CD = dISCR_CD;
	}
	public String getDISCR_NM() {
		return DISCR_NM;
	}
	public void setDISCR_NM(String dISCR_NM) {
		DISCR_NM = dISCR_NM;
	}
	public String getPROG_CD() {
		return PROG_CD;
	}
	public void setPROG_CD(String pROG_CD) {
		PROG_CD = pROG_CD;
	}
	public String getPROG_NM() {
		return PROG_NM;
	}
	public void setPROG_NM(String pROG_NM) {
		PROG_NM = pROG_NM;
	}
	public String getCPLUNFKBN() {
		return CPLUNFKBN;
	}
	public void setCPLUNFKBN(String cPLUNFKBN) {
		CPLUNFKBN = cPLUNFKBN;
	}

	public String getREQUIRED_KBN () {
		return REQUIRED_KBN;
	}

	public void setREQUIRED_KBN(String REQUIRED_KBN) {
		this.REQUIRED_KBN = REQUIRED_KBN;
	}

	/**
	 * Declared last but handled like the other string fields, with a plain getter and setter.
	 */
	private String REQUIRED_KBN; //必須フラグ

}
