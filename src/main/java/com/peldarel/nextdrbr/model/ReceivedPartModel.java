/*
 * Gson target for the shipment list. data holds shipments, each with its number and detail rows
 * naming a part, the count needed and the unit it is for. The nesting mirrors the JSON, so field
 * names, detialModels included, must stay as spelled.
 */
package com.peldarel.nextdrbr.model;

import java.util.List;

/**
 * 零件出货一览 (pg.shptInfoList)
 * data : {"shptList":[{"shptno":"","detialModels":[{"partName":"","partTotalCount":1,"machineName":""}]}]}
 */
public class ReceivedPartModel extends BaseModel<ReceivedPartModel.DataEntity> {

    public static class DataEntity {

        private List<ShptListEntity> shptList;

        public List<ShptListEntity> getShptList() {
            return shptList;
        }

        public static class ShptListEntity {
            /** 出货NO */
            private String shptno;
            private List<DetialModelsEntity> detialModels;

            public String getShptno() {
                return shptno;
            }

            public List<DetialModelsEntity> getDetialModels() {
                return detialModels;
            }

            public static class DetialModelsEntity {
                /** 品番 */
                private String partName;
                /** 必要总数 */
                private int partTotalCount;
                /** 号机 */
                private String machineName;

                public String getPartName() {
                    return partName;
                }

                /**
                 * An int field, so a missing count reads as 0 rather than null.
                 */
                public int getPartTotalCount() {
                    return partTotalCount;
                }

                public String getMachineName() {
                    return machineName;
                }
            }
        }
    }
}
