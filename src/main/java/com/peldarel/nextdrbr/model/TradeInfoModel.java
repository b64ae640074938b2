/*
 * Models a nested result: code and fc strings at the top level, plus data, which wraps a tradeInfo
 * record of trade fields. Reaching a trade field takes getData().getTradeInfo() followed by the
 * field's getter. Each level stays null until set, so a caller walking this chain must check every
 * step.
 */
package com.peldarel.nextdrbr.model;

import java.util.List;

public class TradeInfoModel {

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
     * Declared static, so it can be created without an enclosing TradeInfoModel instance.
     */
    public static class DataEntity {

        private TradeInfoEntity tradeInfo;

        public TradeInfoEntity getTradeInfo() {
            return tradeInfo;
        }

        public void setTradeInfo(TradeInfoEntity tradeInfo) {
            this.tradeInfo = tradeInfo;
        }

        /**
         * Also static, so it can be built on its own and then attached through setTradeInfo.
         */
        public static class TradeInfoEntity {

            private String TRADE_NO;
            private String MGTNO;
            private String OUT_TRADE_NO;
            private String PLAN_VIVISTDATE;
            private String SE_CD;
            /**
             * Unlike the String fields, which default to null, this int reads 0 when never set, so
             * an unset status cannot be told apart from a real 0.
             */
            private int TRADE_STATUS;
            /**
             * Declared as List<?>, so its element type is unknown here and a caller must cast each
             * element; TradeQrInfoModel declares the field of the same name as byte[] instead.
             */
            private List<?> QR;

            public String getTRADE_NO() {
                return TRADE_NO;
            }

            public void setTRADE_NO(String TRADE_NO) {
                this.TRADE_NO = TRADE_NO;
            }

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
             * Hands back the stored list reference itself, so changes made through it also change
             * this object.
             */
            public List<?> getQR() {
                return QR;
            }

            public void setQR(List<?> QR) {
                this.QR = QR;
            }
        }
    }
}
