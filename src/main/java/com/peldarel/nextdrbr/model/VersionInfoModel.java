/*
 * Models a two-level record: an outer object with a data entry, code and fc, where data points to
 * a nested DataEntity holding the remaining fields. Every field except DataEntity's ID is a
 * string, so values such as IS_FORCED, IS_UPDATE and VERSION_CODE must be compared or parsed by
 * the caller.
 */
package com.peldarel.nextdrbr.model;

public class VersionInfoModel {

    /**
     * Null until setData is called, so getData().getVERSION_CODE() on a fresh object throws a
     * NullPointerException.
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
     * Declared static, so a DataEntity can be created without an enclosing VersionInfoModel
     * instance.
     */
    public static class DataEntity {

        private int ID;
        private String VERSION_CODE;
        private String APK_URL;
        private String INFO;
        private String CODE;
        private String IS_FORCED;
        private String IS_UPDATE;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getVERSION_CODE() {
            return VERSION_CODE;
        }

        public void setVERSION_CODE(String VERSION_CODE) {
            this.VERSION_CODE = VERSION_CODE;
        }

        public String getAPK_URL() {
            return APK_URL;
        }

        public void setAPK_URL(String APK_URL) {
            this.APK_URL = APK_URL;
        }

        public String getINFO() {
            return INFO;
        }

        public void setINFO(String INFO) {
            this.INFO = INFO;
        }

        /**
         * DataEntity's CODE is a separate field from the outer code, so setting one leaves the
         * other as it was.
         */
        public String getCODE() {
            return CODE;
        }

        public void setCODE(String CODE) {
            this.CODE = CODE;
        }

        public String getIS_FORCED() {
            return IS_FORCED;
        }

        public void setIS_FORCED(String IS_FORCED) {
            this.IS_FORCED = IS_FORCED;
        }

        public String getIS_UPDATE() {
            return IS_UPDATE;
        }

        public void setIS_UPDATE(String IS_UPDATE) {
            this.IS_UPDATE = IS_UPDATE;
        }
    }
}
