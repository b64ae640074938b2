/*
 * Carries one item's data in Serializable form: eight strings and an int, each behind a plain
 * getter and setter with no checks. The class declares no serialVersionUID, so Java computes one
 * from the class shape. Adding, removing or retyping a field can therefore stop previously
 * serialized instances from being read back.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class ZxingModel implements Serializable {

    /**
     * 管理NO
     */
    private String REPAIR_NO;
    /**
     * Mn
     */
    private String MN;
    /**
     * 納入年月日
     */
    private String DELIVERYM;
    /**
     * 記事１（アクション情報変わり）
     */
    private String INOUT_KBN;
    /**
     * 型式（MODEL）
     */
    private String MODEL;
    /**
     * 機種ID	REPAIR_MODEL_ID
     */
    private String REPAIR_MODEL_ID;
    /**
     * 設置ペア	SETUPPLA
     */
    private String SETUPPL;
    /**
     * READ_USEバーコード再読み込みフラグ
     */
    private String REPAIR_SBU_NO;
    /**
     * The only int field and the only field without a doc comment. It defaults to 0, so an unset
     * value cannot be told apart from an explicit 0.
     */
    private int IS_OWN_LIT;

    /**
     * REPAIR_NO is documented with the same label the other classes give MGTNO, yet it has its own
     * name. Code mapping between these classes must pair the fields explicitly.
     */
    public String getREPAIR_NO() {
        return REPAIR_NO;
    }

    public void setREPAIR_NO(String REPAIR_NO) {
        this.REPAIR_NO = REPAIR_NO;
    }

    public String getMN() {
        return MN;
    }

    public void setMN(String MN) {
        this.MN = MN;
    }

    public String getDELIVERYM() {
        return DELIVERYM;
    }

    public void setDELIVERYM(String DELIVERYM) {
        this.DELIVERYM = DELIVERYM;
    }

    public String getINOUT_KBN() {
        return INOUT_KBN;
    }

    public void setINOUT_KBN(String INOUT_KBN) {
        this.INOUT_KBN = INOUT_KBN;
    }

    public String getMODEL() {
        return MODEL;
    }

    public void setMODEL(String MODEL) {
        this.MODEL = MODEL;
    }

    public String getREPAIR_MODEL_ID() {
        return REPAIR_MODEL_ID;
    }

    public void setREPAIR_MODEL_ID(String REPAIR_MODEL_ID) {
        this.REPAIR_MODEL_ID = REPAIR_MODEL_ID;
    }

    public String getSETUPPL() {
        return SETUPPL;
    }

    public void setSETUPPL(String SETUPPL) {
        this.SETUPPL = SETUPPL;
    }

    public String getREPAIR_SBU_NO() {
        return REPAIR_SBU_NO;
    }

    public void setREPAIR_SBU_NO(String REPAIR_SBU_NO) {
        this.REPAIR_SBU_NO = REPAIR_SBU_NO;
    }

    public int getIS_OWN_LIT() {
        return IS_OWN_LIT;
    }

    public void setIS_OWN_LIT(int IS_OWN_LIT) {
        this.IS_OWN_LIT = IS_OWN_LIT;
    }
}
