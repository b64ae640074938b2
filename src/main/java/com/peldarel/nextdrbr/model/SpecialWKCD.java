/*
 * Gson target for special work-point prices. data reuses the key partImportList, but its entries
 * pair a work code with its price, both strings, so finding a price means scanning the list for a
 * matching workNo.
 */
package com.peldarel.nextdrbr.model;

import java.util.List;

/**
 * 特殊作业点单价 (pg.specialWorkAnt)
 * data : {"partImportList":[{"workNo":"WK_CD","workAnt":"SELLPRUP"}]}
 */
public class SpecialWKCD extends BaseModel<SpecialWKCD.DataEntity> {

    public static class DataEntity {

        private List<PartImportListEntity> partImportList;

        public List<PartImportListEntity> getPartImportList() {
            return partImportList;
        }

        public static class PartImportListEntity {
            /**
             * workNo : 作业点代码 (WK_CD)
             * workAnt : 该作业点的单价
             */
            private String workNo;
            private String workAnt;

            public String getWorkNo() {
                return workNo;
            }

            public String getWorkAnt() {
                return workAnt;
            }
        }
    }
}
