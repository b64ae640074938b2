/*
 * Plain holder of nine string fields, each with a getter and a setter and no other logic. Nothing
 * is validated or converted, so every getter returns exactly what was last set, or null.
 */
package com.peldarel.nextdrbr.model;

/**
 * NowRepairModel in this package has these same nine fields plus REPAIR_MODEL_ID and DELIVERYM.
 * Unlike the other model classes here, this one has no database key and does not implement
 * Serializable, so it cannot go through Java serialization as it stands.
 */
public class LastRepairListModel {

    private String REPAIR_NO;
    private String ERROR_LOC;
    private String MN;
    private String MODEL;
    private String PROG_STATUS;
    private String REPAIR_SBU_NO;
    private String SETUPPL;
    private String STR_NOTE;
    private String SYMPTOM_STATUS;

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
}
