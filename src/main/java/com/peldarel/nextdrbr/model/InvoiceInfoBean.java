package com.peldarel.nextdrbr.model;

/**
 * 发票内容选项 (wk.getReceiptType)
 * data 是 JSON 文本: [{"corpName":"","receiptTypeList":[{"firstReceiptType":"","secondReceiptType":[]}]}]
 */
public class InvoiceInfoBean extends BaseModel<String> {
}
