/*
 * Gson target for submit and upload replies, where the status can appear twice: sc at the top
 * level and sc inside data, next to importState.
 */
package com.peldarel.nextdrbr.model;

/**
 * 服务器应答（提交/上传类接口）
 * code : true
 * sc : E999 / E1000 / S116 / E886 / E887 / E888
 * data : {"sc":"S900","importState":"1"}
 */
public class ServerResponse extends BaseModel<ServerResponse.DataEntity> {

    public static class DataEntity {
        /**
         * sc : S800 / S900 / S910
         * importState : "0" 已审批 / "1" 可修改
         */
        private String sc;
        private String importState;

        public String getSc() {
            return sc;
        }

        public String getImportState() {
            return importState;
        }
    }
}
