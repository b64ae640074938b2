/*
 * Plain holder of eleven string fields for one repair record, laid out to match the sample in the
 * comment below plus MN and REPAIR_SBU_NO, which the sample lacks. Values are stored exactly as
 * given: DELIVERYM stays text rather than a date type, and numeric-looking values keep their exact
 * characters.
 */
package com.peldarel.nextdrbr.model;

/**
 * Shares nine field names with LastRepairListModel. Neither class implements Serializable or
 * extends the other, so copying between them must be done field by field.
 */
public class NowRepairModel {

    /**
     * PROG_STATUS : A0
     * STR_NOTE : 断線、短絡　接触不良や絶縁抵抗不良により点灯しない。
     * REPAIR_MODEL_ID : XTC450ASVM
     * DELIVERYM : 2019-04-30 00:00:00
     * REPAIR_NO : 119000078902185
     * SETUPPL : 7230
     * ERROR_LOC : KYH.9B.240
     * MODEL : 45PC
     * SYMPTOM_STATUS : 露出部の傷・変形のNG
     */

    private String PROG_STATUS;
    private String STR_NOTE;
    private String REPAIR_MODEL_ID;
    private String DELIVERYM;
    /**
     * Kept as a string, so a long run of digits like the 15-digit sample is stored unchanged. That
     * value is larger than an int can hold.
     */
    private String REPAIR_NO;
    private String SETUPPL;
    private String ERROR_LOC;
    private String MODEL;
    private String SYMPTOM_STATUS;

    /**
     * Not in the sample above; both stay null unless set separately.
     */
    private String MN;
    private String REPAIR_SBU_NO;

    public String getMN() {
        return MN;
    }

    public void setMN(String MN) {
        this.MN = MN;
    }

    public String getREPAIR_SBU_NO() {
        return REPAIR_SBU_NO;
    }

    public void setREPAIR_SBU_NO(String REPAIR_SBU_NO) {
        this.REPAIR_SBU_NO = REPAIR_SBU_NO;
    }

    public String getSYMPTOM_STATUS() {
        return SYMPTOM_STATUS;
    }

    public void setSYMPTOM_STATUS(String SYMPTOM_STATUS) {
        this.SYMPTOM_STATUS = SYMPTOM_STATUS;
    }

    public String getPROG_STATUS() {
        return PROG_STATUS;
    }

    public void setPROG_STATUS(String PROG_STATUS) {
        this.PROG_STATUS = PROG_STATUS;
    }

    public String getSTR_NOTE() {
        return STR_NOTE;
    }

    public void setSTR_NOTE(String STR_NOTE) {
        this.STR_NOTE = STR_NOTE;
    }

    public String getREPAIR_MODEL_ID() {
        return REPAIR_MODEL_ID;
    }

    public void setREPAIR_MODEL_ID(String REPAIR_MODEL_ID) {
        this.REPAIR_MODEL_ID = REPAIR_MODEL_ID;
    }

    public String getMODEL() {
        return MODEL;
    }

    public void setMODEL(String MODEL) {
        this.MODEL = MODEL;
    }

    public String getDELIVERYM() {
        return DELIVERYM;
    }

    public void setDELIVERYM(String DELIVERYM) {
        this.DELIVERYM = DELIVERYM;
    }

    public String getREPAIR_NO() {
        return REPAIR_NO;
    }

    public void setREPAIR_NO(String REPAIR_NO) {
        this.REPAIR_NO = REPAIR_NO;
    }

    public String getSETUPPL() {
        return SETUPPL;
    }

    public void setSETUPPL(String SETUPPL) {
        this.SETUPPL = SETUPPL;
    }

    public String getERROR_LOC() {
        return ERROR_LOC;
    }

    public void setERROR_LOC(String ERROR_LOC) {
        this.ERROR_LOC = ERROR_LOC;
    }

}
