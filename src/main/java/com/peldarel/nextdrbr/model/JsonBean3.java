/*
 * Holds a response envelope whose data part carries two lists: plain key/value pairs, and picker
 * entries that each carry their own nested list of named string groups. Every class here only
 * stores values through getters and setters, apart from one method that supplies picker text. The
 * third-level entries implement IPickerViewData, so the pickerview library labels each entry with
 * its DISCR_NM. Each nested class implements Serializable, so the whole tree can go through Java
 * serialization as one object graph.
 */
package com.peldarel.nextdrbr.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder; code and fc are kept as strings with no checks, and data stays null until set.
 */
public class JsonBean3 implements Serializable {

    private DataBean data;
    private String code;
    private String fc;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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
     * Both lists start as null, so callers must check before iterating.
     */
    public static class DataBean implements Serializable {
        private List<OriginalLevelFourListBean> originalLevelFourList;
        /**
         * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances.
         * The getter returns the same list object, so a caller's edits show up in this bean.
         */
        private ArrayList<OriginalThreeStructureListBean> originalThreeStructureList;

        public List<OriginalLevelFourListBean> getOriginalLevelFourList() {
            return originalLevelFourList;
        }

        public void setOriginalLevelFourList(List<OriginalLevelFourListBean> originalLevelFourList) {
            this.originalLevelFourList = originalLevelFourList;
        }

        public ArrayList<OriginalThreeStructureListBean> getOriginalThreeStructureList() {
            return originalThreeStructureList;
        }

        public void setOriginalThreeStructureList(ArrayList<OriginalThreeStructureListBean> originalThreeStructureList) {
            this.originalThreeStructureList = originalThreeStructureList;
        }

        /**
         * Plain pair of strings, both null until set.
         */
        public static class OriginalLevelFourListBean implements Serializable {
            /**
             * key : 源流转换器
             * value : KGP450HY
             */

            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Implements Serializable because the enclosing DataBean keeps these in a list. A
         * non-serializable element would make serializing the whole bean fail.
         */
        public static class OriginalThreeStructureListBean implements IPickerViewData, Serializable {

            private String CHARRES1;
            private String CPLUNFKBN;
            private String DISCR_CD;
            private String DISCR_NM;
            private String NUMITEM1;
            private String NUMITEM2;
            private String PROG_CD;
            private String PROG_NM;
            private String REQUIRED_KBN;
            /**
             * Stored as an ArrayList; getCityList exposes it as a List, while the setter accepts
             * only an ArrayList.
             */
            private ArrayList<CityListBean> cityList;

            public String getCHARRES1() {
                return CHARRES1;
            }

            public void setCHARRES1(String CHARRES1) {
                this.CHARRES1 = CHARRES1;
            }

            public String getCPLUNFKBN() {
                return CPLUNFKBN;
            }

            public void setCPLUNFKBN(String CPLUNFKBN) {
                this.CPLUNFKBN = CPLUNFKBN;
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

            public String getNUMITEM1() {
                return NUMITEM1;
            }

            public void setNUMITEM1(String NUMITEM1) {
                this.NUMITEM1 = NUMITEM1;
            }

            public String getNUMITEM2() {
                return NUMITEM2;
            }

            public void setNUMITEM2(String NUMITEM2) {
                this.NUMITEM2 = NUMITEM2;
            }


            public String getPROG_CD() {
                return PROG_CD;
            }

            public void setPROG_CD(String PROG_CD) {
                this.PROG_CD = PROG_CD;
            }

            public String getPROG_NM() {
                return PROG_NM;
            }

            public void setPROG_NM(String PROG_NM) {
                this.PROG_NM = PROG_NM;
            }

            public String getREQUIRED_KBN() {
                return REQUIRED_KBN;
            }

            public void setREQUIRED_KBN(String REQUIRED_KBN) {
                this.REQUIRED_KBN = REQUIRED_KBN;
            }

            /**
             * Returns the stored list itself, so editing it edits this entry; returns null when no
             * list was set.
             */
            public List<CityListBean> getCityList() {
                return cityList;
            }

            public void setCityList(ArrayList<CityListBean> cityList) {
                this.cityList = cityList;
            }

            @Override
            public String getPickerViewText() {
                return DISCR_NM;
            }

            /**
             * Named group of strings nested under one entry. area is a list, so one name can carry
             * several strings; the sample above shows two.
             */
            public static class CityListBean implements Serializable {
                /**
                 * name : 空調本体
                 * area : ["動作せず（入らない）","うなり音"]
                 */

                private String name;
                private List<String> area;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<String> getArea() {
                    return area;
                }

                public void setArea(List<String> area) {
                    this.area = area;
                }

            }
        }
    }
}
