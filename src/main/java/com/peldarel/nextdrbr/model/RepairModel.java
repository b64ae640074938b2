/*
 * Holds one repair job's device identity and its before/after readings as a mutable, serializable
 * bean with no behaviour beyond field access and a debug string. Callers fill it through the
 * setters in any order and read it back through the getters. Nothing is checked or converted on
 * the way, so each value comes out exactly as it went in. Every reading is kept as a String, so
 * numeric parsing, units and empty-value handling belong to whoever reads it. toString lists all
 * 28 fields in declaration order for logging.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

/*
 *  修理対象機器の情報と修理前後の測定値
 */
public class RepairModel implements Serializable {
    /**
     * Identity fields down to REPAIR_SBU_NO are Strings that stay null until set, and none is
     * checked for presence, format or uniqueness. Default Java serialization writes every field by
     * name and type, so renaming or retyping one affects reading instances that were serialized
     * earlier.
     */
    private String DELIVERYM; // 機器管理番号

    private String DELIV_ID; //機器ID

    private String INOUT_KBN; // 室内室外区分

    private String MN; //機器番号

    private String MODEL; //機器形名

    private String REPAIR_MODEL_ID; //修理機種ID

    private String REPAIR_NO; //修理番号

    private String SETUPPL; //設置場所

    private String REPAIR_SBU_NO; //依頼先ＳＢＵ番号

    /**
     * This is the only primitive field, so an unset instance reads 0 rather than null. Nothing
     * here limits it to particular values, and any int is accepted.
     */
    private int IS_OWN_LIT; //自社登録フラグ

    /**
     * Readings come in BEFORE/AFTER pairs that share a prefix: two indoor pairs here and seven
     * outdoor pairs below. Adding a reading means adding both halves, their four accessors and two
     * toString entries, which keeps every before value matched by an after value.
     */
    private String INDOOR_EMIST_BEFORE; //室内放射温度-修理前

    private String INDOOR_INHLAT_BEFORE; //室内吸込湿度-修理前

    private String INDOOR_EMIST_AFTER; //室内放射温度-修理後

    private String INDOOR_INHLAT_AFTER; //室内吸込湿度-修理後

    /**
     * These are the seven outdoor pre-repair readings. Their post-repair counterparts start at
     * OUTDOOR_OUTT_AFTER and follow in the same order.
     */
    private String OUTDOOR_OUTT_BEFORE; //室外外気温度-修理前

    private String OUTDOOR_EMIST_BEFORE; //室外放射温度-修理前

    private String OUTDOOR_INHLAT_BEFORE; //室外吸込湿度-修理前

    private String OUTDOOR_VOLTAGE_BEFORE; //室外電源電圧-修理前

    private String OUTDOOR_CURRENT_BEFORE; //室外電源電流-修理前

    private String OUTDOOR_LOWVOL_BEFORE; //室外低圧圧力-修理前

    private String OUTDOOR_HIGHVOL_BEFORE; //室外高圧圧力-修理前

    /**
     * This is the post-repair half of the outdoor block. A reader comparing before and after must
     * parse both Strings itself, and either side may still be null if only one was set.
     */
    private String OUTDOOR_OUTT_AFTER; //室外外気温度-修理後

    private String OUTDOOR_EMIST_AFTER; //室外放射温度-修理後

    private String OUTDOOR_INHLAT_AFTER; //室外吸込湿度-修理後

    private String OUTDOOR_VOLTAGE_AFTER; //室外電源電圧-修理後

    private String OUTDOOR_CURRENT_AFTER; //室外電源電流-修理後

    private String OUTDOOR_LOWVOL_AFTER; //室外低圧圧力-修理後

    private String OUTDOOR_HIGHVOL_AFTER; //室外高圧圧力-修理後

    /**
     * Getters return the stored reference directly. Because String is immutable, a caller cannot
     * change the bean through the returned value.
     */
    public String getDELIVERYM() {
        return DELIVERYM;
    }

    /**
     * Setters overwrite without validation, so null, empty or non-numeric text is stored as given
     * and only surfaces when a reader parses it.
     */
    public void setDELIVERYM(String DELIVERYM) {
        this.DELIVERYM = DELIVERYM;
    }

    public String getDELIV_ID() {
        return DELIV_ID;
    }

    public void setDELIV_ID(String DELIV_ID) {
        this.DELIV_ID = DELIV_ID;
    }

    public String getINOUT_KBN() {
        return INOUT_KBN;
    }

    public void setINOUT_KBN(String INOUT_KBN) {
        this.INOUT_KBN = INOUT_KBN;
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

    public String getREPAIR_MODEL_ID() {
        return REPAIR_MODEL_ID;
    }

    public void setREPAIR_MODEL_ID(String REPAIR_MODEL_ID) {
        this.REPAIR_MODEL_ID = REPAIR_MODEL_ID;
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

    public String getREPAIR_SBU_NO() {
        return REPAIR_SBU_NO;
    }

    public void setREPAIR_SBU_NO(String REPAIR_SBU_NO) {
        this.REPAIR_SBU_NO = REPAIR_SBU_NO;
    }

    public int getIS_OWN_LIT() {
        return IS_OWN_LIT;
    }

    /**
     * This setter takes a primitive, so a caller holding an Integer must unbox it first, and
     * unboxing a null Integer throws NullPointerException before this method runs.
     */
    public void setIS_OWN_LIT(int IS_OWN_LIT) {
        this.IS_OWN_LIT = IS_OWN_LIT;
    }

    public String getINDOOR_EMIST_BEFORE() {
        return INDOOR_EMIST_BEFORE;
    }

    public void setINDOOR_EMIST_BEFORE(String INDOOR_EMIST_BEFORE) {
        this.INDOOR_EMIST_BEFORE = INDOOR_EMIST_BEFORE;
    }

    public String getINDOOR_INHLAT_BEFORE() {
        return INDOOR_INHLAT_BEFORE;
    }

    public void setINDOOR_INHLAT_BEFORE(String INDOOR_INHLAT_BEFORE) {
        this.INDOOR_INHLAT_BEFORE = INDOOR_INHLAT_BEFORE;
    }

    public String getINDOOR_EMIST_AFTER() {
        return INDOOR_EMIST_AFTER;
    }

    public void setINDOOR_EMIST_AFTER(String INDOOR_EMIST_AFTER) {
        this.INDOOR_EMIST_AFTER = INDOOR_EMIST_AFTER;
    }

    public String getINDOOR_INHLAT_AFTER() {
        return INDOOR_INHLAT_AFTER;
    }

    public void setINDOOR_INHLAT_AFTER(String INDOOR_INHLAT_AFTER) {
        this.INDOOR_INHLAT_AFTER = INDOOR_INHLAT_AFTER;
    }

    public String getOUTDOOR_OUTT_BEFORE() {
        return OUTDOOR_OUTT_BEFORE;
    }

    public void setOUTDOOR_OUTT_BEFORE(String OUTDOOR_OUTT_BEFORE) {
        this.OUTDOOR_OUTT_BEFORE = OUTDOOR_OUTT_BEFORE;
    }

    public String getOUTDOOR_EMIST_BEFORE() {
        return OUTDOOR_EMIST_BEFORE;
    }

    public void setOUTDOOR_EMIST_BEFORE(String OUTDOOR_EMIST_BEFORE) {
        this.OUTDOOR_EMIST_BEFORE = OUTDOOR_EMIST_BEFORE;
    }

    public String getOUTDOOR_INHLAT_BEFORE() {
        return OUTDOOR_INHLAT_BEFORE;
    }

    public void setOUTDOOR_INHLAT_BEFORE(String OUTDOOR_INHLAT_BEFORE) {
        this.OUTDOOR_INHLAT_BEFORE = OUTDOOR_INHLAT_BEFORE;
    }

    public String getOUTDOOR_VOLTAGE_BEFORE() {
        return OUTDOOR_VOLTAGE_BEFORE;
    }

    public void setOUTDOOR_VOLTAGE_BEFORE(String OUTDOOR_VOLTAGE_BEFORE) {
        this.OUTDOOR_VOLTAGE_BEFORE = OUTDOOR_VOLTAGE_BEFORE;
    }

    public String getOUTDOOR_CURRENT_BEFORE() {
        return OUTDOOR_CURRENT_BEFORE;
    }

    public void setOUTDOOR_CURRENT_BEFORE(String OUTDOOR_CURRENT_BEFORE) {
        this.OUTDOOR_CURRENT_BEFORE = OUTDOOR_CURRENT_BEFORE;
    }

    public String getOUTDOOR_LOWVOL_BEFORE() {
        return OUTDOOR_LOWVOL_BEFORE;
    }

    public void setOUTDOOR_LOWVOL_BEFORE(String OUTDOOR_LOWVOL_BEFORE) {
        this.OUTDOOR_LOWVOL_BEFORE = OUTDOOR_LOWVOL_BEFORE;
    }

    public String getOUTDOOR_HIGHVOL_BEFORE() {
        return OUTDOOR_HIGHVOL_BEFORE;
    }

    public void setOUTDOOR_HIGHVOL_BEFORE(String OUTDOOR_HIGHVOL_BEFORE) {
        this.OUTDOOR_HIGHVOL_BEFORE = OUTDOOR_HIGHVOL_BEFORE;
    }

    public String getOUTDOOR_OUTT_AFTER() {
        return OUTDOOR_OUTT_AFTER;
    }

    public void setOUTDOOR_OUTT_AFTER(String OUTDOOR_OUTT_AFTER) {
        this.OUTDOOR_OUTT_AFTER = OUTDOOR_OUTT_AFTER;
    }

    public String getOUTDOOR_EMIST_AFTER() {
        return OUTDOOR_EMIST_AFTER;
    }

    public void setOUTDOOR_EMIST_AFTER(String OUTDOOR_EMIST_AFTER) {
        this.OUTDOOR_EMIST_AFTER = OUTDOOR_EMIST_AFTER;
    }

    public String getOUTDOOR_INHLAT_AFTER() {
        return OUTDOOR_INHLAT_AFTER;
    }

    public void setOUTDOOR_INHLAT_AFTER(String OUTDOOR_INHLAT_AFTER) {
        this.OUTDOOR_INHLAT_AFTER = OUTDOOR_INHLAT_AFTER;
    }

    public String getOUTDOOR_VOLTAGE_AFTER() {
        return OUTDOOR_VOLTAGE_AFTER;
    }

    public void setOUTDOOR_VOLTAGE_AFTER(String OUTDOOR_VOLTAGE_AFTER) {
        this.OUTDOOR_VOLTAGE_AFTER = OUTDOOR_VOLTAGE_AFTER;
    }

    public String getOUTDOOR_CURRENT_AFTER() {
        return OUTDOOR_CURRENT_AFTER;
    }

    public void setOUTDOOR_CURRENT_AFTER(String OUTDOOR_CURRENT_AFTER) {
        this.OUTDOOR_CURRENT_AFTER = OUTDOOR_CURRENT_AFTER;
    }

    public String getOUTDOOR_LOWVOL_AFTER() {
        return OUTDOOR_LOWVOL_AFTER;
    }

    public void setOUTDOOR_LOWVOL_AFTER(String OUTDOOR_LOWVOL_AFTER) {
        this.OUTDOOR_LOWVOL_AFTER = OUTDOOR_LOWVOL_AFTER;
    }

    public String getOUTDOOR_HIGHVOL_AFTER() {
        return OUTDOOR_HIGHVOL_AFTER;
    }

    /**
     * This is the last accessor pair. Any accessor added after it also needs a matching entry in
     * toString so the debug output stays complete.
     */
    public void setOUTDOOR_HIGHVOL_AFTER(String OUTDOOR_HIGHVOL_AFTER) {
        this.OUTDOOR_HIGHVOL_AFTER = OUTDOOR_HIGHVOL_AFTER;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, including the int flag. A null field prints as
        // the text null, so a fresh instance shows MN='null' and IS_OWN_LIT='0'. The output cannot
        // tell a null field from one holding the four-letter string null.
        return "RepairModel{" +
                "DELIVERYM='" + DELIVERYM + '\'' +
                ", DELIV_ID='" + DELIV_ID + '\'' +
                ", INOUT_KBN='" + INOUT_KBN + '\'' +
                ", MN='" + MN + '\'' +
                ", MODEL='" + MODEL + '\'' +
                ", REPAIR_MODEL_ID='" + REPAIR_MODEL_ID + '\'' +
                ", REPAIR_NO='" + REPAIR_NO + '\'' +
                ", SETUPPL='" + SETUPPL + '\'' +
                ", REPAIR_SBU_NO='" + REPAIR_SBU_NO + '\'' +
                ", IS_OWN_LIT='" + IS_OWN_LIT + '\'' +
                ", INDOOR_EMIST_BEFORE='" + INDOOR_EMIST_BEFORE + '\'' +
                ", INDOOR_INHLAT_BEFORE='" + INDOOR_INHLAT_BEFORE + '\'' +
                ", INDOOR_EMIST_AFTER='" + INDOOR_EMIST_AFTER + '\'' +
                ", INDOOR_INHLAT_AFTER='" + INDOOR_INHLAT_AFTER + '\'' +
                ", OUTDOOR_OUTT_BEFORE='" + OUTDOOR_OUTT_BEFORE + '\'' +
                ", OUTDOOR_EMIST_BEFORE='" + OUTDOOR_EMIST_BEFORE + '\'' +
                ", OUTDOOR_INHLAT_BEFORE='" + OUTDOOR_INHLAT_BEFORE + '\'' +
                ", OUTDOOR_VOLTAGE_BEFORE='" + OUTDOOR_VOLTAGE_BEFORE + '\'' +
                ", OUTDOOR_CURRENT_BEFORE='" + OUTDOOR_CURRENT_BEFORE + '\'' +
                ", OUTDOOR_LOWVOL_BEFORE='" + OUTDOOR_LOWVOL_BEFORE + '\'' +
                ", OUTDOOR_HIGHVOL_BEFORE='" + OUTDOOR_HIGHVOL_BEFORE + '\'' +
                ", OUTDOOR_OUTT_AFTER='" + OUTDOOR_OUTT_AFTER + '\'' +
                ", OUTDOOR_EMIST_AFTER='" + OUTDOOR_EMIST_AFTER + '\'' +
                ", OUTDOOR_INHLAT_AFTER='" + OUTDOOR_INHLAT_AFTER + '\'' +
                ", OUTDOOR_VOLTAGE_AFTER='" + OUTDOOR_VOLTAGE_AFTER + '\'' +
                ", OUTDOOR_CURRENT_AFTER='" + OUTDOOR_CURRENT_AFTER + '\'' +
                ", OUTDOOR_LOWVOL_AFTER='" + OUTDOOR_LOWVOL_AFTER + '\'' +
                ", OUTDOOR_HIGHVOL_AFTER='" + OUTDOOR_HIGHVOL_AFTER + '\'' +
                '}';
    }
}
