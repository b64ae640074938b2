/*
 * Records when a report was last read, as a row keyed by an int id and linked to a report and a
 * reporter by text IDs, each starting empty.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

import org.kymjs.aframe.database.annotate.Id;
import org.kymjs.aframe.database.annotate.Transient;

public class ReporterReadHistoryDBModel implements Serializable {

	@Transient
	private static final long serialVersionUID = 1L;
	// 主键
	@Id
	public int id;
	// 报告书ID
	public String mgtId = "";
	// 督临ID
	public String reporterId = "";
	// 最后读过日期
	public String lastReadDate = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMgtId() {
		return mgtId;
	}

	public void setMgtId(String mgtId) {
		this.mgtId = mgtId;
	}

	public String getReporterId() {
		return reporterId;
	}

	public void setReporterId(String reporterId) {
		this.reporterId = reporterId;
	}

	public String getLastReadDate() {
		return lastReadDate;
	}

	/**
	 * The date is stored as the given text; no format is checked.
	 */
	public void setLastReadDate(String lastReadDate) {
		this.lastReadDate = lastReadDate;
	}
}
