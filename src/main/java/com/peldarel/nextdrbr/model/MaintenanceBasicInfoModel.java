/*
 * Holds a response with a string code, a string fc and a list of data rows, laid out to match the
 * sample JSON in the comment below. Each row has character, numeric and audit fields, and it may
 * hold a parentList of rows of its own type, so rows can nest to any depth. There is no logic
 * beyond getters and setters. Every field starts as null, or 0 for the int fields, until set. Both
 * classes are Serializable, so an instance can go through Java serialization whole.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;
import java.util.List;

public class MaintenanceBasicInfoModel implements Serializable {
    /**
     * code : 0
     * data : [{"CHARITEM1":"20160218","CHARITEM2":"","CHARITEM3":"ybxm","CHARRES1":"建て替え","CHARRES2":"床・履物等","COR_DT":null,"COR_SCRID":"","COR_USRID":"","DISCR_CD":"024","DISCR_NM":"中締め","MSTDISCR_CD":"M","NUMVALITEM1":0,"NUMVALITEM2":0,"NUMVALRES1":0,"NUMVALRES2":0,"REG_DT":null,"REG_SCRID":"","REG_USRID":""}]
     * fc :
     */

    private String code;
    /**
     * Empty in the sample; kept as a string with no checks.
     */
    private String fc;
    /**
     * Null until set, which is distinct from an empty list, so check it before iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * CHARITEM1 : 20160218
         * CHARITEM2 :
         * CHARITEM3 : ybxm
         * CHARRES1 : 建て替え
         * CHARRES2 : 床・履物等
         * COR_DT : null
         * COR_SCRID :
         * COR_USRID :
         * DISCR_CD : 024
         * DISCR_NM : 中締め
         * MSTDISCR_CD : M
         * NUMVALITEM1 : 0
         * NUMVALITEM2 : 0
         * NUMVALRES1 : 0
         * NUMVALRES2 : 0
         * REG_DT : null
         * REG_SCRID :
         * REG_USRID :
         */

        private String CHARITEM1;
        private String CHARITEM2;
        private String CHARITEM3;
        private String CHARRES1;
        private String CHARRES2;
        /**
         * Typed as Object, so any value type can be stored. The sample shows null, so callers must
         * check the runtime type before use.
         */
        private Object COR_DT;
        private String COR_SCRID;
        private String COR_USRID;
        private String DISCR_CD;
        private String DISCR_NM;
        private String MSTDISCR_CD;
        /**
         * Primitive ints, so a row built without these values reads 0, not null. A real 0 and a
         * missing value cannot be told apart.
         */
        private int NUMVALITEM1;
        private int NUMVALITEM2;
        private int NUMVALRES1;
        private int NUMVALRES2;
        /**
         * Object-typed like COR_DT; null in the sample.
         */
        private Object REG_DT;
        private String REG_SCRID;
        private String REG_USRID;
        /**
         * Not part of the sample JSON. It holds rows of this same type, so the data can nest level
         * by level, and code that walks it must stop at a null or empty list.
         */
        private List<DataBean> parentList;

        public String getCHARITEM1() {
            return CHARITEM1;
        }

        public void setCHARITEM1(String CHARITEM1) {
            this.CHARITEM1 = CHARITEM1;
        }

        public String getCHARITEM2() {
            return CHARITEM2;
        }

        public void setCHARITEM2(String CHARITEM2) {
            this.CHARITEM2 = CHARITEM2;
        }

        public String getCHARITEM3() {
            return CHARITEM3;
        }

        public void setCHARITEM3(String CHARITEM3) {
            this.CHARITEM3 = CHARITEM3;
        }

        public String getCHARRES1() {
            return CHARRES1;
        }

        public void setCHARRES1(String CHARRES1) {
            this.CHARRES1 = CHARRES1;
        }

        public String getCHARRES2() {
            return CHARRES2;
        }

        public void setCHARRES2(String CHARRES2) {
            this.CHARRES2 = CHARRES2;
        }

        public Object getCOR_DT() {
            return COR_DT;
        }

        public void setCOR_DT(Object COR_DT) {
            this.COR_DT = COR_DT;
        }

        public String getCOR_SCRID() {
            return COR_SCRID;
        }

        public void setCOR_SCRID(String COR_SCRID) {
            this.COR_SCRID = COR_SCRID;
        }

        public String getCOR_USRID() {
            return COR_USRID;
        }

        public void setCOR_USRID(String COR_USRID) {
            this.COR_USRID = COR_USRID;
        }

        public String getDISCR_CD() {
            return DISCR_CD;
        }

        public void setDISCR_CD(String DISCR_CD) {
            this.DISCR_CD = DISCR_CD;
        }

        public String getDISCR_NM() {
            return DISCR_NM;
        }

        public void setDISCR_NM(String DISCR_NM) {
            this.DISCR_NM = DISCR_NM;
        }

        public String getMSTDISCR_CD() {
            return MSTDISCR_CD;
        }

        public void setMSTDISCR_CD(String MSTDISCR_CD) {
            this.MSTDISCR_CD = MSTDISCR_CD;
        }

        public int getNUMVALITEM1() {
            return NUMVALITEM1;
        }

        public void setNUMVALITEM1(int NUMVALITEM1) {
            this.NUMVALITEM1 = NUMVALITEM1;
        }

        public int getNUMVALITEM2() {
            return NUMVALITEM2;
        }

        public void setNUMVALITEM2(int NUMVALITEM2) {
            this.NUMVALITEM2 = NUMVALITEM2;
        }

        public int getNUMVALRES1() {
            return NUMVALRES1;
        }

        public void setNUMVALRES1(int NUMVALRES1) {
            this.NUMVALRES1 = NUMVALRES1;
        }

        public int getNUMVALRES2() {
            return NUMVALRES2;
        }

        public void setNUMVALRES2(int NUMVALRES2) {
            this.NUMVALRES2 = NUMVALRES2;
        }

        public Object getREG_DT() {
            return REG_DT;
        }

        public void setREG_DT(Object REG_DT) {
            this.REG_DT = REG_DT;
        }

        public String getREG_SCRID() {
            return REG_SCRID;
        }

        public void setREG_SCRID(String REG_SCRID) {
            this.REG_SCRID = REG_SCRID;
        }

        public String getREG_USRID() {
            return REG_USRID;
        }

        public void setREG_USRID(String REG_USRID) {
            this.REG_USRID = REG_USRID;
        }

        /**
         * Returns the stored list itself, so a caller's edits change this row; null when never
         * set.
         */
        public List<DataBean> getParentList() {
            return parentList;
        }

        public void setParentList(List<DataBean> parentList) {
            this.parentList = parentList;
        }
    }
}
