/*
 * Wraps an image's raw bytes; the array stays null until assigned.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class ReporterImageModel implements Serializable {

	// 图片二进制文件byte[]
	public byte[] byteContent;
}
