/*
 * Carries one row of the after-sales list: reception and service dates, customer and repair
 * numbers, device model and serial, progress, symptom, location and notes, all as strings, plus an
 * integer id annotated as the aframe database key. Getters hand back the stored value unchanged,
 * so an unset field reads as null rather than an empty string, and dates stay as text with no
 * parsing or format check.
 */
package com.peldarel.nextdrbr.model;

import org.kymjs.aframe.database.annotate.Id;

/**
 * アフターセール一覧のActivityのトップ画面　一覧リスト Model
 */
public class AftersellModel {

    /**
     * Defaults to 0 when never assigned; public, so it can be set without going through setId.
     */
    @Id
    public int id;

    /**
     * Text only; any comparing or sorting by these dates works on the string, since nothing here
     * parses it.
     */
    private String ACPTDATE;//受付日
    private String MGTNO;//お客様管理番号
    private String RS_WKDATE;//サービス日
    private String REPAIR_NO;//修理ＮＯ
    private String ERROR_LOC;//エラー箇所
    private String MN;//機番
    /**
     * Free-form status text; no set of allowed values is enforced.
     */
    private String MODEL;//型番
    private String PROG_STATUS;//進捗状況
    private String REPAIR_SBU_NO;//修理依頼書番号
    private String SETUPPL;//据付場所
    private String STR_NOTE;//注意事項
    private String SYMPTOM_STATUS;//症状
    /**
     * The only text field without a label; it is stored and returned as given like the rest.
     */
    private String DELIV_ID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getACPTDATE() {
        return ACPTDATE;
    }

    public void setACPTDATE(String ACPTDATE) {
        this.ACPTDATE = ACPTDATE;
    }

    public String getMGTNO() {
        return MGTNO;
    }

    public void setMGTNO(String MGTNO) {
        this.MGTNO = MGTNO;
    }

    public String getRS_WKDATE() {
        return RS_WKDATE;
    }

    public void setRS_WKDATE(String RS_WKDATE) {
        this.RS_WKDATE = RS_WKDATE;
    }

    public String getREPAIR_NO() {
        return REPAIR_NO;
    }

    public void setREPAIR_NO(String REPAIR_NO) {
        this.REPAIR_NO = REPAIR_NO;
    }

    public String getERROR_LOC() {
        return ERROR_LOC;
    }

    public void setERROR_LOC(String ERROR_LOC) {
        this.ERROR_LOC = ERROR_LOC;
    }

    public String getMN() {
        return MN;
    }

    public void setMN(String MN) {
        this.MN = MN;
    }

    public String getMODEL() {
        return MODEL;
    }

    public void setMODEL(String MODEL) {
        this.MODEL = MODEL;
    }

    public String getPROG_STATUS() {
        return PROG_STATUS;
    }

    public void setPROG_STATUS(String PROG_STATUS) {
        this.PROG_STATUS = PROG_STATUS;
    }

    public String getREPAIR_SBU_NO() {
        return REPAIR_SBU_NO;
    }

    public void setREPAIR_SBU_NO(String REPAIR_SBU_NO) {
        this.REPAIR_SBU_NO = REPAIR_SBU_NO;
    }

    public String getSETUPPL() {
        return SETUPPL;
    }

    public void setSETUPPL(String SETUPPL) {
        this.SETUPPL = SETUPPL;
    }

    public String getSTR_NOTE() {
        return STR_NOTE;
    }

    public void setSTR_NOTE(String STR_NOTE) {
        this.STR_NOTE = STR_NOTE;
    }

    public String getSYMPTOM_STATUS() {
        return SYMPTOM_STATUS;
    }

    public void setSYMPTOM_STATUS(String SYMPTOM_STATUS) {
        this.SYMPTOM_STATUS = SYMPTOM_STATUS;
    }

    public String getDELIV_ID() {
        return DELIV_ID;
    }

    public void setDELIV_ID(String DELIV_ID) {
        this.DELIV_ID = DELIV_ID;
    }
}
