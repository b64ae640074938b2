/*
 * Mirrors a nested record: a top-level code and fc string with a data object, which in turn wraps
 * one account-info entry holding bank, account, code, corporate division, free flag, type and a
 * numeric ID. Each level only stores and returns what it is given, so reaching the account fields
 * takes a chain such as getData().getAccountInfo().getBANK(), and any unset level yields null and
 * a NullPointerException on the next call.
 */
package com.peldarel.nextdrbr.model;

public class BankAccountInfoModel {

    private String code;
    private String fc;
    private DataEntity data;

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
     * Static, so it can be instantiated on its own without an outer BankAccountInfoModel.
     */
    public static class DataEntity {
        private AccountInfoEntity accountInfo;

        public AccountInfoEntity getAccountInfo() {
            return accountInfo;
        }

        public void setAccountInfo(AccountInfoEntity accountInfo) {
            this.accountInfo = accountInfo;
        }

        /**
         * Also static and nested one level deeper, matching the data then accountInfo path.
         */
        public static class AccountInfoEntity {

            private String CODE;
            private String BANK;
            private String ACCOUNT;
            private String CORPKBN;
            /**
             * The lone int among strings; it reads 0 when never set, so an unset ID cannot be told
             * apart from a real 0.
             */
            private int ID;
            private String IS_FREE;
            private String TYPE;

            public String getCODE() {
                return CODE;
            }

            public void setCODE(String CODE) {
                this.CODE = CODE;
            }

            public String getBANK() {
                return BANK;
            }

            public void setBANK(String BANK) {
                this.BANK = BANK;
            }

            public String getACCOUNT() {
                return ACCOUNT;
            }

            public void setACCOUNT(String ACCOUNT) {
                this.ACCOUNT = ACCOUNT;
            }

            public String getCORPKBN() {
                return CORPKBN;
            }

            public void setCORPKBN(String CORPKBN) {
                this.CORPKBN = CORPKBN;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getIS_FREE() {
                return IS_FREE;
            }

            public void setIS_FREE(String IS_FREE) {
                this.IS_FREE = IS_FREE;
            }

            public String getTYPE() {
                return TYPE;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }
        }
    }
}
