/*
 * Describes one photo category: a key, a category code and name, two required-photo flags and one
 * more string, each with a getter and setter.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

import org.kymjs.aframe.database.annotate.Id;

public class PhotoTypeModel implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after field edits, as long as
	 * the change stays compatible.
	 */
	private static final long serialVersionUID = -5358596269241718403L;

	@Id
	public int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	private String DISCR_NM;//区分名称

	public String getDISCR_NM() {
		return DISCR_NM;
	}

	public void setDISCR_NM(String dISCR_NM) {
		DISCR_NM = dISCR_NM;
	}

	/**
	 * The flags are Strings, so a check for required must compare text against "1", not a number.
	 */
	private String NUMITEM1;//１メンテ完了表示(3点必須)（０：不要 １：必須）
	private String NUMITEM2;//２設置写真(１機器のみ必須)（０：不要 １：必須）
	private String DISCR_CD;//区分コード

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

	private String CHARRES1;//写真優先中止追加

}
