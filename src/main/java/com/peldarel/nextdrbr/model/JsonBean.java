/*
 * Supplies one selectable entry for a picker from the pickerview library: getPickerViewText
 * returns DISCR_NM, the text shown for the entry. Alongside the DISCR fields it carries PROG_CD
 * and PROG_NM, several other String fields and a list of nested CityBean entries, each a name with
 * a list of area strings. Accessors only read or write fields. Unlike the other model classes it
 * is not Serializable.
 */
package com.peldarel.nextdrbr.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {

    /**
     * prog (A) : 現場on/off (1)
     * prog (B) : 製品不良 (2)
     * prog (C) : 異物混入 (3)
     * prog (D) : キズ (4)
     * prog (E) : 異音 (5)
     * prog (F) : 水漏れ (6)
     * prog (G) : 動作不良 (7)
     * prog (H) : 外観不良 (8)
     * prog（I) : ガス漏れ（9）
     * prog（J) : 安全問题（10）
     */
    private String PROG_CD;
    private String PROG_NM;


    public String getPROG_CD() {
        return PROG_CD;
    }
    public void setPROG_CD(String pROG_CD) {
        PROG_CD = pROG_CD;
    }
    public String getPROG_NM() {
        return PROG_NM;
    }
    public void setPROG_NM(String pROG_NM) {
        PROG_NM = pROG_NM;
    }
    public String getDISCR_NM() {
        return DISCR_NM;
    }
    public void setDISCR_NM(String dISCR_NM) {
        DISCR_NM = dISCR_NM;
    }

    /**
     * RESDATA3D
     * ITEMID（主4D）	REQUIRED_KBN	DISCR_CD	DISCR_NM	CPLUNFKBN	CHARRES1	NUMITEM1	NUMITEM2
     */
    private String DISCR_CD;
    private String DISCR_NM;


    public String getREQUIRED_KBN() {
        return REQUIRED_KBN;
    }

    public void setREQUIRED_KBN(String rEQUIRED_KBN) {
        REQUIRED_KBN = rEQUIRED_KBN;
    }

    public String getCHARRES1() {
        return CHARRES1;
    }

    public void setCHARRES1(String cHARRES1) {
        CHARRES1 = cHARRES1;
    }


    public String getCPLUNFKBN() {
        return CPLUNFKBN;
    }

    public void setCPLUNFKBN(String cPLUNFKBN) {
        CPLUNFKBN = cPLUNFKBN;
    }

    public String getNUMITEM1() {
        return NUMITEM1;
    }

    public void setNUMITEM1(String nUMITEM1) {
        NUMITEM1 = nUMITEM1;
    }

    public String getNUMITEM2() {
        return NUMITEM2;
    }

    public void setNUMITEM2(String nUMITEM2) {
        NUMITEM2 = nUMITEM2;
    }
    private String REQUIRED_KBN;
    private String CHARRES1;//x代表固寄 o代表非节日
    private String CPLUNFKBN;//0：据点別インライン構成有り 1：据点別インライン構成なし

    private String NUMITEM1;
    private String NUMITEM2;

    public String getDISCR_CD() {
        return DISCR_CD;
    }


    public void setDISCR_CD(String dISCR_CD) {
        DISCR_CD = dISCR_CD;
    }



    /**
     * The accessor pair is named for cityList while the field is city, so code that maps by field
     * name sees city and code that goes through bean getters and setters sees cityList.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> cityList) {
        this.city = cityList;
    }

    private List<CityBean> city;

    /**
     * Returns the raw DISCR_NM, so an entry whose DISCR_NM was never set yields null as its picker
     * text.
     */
    @Override
    public String getPickerViewText() {
        //这里返回的就是选择器显示的数据
        return DISCR_NM;
    }

    /**
     * Static, so it is created without an enclosing JsonBean; it does not implement
     * IPickerViewData itself.
     */
    public static class CityBean {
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
