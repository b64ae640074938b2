/*
 * Bundles one report's base record with its two lists of related records, so they can travel as
 * one serializable object. The constructor fills all three fields so none is null on a new
 * instance, and the setters replace the references outright.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReporterInfoModel implements Serializable {

	// 基本数据
	public ReporterBaseDBModel baseInfo;
	// 结果保证数据
	public List<InstallGuaranteeDBModel> guaranteeList;
	// CHECK项目结果数据
	public List<CheckItemResultDBModel> checkItemList;

	/**
	 * Starting with empty lists means a report with no related rows has an empty list, not null.
	 */
	public ReporterInfoModel() {
		baseInfo = new ReporterBaseDBModel();
		guaranteeList = new ArrayList<InstallGuaranteeDBModel>();
		checkItemList = new ArrayList<CheckItemResultDBModel>();
	}

	public ReporterBaseDBModel getBaseInfo() {
		return baseInfo;
	}

	public void setBaseInfo(ReporterBaseDBModel baseInfo) {
		this.baseInfo = baseInfo;
	}

	/**
	 * Returns the live list, so adding to it changes this object's contents.
	 */
	public List<InstallGuaranteeDBModel> getGuaranteeList() {
		return guaranteeList;
	}

	public void setGuaranteeList(List<InstallGuaranteeDBModel> guaranteeList) {
		this.guaranteeList = guaranteeList;
	}

	public List<CheckItemResultDBModel> getCheckItemList() {
		return checkItemList;
	}

	public void setCheckItemList(List<CheckItemResultDBModel> checkItemList) {
		this.checkItemList = checkItemList;
	}

}
