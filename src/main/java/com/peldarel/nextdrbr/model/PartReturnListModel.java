/*
 * Mirrors a response with code and fc strings and a data object whose partReturnListDetial list
 * holds one entity per part, each with usage and return counts. The entity is built through its
 * eight-argument constructor, which fills the code, the name and the counts, while the two remark
 * strings are filled only through their setters. Lists and nested objects are stored as given and
 * none is created by default, so getData() or getPartReturnListDetial() can return null.
 */
package com.peldarel.nextdrbr.model;

import java.util.List;

public class PartReturnListModel {

    /**
     * code : 000000
     * data : {"partReturnListDetial":[{"newRemark":"","newReturn":0,"newShouldReturn":0,"oldRemark":"0","oldReturn":0,"oldShouleReturn":0,"partCode":"1002148500","partName":"超低压传感器306","partTotalCount":4,"useCount":2},{"newRemark":"0","newReturn":0,"newShouldReturn":0,"oldRemark":"0","oldReturn":0,"oldShouleReturn":0,"partCode":"1002426300","partName":"定转速温度传感器409","partTotalCount":3,"useCount":4},{"newRemark":"","newReturn":0,"newShouldReturn":0,"oldRemark":"","oldReturn":0,"oldShouleReturn":0,"partCode":"1002517200","partName":"定速盘管传感器307","partTotalCount":5,"useCount":2}]}
     * fc : 00
     */

    private DataEntity data;
    private String code;
    private String fc;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFc() {
        return fc;
    }

    public void setFc(String fc) {
        this.fc = fc;
    }

    /**
     * Static nested wrapper, created without an outer instance, that holds only the list.
     */
    public static class DataEntity {
        /**
         * The same list reference is stored and returned, so changes made through either side show
         * up in this model.
         */
        private List<PartReturnListDetialEntity> partReturnListDetial;

        public List<PartReturnListDetialEntity> getPartReturnListDetial() {
            return partReturnListDetial;
        }

        public void setPartReturnListDetial(List<PartReturnListDetialEntity> partReturnListDetial) {
            this.partReturnListDetial = partReturnListDetial;
        }

        /**
         * It declares only an argument constructor, so Java adds no no-argument constructor and
         * code creating it must supply all eight values.
         */
        public static class PartReturnListDetialEntity {
            /**
             * newRemark :
             * newReturn : 0
             * newShouldReturn : 0
             * oldRemark : 0
             * oldReturn : 0
             * oldShouleReturn : 0
             * partCode : 1002148500
             * partName : 超低压传感器306
             * partTotalCount : 4
             * useCount : 2
             */

            private String newRemark;
            /**
             * The counts are ints that default to 0, so zero cannot be told apart from a count
             * that was never set.
             */
            private int newReturn;
            private int newShouldReturn;
            /**
             * oldRemark and newRemark are not set by the constructor and stay null until their
             * setters run, even though the sample shows them as empty or 0 strings.
             */
            private String oldRemark;
            private int oldReturn;
            private int oldShouleReturn;
            private String partCode;
            private String partName;
            private int partTotalCount;
            private int useCount;

            /**
             * Argument order differs from field order, with useCount before partTotalCount. For
             * the first sample row, new PartReturnListDetialEntity("1002148500", name, 2, 4, 0, 0,
             * 0, 0) sets useCount 2 and partTotalCount 4; because both are int, swapping those two
             * arguments still compiles and silently swaps the counts.
             */
            public PartReturnListDetialEntity(String partCode, String partName, int useCount, int partTotalCount, int newReturn, int newShouldReturn, int oldReturn, int oldShouleReturn) {
                this.partCode = partCode;
                this.newReturn = newReturn;
                this.newShouldReturn = newShouldReturn;
                this.oldReturn = oldReturn;
                this.oldShouleReturn = oldShouleReturn;
                this.partName = partName;
                this.partTotalCount = partTotalCount;
                this.useCount = useCount;
            }

            public String getNewRemark() {
                return newRemark;
            }

            public void setNewRemark(String newRemark) {
                this.newRemark = newRemark;
            }

            public int getNewReturn() {
                return newReturn;
            }

            public void setNewReturn(int newReturn) {
                this.newReturn = newReturn;
            }

            public int getNewShouldReturn() {
                return newShouldReturn;
            }

            public void setNewShouldReturn(int newShouldReturn) {
                this.newShouldReturn = newShouldReturn;
            }

            public String getOldRemark() {
                return oldRemark;
            }

            public void setOldRemark(String oldRemark) {
                this.oldRemark = oldRemark;
            }

            public int getOldReturn() {
                return oldReturn;
            }

            public void setOldReturn(int oldReturn) {
                this.oldReturn = oldReturn;
            }

            public int getOldShouleReturn() {
                return oldShouleReturn;
            }

            public void setOldShouleReturn(int oldShouleReturn) {
                this.oldShouleReturn = oldShouleReturn;
            }

            public String getPartCode() {
                return partCode;
            }

            public void setPartCode(String partCode) {
                this.partCode = partCode;
            }

            public String getPartName() {
                return partName;
            }

            public void setPartName(String partName) {
                this.partName = partName;
            }

            public int getPartTotalCount() {
                return partTotalCount;
            }

            public void setPartTotalCount(int partTotalCount) {
                this.partTotalCount = partTotalCount;
            }

            public int getUseCount() {
                return useCount;
            }

            public void setUseCount(int useCount) {
                this.useCount = useCount;
            }
        }
    }
}
