/*
 * Collects the values entered for a repair result: delivery and repair identifiers, the repaired
 * unit, and indoor and outdoor temperature, voltage, current and low and high readings taken
 * before and after the repair. Every field is a private string except the int id marked with @Id.
 * The getters split into two groups. The first six return the stored value as is and can return
 * null, while every getter from getREPAIR_MODEL_ID onward passes through isNull and returns "" for
 * an unset field. Setters store whatever they receive, null included.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

import org.kymjs.aframe.database.annotate.Id;

/**
 * 类名称：GuaranteeModel  保修
 */
public class GuaranteeModel implements Serializable {
    /**
     * A fixed serial version keeps stored or transmitted forms readable after compatible field
     * additions.
     */
    private static final long serialVersionUID = 2568673499624247653L;

    // 维修结果登录画面参数
    private String DELIV_ID; // 交货ID
    private String REPAIR_NO;// 维修编号
    private String DELIVERYM;// 交机月份
    private String INOUT_KBN;// 室内外区分
    private String MN;// 订货编号
    private String MODEL;// 商品型号

    // 维修结果登录维修对照画面参数
    private String REPAIR_MODEL_ID;// 维修品型号
    /**
     * SETUPPL and REPAIR_SBU_NO belong to the repair comparison group started by REPAIR_MODEL_ID;
     * all three read back as "" when unset.
     */
    private String SETUPPL; // 场所
    private String REPAIR_SBU_NO; // 制造No

    //	室内机温度
    private String INDOOR_EMIST_BEFORE; // 出风
    private String INDOOR_INHLAT_BEFORE; // 吸风
    private String INDOOR_EMIST_AFTER;//  维修后出风
    private String INDOOR_INHLAT_AFTER; // 维修后吸风

    //	室外机温度
    private String OUTDOOR_EMIST_BEFORE; // 出风
    private String OUTDOOR_INHLAT_BEFORE; // 吸风
    private String OUTDOOR_EMIST_AFTER;//  维修后出风
    private String OUTDOOR_INHLAT_AFTER; // 维修后吸风

    // 室内外机电流/相线/温度
    private String OUTDOOR_OUTT_BEFORE;// 外气温度
    /**
     * Voltage, current, low and high readings follow the same before and after naming as the
     * temperatures, each pair split across the BEFORE and AFTER blocks.
     */
    private String OUTDOOR_VOLTAGE_BEFORE; // 电压
    private String OUTDOOR_CURRENT_BEFORE;// 电流
    private String OUTDOOR_LOWVOL_BEFORE;// 低压
    private String OUTDOOR_HIGHVOL_BEFORE; // 高压
    //维修后
    private String OUTDOOR_OUTT_AFTER;// 外气温度
    private String OUTDOOR_VOLTAGE_AFTER; // 电压
    private String OUTDOOR_CURRENT_AFTER;// 电流
    private String OUTDOOR_LOWVOL_AFTER;// 低压
    private String OUTDOOR_HIGHVOL_AFTER; // 高压
    @Id
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the raw field, so null comes back when DELIV_ID was never set; the same holds for
     * the next five getters, up to getMODEL.
     */
    public String getDELIV_ID() {
        return DELIV_ID;
    }

    public void setDELIV_ID(String DELIV_ID) {
        this.DELIV_ID = DELIV_ID;
    }

    public String getREPAIR_NO() {
        return REPAIR_NO;
    }

    public void setREPAIR_NO(String REPAIR_NO) {
        this.REPAIR_NO = REPAIR_NO;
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

    /**
     * The first getter routed through isNull: an unset REPAIR_MODEL_ID reads as "" rather than
     * null.
     */
    public String getREPAIR_MODEL_ID() {
        return isNull(REPAIR_MODEL_ID);
    }

    /**
     * Stores the argument unchanged, so setREPAIR_MODEL_ID(null) is accepted and the getter still
     * reports "".
     */
    public void setREPAIR_MODEL_ID(String repairModelId) {
        this.REPAIR_MODEL_ID = repairModelId;
    }

    public String getSETUPPL() {
        return isNull(SETUPPL);
    }

    public void setSETUPPL(String setuppl) {
        this.SETUPPL = setuppl;
    }

    public String getREPAIR_SBU_NO() {
        return isNull(REPAIR_SBU_NO);
    }

    public void setREPAIR_SBU_NO(String repairSbuNo) {
        this.REPAIR_SBU_NO = repairSbuNo;
    }

    /**
     * Indoor readings pair by suffix, INDOOR_EMIST_BEFORE with INDOOR_EMIST_AFTER and
     * INDOOR_INHLAT_BEFORE with INDOOR_INHLAT_AFTER; nothing here checks that both halves of a
     * pair are filled.
     */
    public String getINDOOR_EMIST_BEFORE() {
        return isNull(INDOOR_EMIST_BEFORE);
    }

    public void setINDOOR_EMIST_BEFORE(String indoorEmistBefore) {
        this.INDOOR_EMIST_BEFORE = indoorEmistBefore;
    }

    public String getINDOOR_INHLAT_BEFORE() {
        return isNull(INDOOR_INHLAT_BEFORE);
    }

    public void setINDOOR_INHLAT_BEFORE(String indoorInhlatBefore) {
        this.INDOOR_INHLAT_BEFORE = indoorInhlatBefore;
    }

    public String getINDOOR_EMIST_AFTER() {
        return isNull(INDOOR_EMIST_AFTER);
    }

    public void setINDOOR_EMIST_AFTER(String indoorEmistAfter) {
        this.INDOOR_EMIST_AFTER = indoorEmistAfter;
    }

    public String getINDOOR_INHLAT_AFTER() {
        return isNull(INDOOR_INHLAT_AFTER);
    }

    public void setINDOOR_INHLAT_AFTER(String indoorInhlatAfter) {
        this.INDOOR_INHLAT_AFTER = indoorInhlatAfter;
    }

    /**
     * Readings stay strings and are never parsed here, so a value such as "23.5" is returned
     * exactly as stored, and a non-numeric entry is not rejected.
     */
    public String getOUTDOOR_OUTT_BEFORE() {
        return isNull(OUTDOOR_OUTT_BEFORE);
    }

    public void setOUTDOOR_OUTT_BEFORE(String outdoorOuttBefore) {
        this.OUTDOOR_OUTT_BEFORE = outdoorOuttBefore;
    }

    public String getOUTDOOR_EMIST_BEFORE() {
        return isNull(OUTDOOR_EMIST_BEFORE);
    }

    public void setOUTDOOR_EMIST_BEFORE(String outdoorEmistBefore) {
        this.OUTDOOR_EMIST_BEFORE = outdoorEmistBefore;
    }

    public String getOUTDOOR_INHLAT_BEFORE() {
        return isNull(OUTDOOR_INHLAT_BEFORE);
    }

    public void setOUTDOOR_INHLAT_BEFORE(String outdoorInhlatBefore) {
        this.OUTDOOR_INHLAT_BEFORE = outdoorInhlatBefore;
    }

    public String getOUTDOOR_VOLTAGE_BEFORE() {
        return isNull(OUTDOOR_VOLTAGE_BEFORE);
    }

    public void setOUTDOOR_VOLTAGE_BEFORE(String outdoorVoltageBefore) {
        this.OUTDOOR_VOLTAGE_BEFORE = outdoorVoltageBefore;
    }

    public String getOUTDOOR_CURRENT_BEFORE() {
        return isNull(OUTDOOR_CURRENT_BEFORE);
    }

    public void setOUTDOOR_CURRENT_BEFORE(String outdoorCurrentBefore) {
        this.OUTDOOR_CURRENT_BEFORE = outdoorCurrentBefore;
    }

    public String getOUTDOOR_LOWVOL_BEFORE() {
        return isNull(OUTDOOR_LOWVOL_BEFORE);
    }

    public void setOUTDOOR_LOWVOL_BEFORE(String outdoorLowvolBefore) {
        this.OUTDOOR_LOWVOL_BEFORE = outdoorLowvolBefore;
    }

    public String getOUTDOOR_HIGHVOL_BEFORE() {
        return isNull(OUTDOOR_HIGHVOL_BEFORE);
    }

    public void setOUTDOOR_HIGHVOL_BEFORE(String outdoorHighvolBefore) {
        this.OUTDOOR_HIGHVOL_BEFORE = outdoorHighvolBefore;
    }

    /**
     * The after-repair outdoor readings mirror the before set one for one, each with its own
     * null-safe getter.
     */
    public String getOUTDOOR_OUTT_AFTER() {
        return isNull(OUTDOOR_OUTT_AFTER);
    }

    public void setOUTDOOR_OUTT_AFTER(String outdoorOuttAfter) {
        this.OUTDOOR_OUTT_AFTER = outdoorOuttAfter;
    }

    public String getOUTDOOR_EMIST_AFTER() {
        return isNull(OUTDOOR_EMIST_AFTER);
    }

    public void setOUTDOOR_EMIST_AFTER(String outdoorEmistAfter) {
        this.OUTDOOR_EMIST_AFTER = outdoorEmistAfter;
    }

    public String getOUTDOOR_INHLAT_AFTER() {
        return isNull(OUTDOOR_INHLAT_AFTER);
    }

    public void setOUTDOOR_INHLAT_AFTER(String outdoorInhlatAfter) {
        this.OUTDOOR_INHLAT_AFTER = outdoorInhlatAfter;
    }

    public String getOUTDOOR_VOLTAGE_AFTER() {
        return isNull(OUTDOOR_VOLTAGE_AFTER);
    }

    public void setOUTDOOR_VOLTAGE_AFTER(String outdoorVoltageAfter) {
        this.OUTDOOR_VOLTAGE_AFTER = outdoorVoltageAfter;
    }

    public String getOUTDOOR_CURRENT_AFTER() {
        return isNull(OUTDOOR_CURRENT_AFTER);
    }

    public void setOUTDOOR_CURRENT_AFTER(String outdoorCurrentAfter) {
        this.OUTDOOR_CURRENT_AFTER = outdoorCurrentAfter;
    }

    public String getOUTDOOR_LOWVOL_AFTER() {
        return isNull(OUTDOOR_LOWVOL_AFTER);
    }

    public void setOUTDOOR_LOWVOL_AFTER(String outdoorLowvolAfter) {
        this.OUTDOOR_LOWVOL_AFTER = outdoorLowvolAfter;
    }

    public String getOUTDOOR_HIGHVOL_AFTER() {
        return isNull(OUTDOOR_HIGHVOL_AFTER);
    }

    public void setOUTDOOR_HIGHVOL_AFTER(String outdoorHighvolAfter) {
        this.OUTDOOR_HIGHVOL_AFTER = outdoorHighvolAfter;
    }

    /**
     * Turns null into "" for the null-safe getters: with OUTDOOR_HIGHVOL_AFTER unset,
     * getOUTDOOR_HIGHVOL_AFTER() returns "", while getMN() with MN unset returns null.
     */
    private String isNull(String str) {
        return str == null ? "" : str;
    }
}
