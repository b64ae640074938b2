/*
 * Holds a response with a string code, a string fc and a list of data rows, matching the sample
 * JSON below. Each row carries an ID, a PARENT_ID, a TITLE, a DESCRIPTION and registration and
 * correction audit fields. A row may also hold a parentList of rows of its own type for nesting.
 * Only getters and setters are present, so no field is checked, converted or defaulted; every
 * field is null until set.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;
import java.util.List;

public class MaintenancePrListModel implements Serializable {
    /**
     * code : 0
     * data : [{"COR_CLIENTIP":"","COR_DT":null,"COR_SCRID":"","COR_USRID":"","DESCRIPTION":"dsfdsfs","ID":"02","PARENT_ID":"02","REG_CLIENTIP":"","REG_DT":null,"REG_SCRID":"","REG_USRID":"","TITLE":"写真説明(タイトル)"}]
     * fc :
     */

    private String code;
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
         * COR_CLIENTIP :
         * COR_DT : null
         * COR_SCRID :
         * COR_USRID :
         * DESCRIPTION : dsfdsfs
         * ID : 02
         * PARENT_ID : 02
         * REG_CLIENTIP :
         * REG_DT : null
         * REG_SCRID :
         * REG_USRID :
         * TITLE : 写真説明(タイトル)
         */

        private String COR_CLIENTIP;
        /**
         * Object-typed, so any value can be stored. The sample shows null, so callers must check
         * the runtime type before treating it as a date.
         */
        private Object COR_DT;
        private String COR_SCRID;
        private String COR_USRID;
        private String DESCRIPTION;
        /**
         * A string, not a number: the sample ID 02 keeps its leading zero, which a numeric type
         * would drop.
         */
        private String ID;
        /**
         * Also a string; in the sample PARENT_ID equals ID, both 02. Compared as strings, 02 and 2
         * differ, so both sides must keep the same format.
         */
        private String PARENT_ID;
        private String REG_CLIENTIP;
        private Object REG_DT;
        private String REG_SCRID;
        private String REG_USRID;
        private String TITLE;
        /**
         * Not in the sample JSON; holds child rows of this same type. Nothing here links it to
         * PARENT_ID, so whoever fills the two must keep them consistent.
         */
        private List<DataBean> parentList;

        public String getCOR_CLIENTIP() {
            return COR_CLIENTIP;
        }

        public void setCOR_CLIENTIP(String COR_CLIENTIP) {
            this.COR_CLIENTIP = COR_CLIENTIP;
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

        public String getDESCRIPTION() {
            return DESCRIPTION;
        }

        public void setDESCRIPTION(String DESCRIPTION) {
            this.DESCRIPTION = DESCRIPTION;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getPARENT_ID() {
            return PARENT_ID;
        }

        public void setPARENT_ID(String PARENT_ID) {
            this.PARENT_ID = PARENT_ID;
        }

        public String getREG_CLIENTIP() {
            return REG_CLIENTIP;
        }

        public void setREG_CLIENTIP(String REG_CLIENTIP) {
            this.REG_CLIENTIP = REG_CLIENTIP;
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

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public List<DataBean> getParentList() {
            return parentList;
        }

        public void setParentList(List<DataBean> parentList) {
            this.parentList = parentList;
        }
    }
}
