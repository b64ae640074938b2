package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class ReporterListModel implements Serializable {

	// 管理NO
	public String mngNo;
	// CGR ID
	public String cgrCode;
	// 项目名
	public String projectName;
	// 代理店名
	public String dealerName;
	// 工场名
	public String workShop;
	// 日付
	public String workDate;
	// 报告书状态
	public String status;
	// PDF Url
	public String pdfUrl;

	/**
	 * Every field starts empty, so no field is null on a new row.
	 */
	public ReporterListModel() {
		// 初始化
		mngNo = "";
		cgrCode = "";
		projectName = "";
		dealerName = "";
		workShop = "";
		workDate = "";
		status = "";
		pdfUrl = "";
	}
}
