/*
 * Pairs a KURADASINOIRAINO code with a REQUESTDATE, both kept as plain strings behind a getter and
 * a setter.
 */
package com.peldarel.nextdrbr.model;

/**
 *  外作集配实体类
 * 
 *
 */
public class OutHouseModel {
	/**
	 * 外作コード
	 */
	private String KURADASINOIRAINO;
	/**
	 * 集配日期
	 */
	private String REQUESTDATE;
	public String getKURADASINOIRAINO() {
		return KURADASINOIRAINO;
	}
	public void setKURADASINOIRAINO(String kURADASINOIRAINO) {
		KURADASINOIRAINO = kURADASINOIRAINO;
	}
	/**
	 * The date is a string, so no format is checked or enforced here.
	 */
	public String getREQUESTDATE() {
		return REQUESTDATE;
	}
	public void setREQUESTDATE(String rEQUESTDATE) {
		REQUESTDATE = rEQUESTDATE;
	}
}
