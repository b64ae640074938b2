/*
 * Mirrors a nested response: the outer object holds a code, an fc string and a data block, the
 * data block holds one receipt record, and that record holds the customer and billing strings.
 * Callers reach a value through getData().getReceiptInfo() and then the field getter. Each level
 * is null until something sets it, so every step needs a null check. Unlike the photo models, none
 * of these types is Serializable or carries an @Id key.
 */
package com.peldarel.nextdrbr.model;

public class ReceiptInfoModel {

    /**
     * Null until setData is called; no default DataEntity is created.
     */
    private DataEntity data;
    /**
     * Kept as a String with no parsing, so comparisons against it must use string equality.
     */
    private String code;
    /**
     * Stored and returned as set; nothing in this class reads it.
     */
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
     * Static nested, so it can be created without an outer ReceiptInfoModel instance, for example
     * by a mapper that builds it through its no-argument constructor.
     */
    public static class DataEntity {

        private ReceiptInfoEntity receiptInfo;

        public ReceiptInfoEntity getReceiptInfo() {
            return receiptInfo;
        }

        public void setReceiptInfo(ReceiptInfoEntity receiptInfo) {
            this.receiptInfo = receiptInfo;
        }

        /**
         * Also static, one level deeper; it has only the implicit no-argument constructor, so its
         * values arrive through the setters.
         */
        public static class ReceiptInfoEntity {

            private String RECEIPT_CATEGORIES;//売掛可否区分
            private String CUSTOM_NO;//得意先コード
            /**
             * Holds the address as one string with no split into parts.
             */
            private String ADDRESS;
            private String BANK_ACCOUNT;//銀行口座
            private String CUSTOM_TYPE;//標準得意先
            private String EMAIL;//表示民メール
            private String PHONE;//表示電話番号
            private String TAX_NO;//インボイス番号
            private String CORP_NAME;
            private String RECEIPT_CODE;
            /**
             * The receipt text is split over two fields, FIRST and SECOND; this class does not
             * join them.
             */
            private String RECEIPT_TEXT_FIRST;//请求先文字1
            private String RECEIPT_TEXT_SECOND;//请求先文字2
            private String RECEIPT_TYPE;//前年支払方法区分

            public String getRECEIPT_CATEGORIES() {
                return RECEIPT_CATEGORIES;
            }

            public void setRECEIPT_CATEGORIES(String RECEIPT_CATEGORIES) {
                this.RECEIPT_CATEGORIES = RECEIPT_CATEGORIES;
            }

            public String getCUSTOM_NO() {
                return CUSTOM_NO;
            }

            public void setCUSTOM_NO(String CUSTOM_NO) {
                this.CUSTOM_NO = CUSTOM_NO;
            }

            public String getADDRESS() {
                return ADDRESS;
            }

            public void setADDRESS(String ADDRESS) {
                this.ADDRESS = ADDRESS;
            }

            public String getBANK_ACCOUNT() {
                return BANK_ACCOUNT;
            }

            public void setBANK_ACCOUNT(String BANK_ACCOUNT) {
                this.BANK_ACCOUNT = BANK_ACCOUNT;
            }

            public String getCUSTOM_TYPE() {
                return CUSTOM_TYPE;
            }

            public void setCUSTOM_TYPE(String CUSTOM_TYPE) {
                this.CUSTOM_TYPE = CUSTOM_TYPE;
            }

            public String getEMAIL() {
                return EMAIL;
            }

            public void setEMAIL(String EMAIL) {
                this.EMAIL = EMAIL;
            }

            public String getPHONE() {
                return PHONE;
            }

            public void setPHONE(String PHONE) {
                this.PHONE = PHONE;
            }

            public String getTAX_NO() {
                return TAX_NO;
            }

            public void setTAX_NO(String TAX_NO) {
                this.TAX_NO = TAX_NO;
            }

            public String getCORP_NAME() {
                return CORP_NAME;
            }

            public void setCORP_NAME(String CORP_NAME) {
                this.CORP_NAME = CORP_NAME;
            }

            public String getRECEIPT_CODE() {
                return RECEIPT_CODE;
            }

            public void setRECEIPT_CODE(String RECEIPT_CODE) {
                this.RECEIPT_CODE = RECEIPT_CODE;
            }

            public String getRECEIPT_TEXT_FIRST() {
                return RECEIPT_TEXT_FIRST;
            }

            public void setRECEIPT_TEXT_FIRST(String RECEIPT_TEXT_FIRST) {
                this.RECEIPT_TEXT_FIRST = RECEIPT_TEXT_FIRST;
            }

            public String getRECEIPT_TEXT_SECOND() {
                return RECEIPT_TEXT_SECOND;
            }

            public void setRECEIPT_TEXT_SECOND(String RECEIPT_TEXT_SECOND) {
                this.RECEIPT_TEXT_SECOND = RECEIPT_TEXT_SECOND;
            }

            public String getRECEIPT_TYPE() {
                return RECEIPT_TYPE;
            }

            public void setRECEIPT_TYPE(String RECEIPT_TYPE) {
                this.RECEIPT_TYPE = RECEIPT_TYPE;
            }
        }
    }
}
