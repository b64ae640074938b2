/*
 * Row type for a local database table of per-unit details kept for temporary printing. The library
 * maps each private field, with its getter and setter, to a column, and the @Id field is the key.
 * Every data field is a string and is null until set.
 */
package com.peldarel.nextdrbr.model;

import org.kymjs.aframe.database.annotate.Id;

/**
 * 临时打印用的本台信息，每个管理No (mgtno) 一条。
 */
public class PrintCacheBean {

    @Id
    private int id;
    /** 管理No */
    private String mgtno;
    /** REPAIR_MODEL_ID */
    private String rsId;
    /** 保修书号 */
    private String number;
    /** 机型 */
    private String rsModel;
    /** 机番 */
    private String rsNumber;
    /** 设置日期 */
    private String buyDate;
    /** 内外机区分 */
    private String type;
    /** 安装位置 */
    private String location;
    /** REPAIR_SBU_NO */
    private String srNo;
    /** 备注 */
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMgtno() {
        return mgtno;
    }

    public void setMgtno(String mgtno) {
        this.mgtno = mgtno;
    }

    public String getRsId() {
        return rsId;
    }

    public void setRsId(String rsId) {
        this.rsId = rsId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRsModel() {
        return rsModel;
    }

    public void setRsModel(String rsModel) {
        this.rsModel = rsModel;
    }

    public String getRsNumber() {
        return rsNumber;
    }

    public void setRsNumber(String rsNumber) {
        this.rsNumber = rsNumber;
    }

    public String getBuyDate() {
        return buyDate;
    }

    /**
     * Stored as text, so the date keeps whatever format the caller passed in.
     */
    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSrNo() {
        return srNo;
    }

    public void setSrNo(String srNo) {
        this.srNo = srNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
