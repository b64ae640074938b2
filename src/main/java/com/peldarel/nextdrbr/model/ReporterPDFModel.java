/*
 * Holds a report PDF's bytes together with its page count and current page, both kept as text.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class ReporterPDFModel implements Serializable {

	// PDF二进制文件byte[]
	public byte[] byteContent;

	// 报告书pdf文件最大页数
	public String maxCount;

	// 报告书pdf当前页数
	public String currentIndex;

	/**
	 * Both start at "1": a one-page document shown on its first page.
	 */
	public ReporterPDFModel() {
		maxCount = "1";
		currentIndex = "1";
	}

}
