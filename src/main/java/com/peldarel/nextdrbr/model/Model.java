/*
 * Gson target for the model-type search; data wraps modelTypeList, whose entries reuse
 * SelectModel's fields, so results can be handled as SelectModel rows.
 */
package com.peldarel.nextdrbr.model;

import java.util.List;

/**
 * 机种检索结果 (dv.searchModelType)
 * data : {"modelTypeList":[{"MODEL":""}]}
 */
public class Model extends BaseModel<Model.DataBean> {

    public static class DataBean {

        private List<ModelTypeListBean> modelTypeList;

        public List<ModelTypeListBean> getModelTypeList() {
            return modelTypeList;
        }

        /**
         * A row of the model master, the same row SelectModel holds.
         */
        public static class ModelTypeListBean extends SelectModel {
        }
    }
}
