/*
 * Mirrors a payment response: code and fc strings and a data object holding one payInfo entity
 * with trade numbers, prices, status codes and a signature. Prices are doubles and status codes
 * are ints, so the sample's ALL_PRICE 400 and TRADE_METHOD 1 are held as numbers, while trade
 * numbers stay strings. Nested objects are not created by default, so getData() and getPayInfo()
 * return null until set.
 */
package com.peldarel.nextdrbr.model;

/**
 * 付款信息实体类
 * 
 *
 */
public class PaymentInfoModel {

    /**
     * code : 000000
     * data : {"payInfo":{"ALL_PRICE":400,"CONFIRM_STATUS":0,"OUT_TRADE_NO":"92000005000003015","PRICE":400,"SIGN_DIGITAL":"","TRADE_METHOD":1,"TRADE_NO":"7a8d8f864e22c247df44bf158d10c83e426bdb417416aea4d0c24256703d4b84\r\n","TRADE_STATUS":1}}
     * fc : 01
     */

    private DataEntity data;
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
     * Static wrapper that holds only the payInfo reference and needs no outer instance.
     */
    public static class DataEntity {
        /**
         * payInfo : {"ALL_PRICE":400,"CONFIRM_STATUS":0,"OUT_TRADE_NO":"92000005000003015","PRICE":400,"SIGN_DIGITAL":"","TRADE_METHOD":1,"TRADE_NO":"7a8d8f864e22c247df44bf158d10c83e426bdb417416aea4d0c24256703d4b84\r\n","TRADE_STATUS":1}
         */

        private PayInfoEntity payInfo;

        public PayInfoEntity getPayInfo() {
            return payInfo;
        }

        public void setPayInfo(PayInfoEntity payInfo) {
            this.payInfo = payInfo;
        }

        public static class PayInfoEntity {
            /**
             * ALL_PRICE : 400
             * CONFIRM_STATUS : 0
             * OUT_TRADE_NO : 92000005000003015
             * PRICE : 400
             * SIGN_DIGITAL :
             * TRADE_METHOD : 1
             * TRADE_NO : 7a8d8f864e22c247df44bf158d10c83e426bdb417416aea4d0c24256703d4b84


             * TRADE_STATUS : 1
             */

            private String OUT_TRADE_NO;
            /**
             * Kept exactly as given, including trailing characters such as the \r\n at the end of
             * the sample value, so an equals check against a trimmed number fails unless the
             * caller trims first.
             */
            private String TRADE_NO;
            /**
             * Amounts are doubles, so 400 reads back as 400.0 and fractional sums are subject to
             * binary rounding; for example, 0.1 plus 0.2 gives 0.30000000000000004.
             */
            private double ALL_PRICE;
            private double PRICE;
            /**
             * The three int codes default to 0 when never set, which is the same as the sample's
             * CONFIRM_STATUS 0, so an unset value looks identical to that one.
             */
            private int CONFIRM_STATUS;
            private int TRADE_METHOD;
            private int TRADE_STATUS;
            /**
             * The signature is a byte array, and getSIGN_DIGITAL returns that same array rather
             * than a copy, so writing into the result changes this model.
             */
            private byte[] SIGN_DIGITAL;

            public String getOUT_TRADE_NO() {
                return OUT_TRADE_NO;
            }

            public void setOUT_TRADE_NO(String OUT_TRADE_NO) {
                this.OUT_TRADE_NO = OUT_TRADE_NO;
            }

            public String getTRADE_NO() {
                return TRADE_NO;
            }

            public void setTRADE_NO(String TRADE_NO) {
                this.TRADE_NO = TRADE_NO;
            }

            public double getALL_PRICE() {
                return ALL_PRICE;
            }

            public void setALL_PRICE(double ALL_PRICE) {
                this.ALL_PRICE = ALL_PRICE;
            }

            public double getPRICE() {
                return PRICE;
            }

            public void setPRICE(double PRICE) {
                this.PRICE = PRICE;
            }

            public int getCONFIRM_STATUS() {
                return CONFIRM_STATUS;
            }

            public void setCONFIRM_STATUS(int CONFIRM_STATUS) {
                this.CONFIRM_STATUS = CONFIRM_STATUS;
            }

            public int getTRADE_METHOD() {
                return TRADE_METHOD;
            }

            public void setTRADE_METHOD(int TRADE_METHOD) {
                this.TRADE_METHOD = TRADE_METHOD;
            }

            public int getTRADE_STATUS() {
                return TRADE_STATUS;
            }

            public void setTRADE_STATUS(int TRADE_STATUS) {
                this.TRADE_STATUS = TRADE_STATUS;
            }

            public byte[] getSIGN_DIGITAL() {
                return SIGN_DIGITAL;
            }

            public void setSIGN_DIGITAL(byte[] SIGN_DIGITAL) {
                this.SIGN_DIGITAL = SIGN_DIGITAL;
            }
        }
    }
}
