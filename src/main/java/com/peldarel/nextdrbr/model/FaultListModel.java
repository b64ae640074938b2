/*
 * Plain serializable holder for one fault entry: seven private strings, each read and written
 * through a getter and setter with no conversion and no defaults, so every unset value comes back
 * as null.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

// 类名称：FaultListModel  故障代码
public class FaultListModel implements Serializable {
    private String PROG_NM; // 过程
    private String DISCR_NM; // 故障名称
    private String PROG_CD; // 故障代码
    private String DISCR_CD; // 故障代码
    /**
     * The existing comment lists N and K, but nothing here restricts the value to those two
     * letters.
     */
    private String CPLUNFKBN; // 区分NK 经营单位区分:N新   K修理
    private String REQUIRED_KBN;// 必须区分
    private String id;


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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDISCR_NM() {
        return DISCR_NM;
    }

    public void setDISCR_NM(String DISCR_NM) {
        this.DISCR_NM = DISCR_NM;
    }

    public String getDISCR_CD() {
        return DISCR_CD;
    }

    public void setDISCR_CD(String DISCR_CD) {
        this.DISCR_CD = DISCR_CD;
    }

    public String getCPLUNFKBN() {
        return CPLUNFKBN;
    }

    public void setCPLUNFKBN(String CPLUNFKBN) {
        this.CPLUNFKBN = CPLUNFKBN;
    }

    public String getREQUIRED_KBN() {
        return REQUIRED_KBN;
    }

    public void setREQUIRED_KBN(String REQUIRED_KBN) {
        this.REQUIRED_KBN = REQUIRED_KBN;
    }
}
