/*
 * Holds one answered inspection record, with an integer key marked by the framework's @Id
 * annotation and every other value stored as a string. Each field is public and also has a getter
 * and setter, so both routes read and write the same value. Every string starts non-null: most
 * start as "", while grpRs, itemRs and modifyFlg start as "0". A fresh object therefore reads back
 * those defaults until a setter replaces them, and passing null to a setter is the only way to
 * make a getter return null.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

import org.kymjs.aframe.database.annotate.Id;
import org.kymjs.aframe.database.annotate.Transient;

// 类名称：CheckItemResultDBModel 检查项目
public class CheckItemResultDBModel implements Serializable{

	/**
	 * Fixing the serial version keeps earlier serialized forms readable after compatible changes
	 * such as adding a field.
	 */
	@Transient
	private static final long serialVersionUID = -4389183145887307401L;
	/**
	 * id
	 */
	@Id
	public int id;
	/**
	 * grpHistoryId and mgtId start empty rather than null, so string comparisons on a fresh object
	 * run without a null check.
	 */
	public String grpHistoryId = "";
	public String mgtId = "";
	/**
	 * 防贿赂人员
	 */
	public String reporterId = "";
	/**
	 * 防贿赂项目_Id_cat
	 */
	public String grpId = "";
	/**
	 * 防贿赂是否回答
	 */
	public String grpRsFlg = "";
	/**
	 * 防贿赂结果—回答
	 */
	public String grpRs = "0";
	/**
	 * 防贿赂网络图片
	 */
	public String grpNetRsImage = "";
	/**
	 * 防贿赂本地图片
	 */
	public String grpLocRsImage = "";
	/**
	 * 防贿赂新规—描述
	 */
	public String grpDetail = "";
	/**
	 * 防贿赂新规收取标识
	 */
	public String grpFlg = "";
	/**
	 * 检查项目_Id_cat
	 */
	public String itemId = "";
	/**
	 * 检查项目结果—回答
	 */
	public String itemRs = "0";
	/**
	 * 检查项目结果-描述
	 */
	public String itemDetail = "";
	/**
	 * 检查项目是否给分
	 */
	public String itemPoint = "";
	/**
	 * 检查项目额外点检信息维修产品拿回或者没修好
	 */
	public String itemExtra = "";
	/**
	 * 检查项目黄色状态的问题
	 */
	public String itemYellow = "";
	/**
	 * 项目是否修改
	 */
	public String modifyFlg = "0";
	/**
	 * flag starts as "", unlike modifyFlg which starts at "0", so a blank check and a "0" check on
	 * these two fields give different answers on a fresh object.
	 */
	public String flag = "";
	/**
	 * 是否是客户要求
	 */
	public String violationFlg = "";

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * id stays 0 on a new object until setId or a direct field write sets it.
	 */
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getGrpHistoryId() {
		return grpHistoryId;
	}
	
	public void setGrpHistoryId(String grpHistoryId) {
		this.grpHistoryId = grpHistoryId;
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
	
	public String getGrpId() {
		return grpId;
	}
	
	public void setGrpId(String grpId) {
		this.grpId = grpId;
	}
	
	public String getGrpRsFlg() {
		return grpRsFlg;
	}
	
	public void setGrpRsFlg(String grpRsFlg) {
		this.grpRsFlg = grpRsFlg;
	}
	
	public String getGrpRs() {
		return grpRs;
	}
	
	public void setGrpRs(String grpRs) {
		this.grpRs = grpRs;
	}
	
	public String getGrpNetRsImage() {
		return grpNetRsImage;
	}
	
	public void setGrpNetRsImage(String grpNetRsImage) {
		this.grpNetRsImage = grpNetRsImage;
	}
	
	public String getGrpLocRsImage() {
		return grpLocRsImage;
	}
	
	public void setGrpLocRsImage(String grpLocRsImage) {
		this.grpLocRsImage = grpLocRsImage;
	}
	
	public String getGrpDetail() {
		return grpDetail;
	}
	
	public void setGrpDetail(String grpDetail) {
		this.grpDetail = grpDetail;
	}
	
	public String getGrpFlg() {
		return grpFlg;
	}
	
	public void setGrpFlg(String grpFlg) {
		this.grpFlg = grpFlg;
	}
	
	public String getItemId() {
		return itemId;
	}
	
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	
	/**
	 * Returns "0" for an item never answered, because itemRs is initialised to "0", not to an
	 * empty string.
	 */
	public String getItemRs() {
		return itemRs;
	}
	
	public void setItemRs(String itemRs) {
		this.itemRs = itemRs;
	}
	
	public String getItemDetail() {
		return itemDetail;
	}
	
	public void setItemDetail(String itemDetail) {
		this.itemDetail = itemDetail;
	}
	
	public String getItemPoint() {
		return itemPoint;
	}
	
	public void setItemPoint(String itemPoint) {
		this.itemPoint = itemPoint;
	}
	
	public String getItemExtra() {
		return itemExtra;
	}
	
	public void setItemExtra(String itemExtra) {
		this.itemExtra = itemExtra;
	}
	
	public String getItemYellow() {
		return itemYellow;
	}
	
	public void setItemYellow(String itemYellow) {
		this.itemYellow = itemYellow;
	}
	
	/**
	 * Starts at "0"; nothing in this class changes it, so any other value comes from setModifyFlg
	 * or a direct field write.
	 */
	public String getModifyFlg() {
		return modifyFlg;
	}
	
	public void setModifyFlg(String modifyFlg) {
		this.modifyFlg = modifyFlg;
	}

	public String getViolationFlg() {
		return violationFlg;
	}

	public void setViolationFlg(String violationFlg) {
		this.violationFlg = violationFlg;
	}
}
