/*
 * Models a nested result: the top level holds two strings, code and fc, plus one DataEntity, whose
 * only content is a list of PartReturnListEntity rows. Each row keeps delivId, delivName,
 * delivAddr, mgtno, se_cd and CORRRANK strings, an int approva with newApprova and oldApprova
 * variants, and newRemark and oldRemark strings. Every setter stores the reference it is given and
 * every getter returns it unchanged, so no value is checked, copied or defaulted here.
 */
package com.peldarel.nextdrbr.model;

import java.util.List;

public class ReturnPartModel {


    /**
     * Null until setData is called; getData then returns the same DataEntity instance, so changes
     * made to its list are seen through this object too.
     */
    private DataEntity data;
    /**
     * code and fc have no default and no link to each other; each stays null until its own setter
     * runs.
     */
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
     * Declared static, so a DataEntity can be created on its own as new
     * ReturnPartModel.DataEntity() without an outer ReturnPartModel instance.
     */
    public static class DataEntity {
        /**
         * Null by default, since nothing here creates a list; readers of getPartReturnList must
         * handle null as well as an empty list.
         */
        private List<PartReturnListEntity> partReturnList;

        public List<PartReturnListEntity> getPartReturnList() {
            return partReturnList;
        }

        public void setPartReturnList(List<PartReturnListEntity> partReturnList) {
            this.partReturnList = partReturnList;
        }

        /**
         * Static nested row type that declares only the nine-argument constructor, so it has no
         * no-argument constructor and every instance is built through that one.
         */
        public static class PartReturnListEntity {
            private String delivId;
            private String delivName;
            private String delivAddr;
            private String mgtno;
            /**
             * Primitive int, so an unset approva reads as 0 rather than null; newApprova and
             * oldApprova behave the same way.
             */
            private int approva;
            private String se_cd;
            private String CORRRANK;

            public String getNewRemark() {
                return newRemark;
            }

            public void setNewRemark(String newRemark) {
                this.newRemark = newRemark;
            }

            public String getOldRemark() {
                return oldRemark;
            }

            public void setOldRemark(String oldRemark) {
                this.oldRemark = oldRemark;
            }

            private String newRemark;
            private String oldRemark;

            public int getNewApprova() {
                return newApprova;
            }

            public void setNewApprova(int newApprova) {
                this.newApprova = newApprova;
            }

            public int getOldApprova() {
                return oldApprova;
            }

            public void setOldApprova(int oldApprova) {
                this.oldApprova = oldApprova;
            }

            private int newApprova;
            private int oldApprova;

            /**
             * se_cd is not among the parameters, so it stays null until setSe_cd is called.
             */
            public PartReturnListEntity(String delivId, String delivName, String delivAddr, String mgtno, int approva, int newApprova, int oldApprova,String newRemark,String oldRemark) {
                this.approva = approva;
                this.CORRRANK = mgtno;
                this.delivAddr = delivAddr;
                this.delivName = delivName;
                this.mgtno = delivId;
                this.newApprova = newApprova;
                this.oldApprova = oldApprova;
                this.newRemark = newRemark;
                this.oldRemark = oldRemark;
            }

            public String getCORRRANK() {
                return CORRRANK;
            }

            public void setCORRRANK(String CORRRANK) {
                this.CORRRANK = CORRRANK;
            }

            public int getApprova() {
                return approva;
            }

            public void setApprova(int approva) {
                this.approva = approva;
            }

            public String getDelivAddr() {
                return delivAddr;
            }

            public void setDelivAddr(String delivAddr) {
                this.delivAddr = delivAddr;
            }

            public String getDelivId() {
                return delivId;
            }

            public void setDelivId(String delivId) {
                this.delivId = delivId;
            }

            public String getDelivName() {
                return delivName;
            }

            public void setDelivName(String delivName) {
                this.delivName = delivName;
            }

            public String getMgtno() {
                return mgtno;
            }

            public void setMgtno(String mgtno) {
                this.mgtno = mgtno;
            }

            public String getSe_cd() {
                return se_cd;
            }

            public void setSe_cd(String se_cd) {
                this.se_cd = se_cd;
            }


        }
    }
}
