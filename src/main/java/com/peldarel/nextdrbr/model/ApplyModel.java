/*
 * Describes one part line in the approval-request list: part number, name, model, quantity fields
 * and several classification flags, all stored as strings, plus fields for total quantity, total
 * price and minimum price. It is Serializable so instances can be written out or passed as a
 * whole, and equality is narrowed to the part number alone, which makes list lookups treat two
 * rows for the same part as one item regardless of their quantities or prices.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

/**
 * 承認申請一覧のActivityのトップ画面　削除リストModel
 */
public class ApplyModel implements Serializable {
    /**
     * Fixed so serialized instances stay readable after fields are added; changing it makes
     * earlier serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 9138914171329478124L;
    private String LINENUM;//行番
    private String NEED_QTY;//必要数
    private String KINOUBUNRUICD;//機能分類
    private String MODEL;//型番
    private String PRTSNAME;//部品名
    private String PRTSNUM;//パーツNO
    private String QTY;//数量
    private String SPEC;//口径
    private String WIRINGSYMBOL;//回路記号
    private String TRADESTK;//BR数量
    private String STK_TREATKBN;//取扱区分（うち）
    private String HALFGDSKBN;//半製品
    private String FUNC_CD;//機能区分
    private String LCLPARTSFLG;//大型部品区分
    private String INITKBN;//初期機器選択
    private String STGSUPKBN;//庫先支給
    private String DEM_UP;//代引品
    private String PC_UP;//部品加算

    /**
     * The only numeric field; it defaults to 0, and the string quantity fields above are not
     * summed into it by this class.
     */
    private int totalCount; //合計数量
    /**
     * Kept as text, unlike totalCount, so no arithmetic or formatting is done on it here.
     */
    private String priceCount; //合計金額
    private String minPrice;//最小価格

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getPriceCount() {
        return priceCount;
    }

    public void setPriceCount(String priceCount) {
        this.priceCount = priceCount;
    }


    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getLINENUM() {
        return LINENUM;
    }

    public void setLINENUM(String LINENUM) {
        this.LINENUM = LINENUM;
    }

    public String getNEED_QTY() {
        return NEED_QTY;
    }

    public void setNEED_QTY(String NEED_QTY) {
        this.NEED_QTY = NEED_QTY;
    }

    public String getKINOUBUNRUICD() {
        return KINOUBUNRUICD;
    }

    public void setKINOUBUNRUICD(String KINOUBUNRUICD) {
        this.KINOUBUNRUICD = KINOUBUNRUICD;
    }

    public String getMODEL() {
        return MODEL;
    }

    public void setMODEL(String MODEL) {
        this.MODEL = MODEL;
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

    public String getQTY() {
        return QTY;
    }

    public void setQTY(String QTY) {
        this.QTY = QTY;
    }

    public String getSPEC() {
        return SPEC;
    }

    public void setSPEC(String SPEC) {
        this.SPEC = SPEC;
    }

    public String getWIRINGSYMBOL() {
        return WIRINGSYMBOL;
    }

    public void setWIRINGSYMBOL(String WIRINGSYMBOL) {
        this.WIRINGSYMBOL = WIRINGSYMBOL;
    }

    public String getTRADESTK() {
        return TRADESTK;
    }

    public void setTRADESTK(String TRADESTK) {
        this.TRADESTK = TRADESTK;
    }

    /**
     * Two objects are equal when both are ApplyModel and their PRTSNUM strings match; for example
     * rows with PRTSNUM "A1" and quantities 2 and 5 compare equal, so List.contains, indexOf and
     * remove find either one by the other.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument or another type fails instanceof and returns false before any field is
        // touched.
        if(!(obj instanceof ApplyModel)){
            return false;
        }
        ApplyModel applyModel = (ApplyModel) obj;
        // This object's PRTSNUM must be non-null or a NullPointerException is thrown; a null
        // PRTSNUM on the other object simply compares unequal.
        return this.PRTSNUM.equals(applyModel.PRTSNUM);
    }

    public String getSTK_TREATKBN() {
        return STK_TREATKBN;
    }

    public void setSTK_TREATKBN(String STK_TREATKBN) {
        this.STK_TREATKBN = STK_TREATKBN;
    }

    public String getHALFGDSKBN() {
        return HALFGDSKBN;
    }

    public void setHALFGDSKBN(String HALFGDSKBN) {
        this.HALFGDSKBN = HALFGDSKBN;
    }

    public String getFUNC_CD() {
        return FUNC_CD;
    }

    public void setFUNC_CD(String FUNC_CD) {
        this.FUNC_CD = FUNC_CD;
    }

    public String getLCLPARTSFLG() {
        return LCLPARTSFLG;
    }

    public void setLCLPARTSFLG(String LCLPARTSFLG) {
        this.LCLPARTSFLG = LCLPARTSFLG;
    }

    public String getINITKBN() {
        return INITKBN;
    }

    public void setINITKBN(String INITKBN) {
        this.INITKBN = INITKBN;
    }

    public String getSTGSUPKBN() {
        return STGSUPKBN;
    }

    public void setSTGSUPKBN(String STGSUPKBN) {
        this.STGSUPKBN = STGSUPKBN;
    }

    public String getDEM_UP() {
        return DEM_UP;
    }

    public void setDEM_UP(String DEM_UP) {
        this.DEM_UP = DEM_UP;
    }

    public String getPC_UP() {
        return PC_UP;
    }

    public void setPC_UP(String PC_UP) {
        this.PC_UP = PC_UP;
    }
}
