/*
 * Mirrors a nested response whose sample appears in the doc comment below: a top-level code and fc
 * beside a data object, which wraps receiptCustInfo, which carries the customer strings. Both
 * nested types are static, so they can be created without an outer instance. Nothing is
 * initialised, so a caller reading a customer field must go through getData() and then
 * getReceiptCustInfo(), checking each for null first; an object with no data yields null at the
 * first step.
 */
package com.peldarel.nextdrbr.model;

public class CorpCustomerModel {

    /**
     * data : {"receiptCustInfo":{"CORPKBN":null}}
     * code : 0
     * fc :
     */

    private DataEntity data;
    /**
     * code is a String even though the sample shows the number 0, so it has to be compared as
     * text, for example "0".equals(getCode()).
     */
    private String code;
    private String fc;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFc() {
        return fc;
    }

    public void setFc(String fc) {
        this.fc = fc;
    }

    /**
     * Holds only receiptCustInfo, whose getter returns null until setReceiptCustInfo is called.
     */
    public static class DataEntity {
        /**
         * receiptCustInfo : {"CORPKBN":null}
         */

        private ReceiptCustInfoEntity receiptCustInfo;

        public ReceiptCustInfoEntity getReceiptCustInfo() {
            return receiptCustInfo;
        }

        public void setReceiptCustInfo(ReceiptCustInfoEntity receiptCustInfo) {
            this.receiptCustInfo = receiptCustInfo;
        }

        /**
         * CORPKBN is the only field in the sample, where it is null; the six other customer
         * strings work the same way and stay null until set.
         */
        public static class ReceiptCustInfoEntity {
            /**
             * CORPKBN : null
             */

            private String CORPKBN;

            private String CUSTOMER_NM;    //宾客名称
            private String CUSTOMER_CD;   // 宾客代码
            private String CUSTOMER_TAX_NM;    //纳税识别号
            private String CUSTOMER_ACCOUNT;    //账户号
            private String CUSTOMER_ADDRESS;    //地址
            private String REMARK;  //备注

            public String getCUSTOMER_CD() {
                return CUSTOMER_CD;
            }

            public void setCUSTOMER_CD(String CUSTOMER_CD) {
                this.CUSTOMER_CD = CUSTOMER_CD;
            }

            public String getCUSTOMER_NM() {
                return CUSTOMER_NM;
            }

            public void setCUSTOMER_NM(String CUSTOMER_NM) {
                this.CUSTOMER_NM = CUSTOMER_NM;
            }

            public String getCUSTOMER_TAX_NM() {
                return CUSTOMER_TAX_NM;
            }

            public void setCUSTOMER_TAX_NM(String CUSTOMER_TAX_NM) {
                this.CUSTOMER_TAX_NM = CUSTOMER_TAX_NM;
            }

            public String getCUSTOMER_ACCOUNT() {
                return CUSTOMER_ACCOUNT;
            }

            public void setCUSTOMER_ACCOUNT(String CUSTOMER_ACCOUNT) {
                this.CUSTOMER_ACCOUNT = CUSTOMER_ACCOUNT;
            }

            public String getCUSTOMER_ADDRESS() {
                return CUSTOMER_ADDRESS;
            }

            public void setCUSTOMER_ADDRESS(String CUSTOMER_ADDRESS) {
                this.CUSTOMER_ADDRESS = CUSTOMER_ADDRESS;
            }

            public String getREMARK() {
                return REMARK;
            }

            public void setREMARK(String REMARK) {
                this.REMARK = REMARK;
            }

            public String getCORPKBN() {
                return CORPKBN;
            }

            public void setCORPKBN(String CORPKBN) {
                this.CORPKBN = CORPKBN;
            }
        }
    }
}
