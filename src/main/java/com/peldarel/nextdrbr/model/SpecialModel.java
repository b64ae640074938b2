/*
 * Option of the special-model multi-select; the id and name start as empty strings rather than
 * null, and selectedState starts false.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

/**
 * 特殊机型 (rt.getSpecialModeList 的 data.list[])，多选下拉框的选项。
 * selectedState marks the entries already chosen in the report.
 */
public class SpecialModel implements Serializable {

    /** 特殊机型ID */
    public String specialModelId = "";

    /** 特殊机型名 */
    public String specialModelName = "";

    /**
     * Not part of the JSON; it is set locally and, since the class is Serializable, travels with
     * the option.
     */
    private boolean selectedState;

    public String getSpecialModelId() {
        return specialModelId;
    }

    public boolean isSelectedState() {
        return selectedState;
    }

    public void setSelectedState(boolean selectedState) {
        this.selectedState = selectedState;
    }
}
