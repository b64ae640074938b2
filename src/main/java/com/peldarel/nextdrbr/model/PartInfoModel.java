/*
 * Mirrors a nested response shaped like the sample in the class comment: a code and fc string pair
 * and a data object, inside it a partsInfo object, and inside that a flag and a list of part rows.
 * Each level is a static nested class with plain getters and setters, so a caller walks
 * getData().getPartsInfo().getCsModelCons() to reach the rows. No level creates its children, so
 * data, partsInfo or csModelCons may be null when never set, and each must be checked before the
 * next call.
 */
package com.peldarel.nextdrbr.model;

import java.util.List;

/**
 * code and fc are kept as strings, so the leading zeros of the sample values 000000 and 00 are
 * preserved rather than lost as they would be in a numeric field.
 */
public class PartInfoModel {

    /**
     * code : 000000
     * data : {"partsInfo":{"cntOverFlg":false,"csModelCons":[{"DEM_UP":"29050","FUNC_CD":"5015","HALFGDSKBN":"2","INITKBN":"1","KINOUBUNRUICD":"11","LCLPARTSFLG":"1","MODEL":"BC23706500","PC_UP":"15345","PRTSNAME":"绕线管插头","PRTSNUM":"1004560900","QTY":1,"SPEC":"","STGSUPKBN":"70","STK_TREATKBN":"80","WIRINGSYMBOL":""},{"DEM_UP":"3660","FUNC_CD":"50A5","HALFGDSKBN":"2","INITKBN":"1","KINOUBUNRUICD":"11","LCLPARTSFLG":"1","MODEL":"BC23706500","PC_UP":"1734","PRTSNAME":"绕线管插头","PRTSNUM":"1004561200","QTY":1,"SPEC":"","STGSUPKBN":"8I","STK_TREATKBN":"50","WIRINGSYMBOL":""}]}}
     * fc : 00
     */

    private DataEntity data;
    private String code;
    private String fc;

    /**
     * Returns null until setData is called, because nothing here creates a default DataEntity.
     */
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
     * Declared static, so instances need no enclosing PartInfoModel; it only wraps the partsInfo
     * object.
     */
    public static class DataEntity {
        /**
         * partsInfo : {"cntOverFlg":false,"csModelCons":[{"DEM_UP":"29050","FUNC_CD":"5015","HALFGDSKBN":"2","INITKBN":"1","KINOUBUNRUICD":"11","LCLPARTSFLG":"1","MODEL":"BC23706500","PC_UP":"15345","PRTSNAME":"绕线管插头","PRTSNUM":"1004560900","QTY":1,"SPEC":"","STGSUPKBN":"70","STK_TREATKBN":"80","WIRINGSYMBOL":""},{"DEM_UP":"3660","FUNC_CD":"50A5","HALFGDSKBN":"2","INITKBN":"1","KINOUBUNRUICD":"11","LCLPARTSFLG":"1","MODEL":"BC23706500","PC_UP":"1734","PRTSNAME":"绕线管插头","PRTSNUM":"1004561200","QTY":1,"SPEC":"","STGSUPKBN":"8I","STK_TREATKBN":"50","WIRINGSYMBOL":""}]}
         */

        private PartsInfoEntity partsInfo;

        public PartsInfoEntity getPartsInfo() {
            return partsInfo;
        }

        public void setPartsInfo(PartsInfoEntity partsInfo) {
            this.partsInfo = partsInfo;
        }

        /**
         * cntOverFlg is a primitive boolean, so it reads false both when it was set to false and
         * when it was never set.
         */
        public static class PartsInfoEntity {
            /**
             * cntOverFlg : false
             * csModelCons : [{"DEM_UP":"29050","FUNC_CD":"5015","HALFGDSKBN":"2","INITKBN":"1","KINOUBUNRUICD":"11","LCLPARTSFLG":"1","MODEL":"BC23706500","PC_UP":"15345","PRTSNAME":"绕线管插头","PRTSNUM":"1004560900","QTY":1,"SPEC":"","STGSUPKBN":"70","STK_TREATKBN":"80","WIRINGSYMBOL":""},{"DEM_UP":"3660","FUNC_CD":"50A5","HALFGDSKBN":"2","INITKBN":"1","KINOUBUNRUICD":"11","LCLPARTSFLG":"1","MODEL":"BC23706500","PC_UP":"1734","PRTSNAME":"绕线管插头","PRTSNUM":"1004561200","QTY":1,"SPEC":"","STGSUPKBN":"8I","STK_TREATKBN":"50","WIRINGSYMBOL":""}]
             */

            private boolean cntOverFlg;
            /**
             * The list is stored and returned as the same reference, so adding to or removing from
             * the result of getCsModelCons changes this model; it is null until set.
             */
            private List<CsModelConsEntity> csModelCons;

            /**
             * The is-prefix follows the bean convention for booleans, so bean-style tools see the
             * property as cntOverFlg.
             */
            public boolean isCntOverFlg() {
                return cntOverFlg;
            }

            public void setCntOverFlg(boolean cntOverFlg) {
                this.cntOverFlg = cntOverFlg;
            }

            public List<CsModelConsEntity> getCsModelCons() {
                return csModelCons;
            }

            public void setCsModelCons(List<CsModelConsEntity> csModelCons) {
                this.csModelCons = csModelCons;
            }

            /**
             * One part row: every value is a string except QTY, which is an int, so in the sample
             * DEM_UP 29050 and PC_UP 15345 stay as text and must be parsed before any arithmetic,
             * while QTY 1 can be used directly.
             */
            public static class CsModelConsEntity {
                /**
                 * DEM_UP : 29050
                 * FUNC_CD : 5015
                 * HALFGDSKBN : 2
                 * INITKBN : 1
                 * KINOUBUNRUICD : 11
                 * LCLPARTSFLG : 1
                 * MODEL : BC23706500
                 * PC_UP : 15345
                 * PRTSNAME : 绕线管插头
                 * PRTSNUM : 1004560900
                 * QTY : 1
                 * SPEC :
                 * STGSUPKBN : 70
                 * STK_TREATKBN : 80
                 * WIRINGSYMBOL :
                 */

                private String DEM_UP;
                private String FUNC_CD;
                private String HALFGDSKBN;
                private String INITKBN;
                private String KINOUBUNRUICD;
                private String LCLPARTSFLG;
                /**
                 * Both sample rows share MODEL BC23706500 but differ in PRTSNUM, so several rows
                 * can belong to one model and MODEL alone does not single out a row.
                 */
                private String MODEL;
                private String PC_UP;
                private String PRTSNAME;
                /**
                 * Part numbers such as 1004560900 are kept as strings, which keeps any leading
                 * zeros intact.
                 */
                private String PRTSNUM;
                /**
                 * QTY defaults to 0, so a row whose quantity was never set reads as zero rather
                 * than failing.
                 */
                private int QTY;
                /**
                 * SPEC and WIRINGSYMBOL are empty strings in both sample rows, so an empty value
                 * is ordinary data for these fields.
                 */
                private String SPEC;
                private String STGSUPKBN;
                private String STK_TREATKBN;
                private String WIRINGSYMBOL;

                public String getDEM_UP() {
                    return DEM_UP;
                }

                /**
                 * The setters here take parameters named exactly like the fields, so the this.
                 * prefix is what assigns the field; without it the parameter would be assigned to
                 * itself and the field would stay unchanged.
                 */
                public void setDEM_UP(String DEM_UP) {
                    this.DEM_UP = DEM_UP;
                }

                public String getFUNC_CD() {
                    return FUNC_CD;
                }

                public void setFUNC_CD(String FUNC_CD) {
                    this.FUNC_CD = FUNC_CD;
                }

                public String getHALFGDSKBN() {
                    return HALFGDSKBN;
                }

                public void setHALFGDSKBN(String HALFGDSKBN) {
                    this.HALFGDSKBN = HALFGDSKBN;
                }

                public String getINITKBN() {
                    return INITKBN;
                }

                public void setINITKBN(String INITKBN) {
                    this.INITKBN = INITKBN;
                }

                public String getKINOUBUNRUICD() {
                    return KINOUBUNRUICD;
                }

                public void setKINOUBUNRUICD(String KINOUBUNRUICD) {
                    this.KINOUBUNRUICD = KINOUBUNRUICD;
                }

                public String getLCLPARTSFLG() {
                    return LCLPARTSFLG;
                }

                public void setLCLPARTSFLG(String LCLPARTSFLG) {
                    this.LCLPARTSFLG = LCLPARTSFLG;
                }

                public String getMODEL() {
                    return MODEL;
                }

                public void setMODEL(String MODEL) {
                    this.MODEL = MODEL;
                }

                public String getPC_UP() {
                    return PC_UP;
                }

                public void setPC_UP(String PC_UP) {
                    this.PC_UP = PC_UP;
                }

                public String getPRTSNAME() {
                    return PRTSNAME;
                }

                public void setPRTSNAME(String PRTSNAME) {
                    this.PRTSNAME = PRTSNAME;
                }

                public String getPRTSNUM() {
                    return PRTSNUM;
                }

                public void setPRTSNUM(String PRTSNUM) {
                    this.PRTSNUM = PRTSNUM;
                }

                public int getQTY() {
                    return QTY;
                }

                public void setQTY(int QTY) {
                    this.QTY = QTY;
                }

                public String getSPEC() {
                    return SPEC;
                }

                public void setSPEC(String SPEC) {
                    this.SPEC = SPEC;
                }

                public String getSTGSUPKBN() {
                    return STGSUPKBN;
                }

                public void setSTGSUPKBN(String STGSUPKBN) {
                    this.STGSUPKBN = STGSUPKBN;
                }

                public String getSTK_TREATKBN() {
                    return STK_TREATKBN;
                }

                public void setSTK_TREATKBN(String STK_TREATKBN) {
                    this.STK_TREATKBN = STK_TREATKBN;
                }

                public String getWIRINGSYMBOL() {
                    return WIRINGSYMBOL;
                }

                public void setWIRINGSYMBOL(String WIRINGSYMBOL) {
                    this.WIRINGSYMBOL = WIRINGSYMBOL;
                }
            }
        }
    }
}
