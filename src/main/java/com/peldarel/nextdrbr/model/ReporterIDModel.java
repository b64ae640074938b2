/*
 * Holds four text fields that identify a report and its list title and date, each starting empty.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class ReporterIDModel implements Serializable {

	// 督临ID
	public String reporterID = "";

	// 報告書ID
	public String mgtId = "";

	// 报告书列表标题
	public String prjName = "";

	// 督临日
	public String guidanceDate = "";
}
