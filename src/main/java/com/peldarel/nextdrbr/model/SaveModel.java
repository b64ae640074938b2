/*
 * Carries one save payload as twenty String fields, among them REPAIR_NO, REQUEST_KBN, SUM,
 * CPLUNFKBN and a run of RS_ fields, together with a list of ApplyModel entries and one
 * GuaranteeModel. Each accessor only reads or writes its own field, so nothing is validated,
 * trimmed or defaulted and any field never set stays null. The class is Serializable, and under
 * Java serialization that succeeds for a whole instance only if the list and the ApplyModel and
 * GuaranteeModel objects it holds are serializable as well. toString renders every field into one
 * string.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;
import java.util.List;

public class SaveModel implements Serializable {

    /**
     * Field names keep their upper-case form in the accessor names, such as getREPAIR_NO for
     * REPAIR_NO, so a rename has to change the field and both accessors together to keep them
     * paired.
     */
    private String REQUEST_KBN;
    /**
     * SUM is held as a String like every other scalar here, so any arithmetic on it needs parsing
     * by the caller, and null or non-numeric text can reach that parse.
     */
    private String SUM;
    private String REPAIR_NO;
    private String REPAIR_MODEL_ID;
    private String SETUPPL;
    private String DELIVERYM;
    private String INOUT_KBN;
    private String REPAIR_SBU_NO;
    private String RS_MODEL;
    private String RS_MN;
    private String RS_MIDCLASS_CD;
    private String RS_PLC_CD;
    private String RS_SITUATION_CD;
    private String RS_PROG_CD;
    private String RS_COMM;
    private String RS_PLC_NM;
    private String RS_SITUATION_NM;
    private String RS_PROG_NM;
    private String CPLUNFKBN;
    private String REQUIRED_KBN;

    /**
     * Null until set; the setter keeps the caller's list itself, so later changes the caller makes
     * to that list show up here and in toString.
     */
    private List<ApplyModel> applyModelList;

    /**
     * A single GuaranteeModel reference, null unless setGuaranteeModel is called.
     */
    private GuaranteeModel guaranteeModel;

    public List<ApplyModel> getApplyModelList() {
        return applyModelList;
    }

    public void setApplyModelList(List<ApplyModel> applyModelList) {
        this.applyModelList = applyModelList;
    }

    public String getREQUEST_KBN() {
        return REQUEST_KBN;
    }

    public void setREQUEST_KBN(String value) {
        this.REQUEST_KBN = value;
    }

    public String getSUM() {
        return SUM;
    }

    public void setSUM(String value) {
        this.SUM = value;
    }

    public String getREPAIR_NO() {
        return REPAIR_NO;
    }

    public void setREPAIR_NO(String value) {
        this.REPAIR_NO = value;
    }

    public String getREPAIR_MODEL_ID() {
        return REPAIR_MODEL_ID;
    }

    public void setREPAIR_MODEL_ID(String value) {
        this.REPAIR_MODEL_ID = value;
    }

    public String getSETUPPL() {
        return SETUPPL;
    }

    public void setSETUPPL(String value) {
        this.SETUPPL = value;
    }

    public String getDELIVERYM() {
        return DELIVERYM;
    }

    public void setDELIVERYM(String value) {
        this.DELIVERYM = value;
    }

    public String getINOUT_KBN() {
        return INOUT_KBN;
    }

    public void setINOUT_KBN(String value) {
        this.INOUT_KBN = value;
    }

    public String getREPAIR_SBU_NO() {
        return REPAIR_SBU_NO;
    }

    public void setREPAIR_SBU_NO(String value) {
        this.REPAIR_SBU_NO = value;
    }

    public String getRS_MODEL() {
        return RS_MODEL;
    }

    public void setRS_MODEL(String value) {
        this.RS_MODEL = value;
    }

    public String getRS_MN() {
        return RS_MN;
    }

    public void setRS_MN(String value) {
        this.RS_MN = value;
    }

    public String getRS_MIDCLASS_CD() {
        return RS_MIDCLASS_CD;
    }

    public void setRS_MIDCLASS_CD(String value) {
        this.RS_MIDCLASS_CD = value;
    }

    public String getRS_PLC_CD() {
        return RS_PLC_CD;
    }

    public void setRS_PLC_CD(String value) {
        this.RS_PLC_CD = value;
    }

    public String getRS_SITUATION_CD() {
        return RS_SITUATION_CD;
    }

    public void setRS_SITUATION_CD(String value) {
        this.RS_SITUATION_CD = value;
    }

    public String getRS_PROG_CD() {
        return RS_PROG_CD;
    }

    public void setRS_PROG_CD(String value) {
        this.RS_PROG_CD = value;
    }

    public String getRS_COMM() {
        return RS_COMM;
    }

    public void setRS_COMM(String value) {
        this.RS_COMM = value;
    }

    public String getRS_PLC_NM() {
        return RS_PLC_NM;
    }

    public void setRS_PLC_NM(String value) {
        this.RS_PLC_NM = value;
    }

    public String getRS_SITUATION_NM() {
        return RS_SITUATION_NM;
    }

    /**
     * These CPLUNFKBN accessors sit between the RS_SITUATION_NM getter and setter; the order of
     * methods in the class body has no effect on behaviour.
     */
    public String getCPLUNFKBN() {
        return CPLUNFKBN;
    }

    public void setCPLUNFKBN(String CPLUNFKBN) {
        this.CPLUNFKBN = CPLUNFKBN;
    }

    public void setRS_SITUATION_NM(String value) {
        this.RS_SITUATION_NM = value;
    }

    public String getRS_PROG_NM() {
        return RS_PROG_NM;
    }

    public void setRS_PROG_NM(String value) {
        this.RS_PROG_NM = value;
    }

    public String getREQUIRED_KBN() {
        return REQUIRED_KBN;
    }

    public void setREQUIRED_KBN(String value) {
        this.REQUIRED_KBN = value;
    }

    public GuaranteeModel getGuaranteeModel() {
        return guaranteeModel;
    }

    public void setGuaranteeModel(GuaranteeModel guaranteeModel) {
        this.guaranteeModel = guaranteeModel;
    }

    @Override
    public String toString() {
        // Prints the scalar fields in a fixed order that differs from their declaration order,
        // then appends guaranteeModel and applyModelList through their own toString. A null field
        // prints as the text null inside the quotes, so an unset REPAIR_NO gives REPAIR_NO='null',
        // while a null list prints applyModelList=null without quotes.
        return "SaveModel{" +
                "REPAIR_NO='" + REPAIR_NO + '\'' +
                ", REPAIR_SBU_NO='" + REPAIR_SBU_NO + '\'' +
                ", RS_MODEL='" + RS_MODEL + '\'' +
                ", RS_MN='" + RS_MN + '\'' +
                ", RS_MIDCLASS_CD='" + RS_MIDCLASS_CD + '\'' +
                ", RS_COMM='" + RS_COMM + '\'' +
                ", SETUPPL='" + SETUPPL + '\'' +
                ", DELIVERYM='" + DELIVERYM + '\'' +
                ", INOUT_KBN='" + INOUT_KBN + '\'' +
                ", REPAIR_MODEL_ID='" + REPAIR_MODEL_ID + '\'' +
                ", RS_PLC_CD='" + RS_PLC_CD + '\'' +
                ", RS_SITUATION_CD='" + RS_SITUATION_CD + '\'' +
                ", RS_PROG_CD='" + RS_PROG_CD + '\'' +
                ", RS_PLC_NM='" + RS_PLC_NM + '\'' +
                ", RS_SITUATION_NM='" + RS_SITUATION_NM + '\'' +
                ", RS_PROG_NM='" + RS_PROG_NM + '\'' +
                ", CPLUNFKBN='" + CPLUNFKBN + '\'' +
                ", REQUIRED_KBN='" + REQUIRED_KBN + '\'' +
                ", REQUEST_KBN='" + REQUEST_KBN + '\'' +
                ", SUM='" + SUM + '\'' +
                ", guaranteeModel=" + guaranteeModel +
                ", applyModelList=" + applyModelList +
                '}';
    }
}
