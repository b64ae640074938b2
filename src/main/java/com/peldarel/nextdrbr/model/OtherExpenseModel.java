/*
 * Holds one expense line as strings. The getters for TYPE_KBN, COST_NM and TYPE_KBN_NM pass
 * through notNULL, so they return an empty string instead of null; every other getter returns the
 * raw field. Amounts and rates stay strings, so any arithmetic needs parsing first.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class OtherExpenseModel implements Serializable {
    /**
     * Fixed so serialized instances stay readable after compatible class changes.
     */
    private static final long serialVersionUID = -4729938034174315322L;

    /**
     * ROWNO : 4
     * TYPE_KBN : B
     * DEMAMT_TAXINAMT : 1236
     * TYPE_KBN_NM : 部品
     */

    private String ROWNO;
    private String TYPE_KBN;
    private String COST_NM;
    private String DEMAMT_TAXINAMT;
    private String TYPE_KBN_NM;
    private String RATE;
    private String UP_TAXINAMT;
    private String WK_CD;
    private String BENCHMARK_RENT;

    public String getROWNO() {
        return ROWNO;
    }

    public void setROWNO(String ROWNO) {
        this.ROWNO = ROWNO;
    }

    public String getTYPE_KBN() {
        // Returns an empty string when unset, so callers can compare or concatenate without a null
        // check.
        return notNULL(TYPE_KBN);
    }

    public void setTYPE_KBN(String TYPE_KBN) {
        this.TYPE_KBN = TYPE_KBN;
    }

    public String getCOST_NM() {
        return notNULL(COST_NM);
    }

    public void setCOST_NM(String COST_NM) {
        this.COST_NM = COST_NM;
    }

    public String getDEMAMT_TAXINAMT() {
        return DEMAMT_TAXINAMT;
    }

    public void setDEMAMT_TAXINAMT(String DEMAMT_TAXINAMT) {
        this.DEMAMT_TAXINAMT = DEMAMT_TAXINAMT;
    }

    public String getTYPE_KBN_NM() {
        return notNULL(TYPE_KBN_NM);
    }

    public void setTYPE_KBN_NM(String TYPE_KBN_NM) {
        this.TYPE_KBN_NM = TYPE_KBN_NM;
    }

    public String getRATE() {
        return RATE;
    }

    public void setRATE(String RATE) {
        this.RATE = RATE;
    }

    public String getUP_TAXINAMT() {
        return UP_TAXINAMT;
    }

    public void setUP_TAXINAMT(String UP_TAXINAMT) {
        this.UP_TAXINAMT = UP_TAXINAMT;
    }

    public String getWK_CD() {
        return WK_CD;
    }

    public void setWK_CD(String WK_CD) {
        this.WK_CD = WK_CD;
    }

    public String getBENCHMARK_RENT() {
        return BENCHMARK_RENT;
    }

    public void setBENCHMARK_RENT(String BENCHMARK_RENT) {
        this.BENCHMARK_RENT = BENCHMARK_RENT;
    }

    /**
     * Maps null to an empty string and leaves any other value, including an empty or blank one,
     * unchanged.
     */
    private String notNULL(String str) {
        return str == null ? "" : str;
    }
}
