/*
 * Serializable pair of strings, WK_CD and WK_NM, each stored and returned unchanged by a plain
 * getter and setter; both start null.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class ppWkModel implements Serializable {
    /**
     * 追加作業コード
     */
    private String WK_CD;

    /**
     * 追加作業名
     */
    private String WK_NM;

    public String getWK_CD() {
        return WK_CD;
    }

    public void setWK_CD(String WK_CD) {
        this.WK_CD = WK_CD;
    }

    public String getWK_NM() {
        return WK_NM;
    }

    public void setWK_NM(String WK_NM) {
        this.WK_NM = WK_NM;
    }
}
