/*
 * Pairs a dealer name with its dealer code for the takeover-party list, both plain strings that
 * read null until set.
 */
package com.peldarel.nextdrbr.model;

/**
 * 引受先一覧(事業主)のActivityのトップ画面　一覧リスト Model
 */
public class AssumeModel{

    private String SE_NM;//販売店名
    private String SE_CD;//販売店コード

    public String getSE_NM() {
        return SE_NM;
    }

    public void setSE_NM(String SE_NM) {
        this.SE_NM = SE_NM;
    }

    public String getSE_CD() {
        return SE_CD;
    }

    public void setSE_CD(String SE_CD) {
        this.SE_CD = SE_CD;
    }
}
