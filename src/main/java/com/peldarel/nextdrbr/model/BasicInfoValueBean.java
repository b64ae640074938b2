/*
 * Gson target for saved maintenance basic-info values; each DataBean pairs an item code with its
 * count, both strings as in the JSON.
 */
package com.peldarel.nextdrbr.model;

import java.util.List;

/**
 * 已保存的保养基本信息数值 (pr.selectBc)
 * data : [{"DISCR_CD":"","COUNT":"2"}]
 */
public class BasicInfoValueBean extends BaseModel<List<BasicInfoValueBean.DataBean>> {

    public static class DataBean {
        /**
         * DISCR_CD : 项目代码（保存时的 MSTDISCR_CD）
         * COUNT : 数量
         */
        private String DISCR_CD;
        private String COUNT;

        public String getDISCR_CD() {
            return DISCR_CD;
        }

        public String getCOUNT() {
            return COUNT;
        }
    }
}
