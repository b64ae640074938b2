/*
 * Stores one line of a guarantee or service list, keyed by an @Id int, with type, model and count
 * strings plus bookkeeping strings, all starting non-null. Its equals overload treats two lines as
 * the same entry when type, model and count match, whatever their id or owner.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

import org.kymjs.aframe.database.annotate.Id;
import org.kymjs.aframe.database.annotate.Transient;

/**
 * 类名称：InstallGuaranteeDBModel  商品保证/服务提供
 */
public class InstallGuaranteeDBModel implements Serializable {

    @Transient
    private static final long serialVersionUID = -7743095203399628856L;

    @Id
    public int id;
    public String mgtId = "";
    public String reporterId = "";
    /**
     * 类别
     */
    public String guaType = "";
    /**
     * 型号
     */
    public String model = "";
    /**
     * 个数
     */
    public String count = "";
    /**
     * 是否更改过
     */
    public String modifyFlg = "0";
    public String flag = "";

    public String modelName = "";

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getModifyFlg() {
        return modifyFlg;
    }

    public void setModifyFlg(String modifyFlg) {
        this.modifyFlg = modifyFlg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMgtId() {
        return mgtId;
    }

    public void setMgtId(String mgtId) {
        this.mgtId = mgtId;
    }

    public String getReporterId() {
        return reporterId;
    }

    public void setReporterId(String reporterId) {
        this.reporterId = reporterId;
    }

    public String getGuaType() {
        return guaType;
    }

    public void setGuaType(String guaType) {
        this.guaType = guaType;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Because it takes an InstallGuaranteeDBModel, this overloads rather than overrides
     * Object.equals and runs only through a reference of this type. Collections calling
     * equals(Object) do not use it, and hashCode is not redefined. A null argument returns false.
     * Otherwise only guaType, model and count are compared, so two lines with different id, mgtId
     * or modelName but with type "A", model "X" and count "2" match.
     */
    public boolean equals(InstallGuaranteeDBModel model) {

        if (model == null)
            return false;

        if (guaType.equals(model.guaType) && this.model.equals(model.model) && count.equals(model.count))
            return true;

        return false;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
