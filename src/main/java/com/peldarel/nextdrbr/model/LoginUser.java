/*
 * Plain holder for the logged-in user whose field names match the JSON keys, so Gson reads and
 * writes it with no mapping. Every field is a string and stays null until it is set.
 */
package com.peldarel.nextdrbr.model;

/**
 * 登录用户 (us.login 返回的 data.userInfo[0])，字段名即 JSON 的 key。
 * 以 JSON 形式存于偏好设置 "userInfo"。
 */
public class LoginUser {

    /** 用户ID */
    private String USRID;
    /** 密码 */
    private String PWD;
    /** 担当者代码 */
    private String SE_CD;
    /** 用户名（URL 编码） */
    private String USR_NM;
    /** 服务站仓库代码 */
    private String SS_WHS_CD;
    /** 权限ID */
    private String AUTHID;

    public String getUSRID() {
        return USRID;
    }

    public void setUSRID(String USRID) {
        this.USRID = USRID;
    }

    /**
     * PWD has a setter but no getter, so the value leaves this class only through the field, for
     * example when the whole object is serialized.
     */
    public void setPWD(String PWD) {
        this.PWD = PWD;
    }

    public String getSE_CD() {
        return SE_CD;
    }

    public void setSE_CD(String SE_CD) {
        this.SE_CD = SE_CD;
    }

    public String getUSR_NM() {
        return USR_NM;
    }

    public void setUSR_NM(String USR_NM) {
        this.USR_NM = USR_NM;
    }

    public String getSS_WHS_CD() {
        return SS_WHS_CD;
    }

    public void setSS_WHS_CD(String SS_WHS_CD) {
        this.SS_WHS_CD = SS_WHS_CD;
    }

    public String getAUTHID() {
        return AUTHID;
    }

    public void setAUTHID(String AUTHID) {
        this.AUTHID = AUTHID;
    }
}
