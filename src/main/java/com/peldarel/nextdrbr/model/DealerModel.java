/*
 * Serializable pair of dealer code and name, both starting empty.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class DealerModel implements Serializable{

	/** 经销商编码 */
	public String code = "";

	/** 经销商名称 */
	public String name = "";
}
