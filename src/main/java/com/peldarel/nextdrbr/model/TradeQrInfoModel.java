/*
 * Models a nested result with sc, code and fc strings, plus data, which holds a qrurl string and a
 * tradeInfo record. It has the same shape as TradeInfoModel, but its trade record has no TRADE_NO
 * and stores QR as raw bytes rather than a list. Each level stays null until set, so a caller must
 * check getData() and getTradeInfo() before reading deeper.
 */
package com.peldarel.nextdrbr.model;

public class TradeQrInfoModel {

    private DataEntity data;
    /**
     * A top-level String that TradeInfoModel does not have; like code and fc, it is null until
     * set.
     */
    private String sc;
    private String code;
    private String fc;

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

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
     * Static, so it can be created without an outer TradeQrInfoModel.
     */
    public static class DataEntity {

        /**
         * Stored as plain text next to the byte QR below; this class does not check the two
         * against each other.
         */
        private String qrurl;
        private TradeInfoEntity tradeInfo;

        public String getQrurl() {
            return qrurl;
        }

        public void setQrurl(String qrurl) {
            this.qrurl = qrurl;
        }

        public TradeInfoEntity getTradeInfo() {
            return tradeInfo;
        }

        public void setTradeInfo(TradeInfoEntity tradeInfo) {
            this.tradeInfo = tradeInfo;
        }

        public static class TradeInfoEntity {

            private String MGTNO;
            private String OUT_TRADE_NO;
            private String PLAN_VIVISTDATE;
            private String SE_CD;
            /**
             * An int, so it reads 0 when unset, and an unset status looks the same as a stored 0.
             */
            private int TRADE_STATUS;
            /**
             * Raw bytes, unlike the List<?> field of the same name in TradeInfoModel; it is null
             * until set.
             */
            private byte[] QR;

            public String getMGTNO() {
                return MGTNO;
            }

            public void setMGTNO(String MGTNO) {
                this.MGTNO = MGTNO;
            }

            public String getOUT_TRADE_NO() {
                return OUT_TRADE_NO;
            }

            public void setOUT_TRADE_NO(String OUT_TRADE_NO) {
                this.OUT_TRADE_NO = OUT_TRADE_NO;
            }

            public String getPLAN_VIVISTDATE() {
                return PLAN_VIVISTDATE;
            }

            public void setPLAN_VIVISTDATE(String PLAN_VIVISTDATE) {
                this.PLAN_VIVISTDATE = PLAN_VIVISTDATE;
            }

            public String getSE_CD() {
                return SE_CD;
            }

            public void setSE_CD(String SE_CD) {
                this.SE_CD = SE_CD;
            }

            public int getTRADE_STATUS() {
                return TRADE_STATUS;
            }

            public void setTRADE_STATUS(int TRADE_STATUS) {
                this.TRADE_STATUS = TRADE_STATUS;
            }

            /**
             * Returns the array reference itself rather than a copy, so writing into the returned
             * array changes this object.
             */
            public byte[] getQR() {
                return QR;
            }

            /**
             * Keeps the caller's array reference, so later changes the caller makes to that array
             * show up here.
             */
            public void setQR(byte[] QR) {
                this.QR = QR;
            }
        }
    }
}
