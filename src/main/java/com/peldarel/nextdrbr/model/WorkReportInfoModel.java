/*
 * Gson target for a work report's confirmation state; data.workreportInfo carries CONFIRM_STATUS
 * and the signature image bytes.
 */
package com.peldarel.nextdrbr.model;

/**
 * 作业报告信息实体类
 * code : true
 * data : {"workreportInfo":{"CONFIRM_STATUS":1,"SIGN_DIGITAL":[...]}}
 */
public class WorkReportInfoModel extends BaseModel<WorkReportInfoModel.DataEntity> {

    public static class DataEntity {

        private WorkreportInfoEntity workreportInfo;

        public WorkreportInfoEntity getWorkreportInfo() {
            return workreportInfo;
        }

        public static class WorkreportInfoEntity {
            /**
             * CONFIRM_STATUS : 1 确认 / 2 未确认 (0 when absent)
             * SIGN_DIGITAL : 签名图片 byte[]
             */
            private int CONFIRM_STATUS;
            /**
             * Null when the reply has no signature, so check it before decoding an image.
             */
            private byte[] SIGN_DIGITAL;

            public int getCONFIRM_STATUS() {
                return CONFIRM_STATUS;
            }

            public byte[] getSIGN_DIGITAL() {
                return SIGN_DIGITAL;
            }
        }
    }
}
