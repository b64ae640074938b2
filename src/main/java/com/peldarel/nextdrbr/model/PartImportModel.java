/*
 * Gson target for the parts-import list. data carries importState, which says whether quantities
 * may still be edited, along with the part rows. Rows are Serializable so the list can travel in
 * an Intent extra, and they can also be built directly through the constructor.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;
import java.util.List;

/**
 * 领用部品一览 (pg.partsImport)
 * data : {"importState":"1","partImportList":[{"partName":"","totalCount":1,"price":"","partCode":"","minPrice":""}]}
 */
public class PartImportModel extends BaseModel<PartImportModel.DataEntity> {

    public static class DataEntity {
        /**
         * importState : "0" 已审批结束（数量不可修改）/ "1" 可修改
         */
        private String importState;
        private List<PartImportListEntity> partImportList;

        public String getImportState() {
            return importState;
        }

        public List<PartImportListEntity> getPartImportList() {
            return partImportList;
        }

        /**
         * Serializable: the list goes to PartsListsActivity as an Intent extra.
         */
        public static class PartImportListEntity implements Serializable {

            /**
             * A fixed id, so a row written into an Intent reads back into this class without
             * relying on a computed default id.
             */
            private static final long serialVersionUID = 1L;

            /** 部品名 */
            private String partName;
            /** 领用总数 */
            private int totalCount;
            /** 单价 (DEM_UP) */
            private String price;
            /** 品番 (PRTSNUM) */
            private String partCode;
            /** 最低价 */
            private String minPrice;

            /**
             * Builds a row locally. When Gson reads a row with a key absent, totalCount, being a
             * primitive, holds 0 and the string fields are null.
             */
            public PartImportListEntity(String partName, int totalCount, String price, String partCode, String minPrice) {
                this.partName = partName;
                this.totalCount = totalCount;
                this.price = price;
                this.partCode = partCode;
                this.minPrice = minPrice;
            }

            public String getPartName() {
                return partName;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public String getPrice() {
                return price;
            }

            public String getPartCode() {
                return partCode;
            }

            public String getMinPrice() {
                return minPrice;
            }
        }
    }
}
