/*
 * Gson target for maintenance images and on-site proposals; each DataBean is one image with its
 * type, its index within that type, a description and the raw bytes.
 */
package com.peldarel.nextdrbr.model;

import java.util.List;

/**
 * 保养图片/现场提案 (pr.selectBaoyangFile, pr.selectProposal)
 * data : [{"ID":"","TYPE":"1","NO":"0","DESCRIPTION":"","FILE_DATA":[...]}]
 */
public class MaintenanceImageModel extends BaseModel<List<MaintenanceImageModel.DataBean>> {

    public static class DataBean {
        /**
         * ID : 图片ID
         * TYPE : 图片类型 1-5 (现场提案为 2147483647)
         * NO : 该类型下的第几张
         * DESCRIPTION : 描述
         * FILE_DATA : 图片 byte[]
         */
        private String ID;
        /**
         * TYPE and NO are strings as in the JSON, so ordering by them needs parsing; FILE_DATA is
         * read from a JSON number array.
         */
        private String TYPE;
        private String NO;
        private String DESCRIPTION;
        private byte[] FILE_DATA;

        public String getID() {
            return ID;
        }

        public String getTYPE() {
            return TYPE;
        }

        public String getNO() {
            return NO;
        }

        public String getDESCRIPTION() {
            return DESCRIPTION;
        }

        public byte[] getFILE_DATA() {
            return FILE_DATA;
        }
    }
}
