/*
 * Keeps one invoice record: an int id marked with @Id and six invoice strings, each with a getter
 * and setter. Unlike most models beside it, the class is not Serializable. No field has a default,
 * so every string getter returns null until its setter runs.
 */
package com.peldarel.nextdrbr.model;

import org.kymjs.aframe.database.annotate.Id;

// 发票信息
public class InvoiceInfoModel {

    /**
     * DEVIL_NAME : 销售
     * INVOICE_CLASS : 零售
     * INVOICE_CODE : 发票代码
     * INVOICE_COMPANY : 场所
     * INVOICE_CONTENT : 发票号
     * MANAGE_NO : 管理No
     */

    @Id
    private int id;
    /**
     * Names follow the keys listed in the doc comment, spelling included, and each getter and
     * setter repeats its field's name after get or set.
     */
    private String DEVIL_NAME;
    private String INVOICE_CLASS;
    private String INVOICE_CODE;
    private String INVOICE_COMPANY;
    private String INVOICE_CONTENT;
    private String MANAGE_NO;

    /**
     * Returns 0 for a record that has not yet been given an id.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDEVIL_NAME() {
        return DEVIL_NAME;
    }

    public void setDEVIL_NAME(String DEVIL_NAME) {
        this.DEVIL_NAME = DEVIL_NAME;
    }

    public String getINVOICE_CLASS() {
        return INVOICE_CLASS;
    }

    public void setINVOICE_CLASS(String INVOICE_CLASS) {
        this.INVOICE_CLASS = INVOICE_CLASS;
    }

    public String getINVOICE_CODE() {
        return INVOICE_CODE;
    }

    public void setINVOICE_CODE(String INVOICE_CODE) {
        this.INVOICE_CODE = INVOICE_CODE;
    }

    public String getINVOICE_COMPANY() {
        return INVOICE_COMPANY;
    }

    public void setINVOICE_COMPANY(String INVOICE_COMPANY) {
        this.INVOICE_COMPANY = INVOICE_COMPANY;
    }

    public String getINVOICE_CONTENT() {
        return INVOICE_CONTENT;
    }

    public void setINVOICE_CONTENT(String INVOICE_CONTENT) {
        this.INVOICE_CONTENT = INVOICE_CONTENT;
    }

    public String getMANAGE_NO() {
        return MANAGE_NO;
    }

    public void setMANAGE_NO(String MANAGE_NO) {
        this.MANAGE_NO = MANAGE_NO;
    }
}
