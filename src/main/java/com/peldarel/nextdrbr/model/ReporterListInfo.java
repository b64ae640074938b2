/*
 * Carries the report counts per status as text, together with the list rows.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReporterListInfo implements Serializable {

	// 全部
	public String allCount;
	// New
	public String newCount;
	// 已Approved
	public String approvedCount;
	// 待Approve
	public String approvingCount;
	// Reject
	public String rejectCount;
	// 督林列表数据
	public List<ReporterListModel> listData;

	/**
	 * Every count starts as "0" and the list starts empty, so a result with no reports needs no
	 * further setup.
	 */
	public ReporterListInfo() {
		allCount = "0";
		newCount = "0";
		approvingCount = "0";
		approvedCount = "0";
		rejectCount = "0";
		listData = new ArrayList<ReporterListModel>();
	}
}
