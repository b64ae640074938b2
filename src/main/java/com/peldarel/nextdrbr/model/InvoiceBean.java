/*
 * Describes one invoicing company and its receipt types in two levels: each ReceiptTypeListEntity
 * names a first-level type and lists its second-level types, as in the sample below. Implementing
 * IPickerViewData lets the picker library show the object by the text getPickerViewText returns.
 */
package com.peldarel.nextdrbr.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class InvoiceBean implements IPickerViewData{

    /**
     * corpName : 展厅发票测试主体1
     * receiptTypeList : [{"firstReceiptType":"业务收据","secondReceiptType":["正品业务收据","旧机业务收据","零件业务收据"]},{"firstReceiptType":"其他收据","secondReceiptType":["FR发票","MIT发票"]},{"firstReceiptType":"零售发票","secondReceiptType":["固定资产发票","出库单"]}]
     */


    private String corpName;
    private List<ReceiptTypeListEntity> receiptTypeList;

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public List<ReceiptTypeListEntity> getReceiptTypeList() {
        return receiptTypeList;
    }

    public void setReceiptTypeList(List<ReceiptTypeListEntity> receiptTypeList) {
        this.receiptTypeList = receiptTypeList;
    }

    /**
     * Supplies corpName as the picker label, so an object whose corpName was never set gives null
     * as its text.
     */
    @Override
    public String getPickerViewText() {
        return corpName;
    }

    /**
     * One first-level entry; secondReceiptType stays null until set, so callers have to check it
     * before reading the sub-types.
     */
    public static class ReceiptTypeListEntity {
        /**
         * firstReceiptType : 业务收据
         * secondReceiptType : ["正品业务收据","旧机业务收据","零件业务收据"]
         */

        private String firstReceiptType;
        private List<String> secondReceiptType;

        public String getFirstReceiptType() {
            return firstReceiptType;
        }

        public void setFirstReceiptType(String firstReceiptType) {
            this.firstReceiptType = firstReceiptType;
        }

        public List<String> getSecondReceiptType() {
            return secondReceiptType;
        }

        public void setSecondReceiptType(List<String> secondReceiptType) {
            this.secondReceiptType = secondReceiptType;
        }
    }
}
