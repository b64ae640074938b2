/*
 * Generic envelope that Gson fills from a server reply; subclasses fix T so getData returns the
 * typed payload, and code, fc and sc describe the outcome.
 */
package com.peldarel.nextdrbr.model;

/**
 * 服务器返回的通用格式
 * {"code":"true","fc":"","sc":"","data":...}
 * code is "true" on success (Gson also turns a JSON boolean into that text); fc carries the
 * failure message, sc the business status code; T is the type of data.
 */
public class BaseModel<T> {

    private String code;
    private String fc;
    private String sc;
    private T data;

    public String getCode() {
        return code;
    }

    public String getFc() {
        return fc;
    }

    public String getSc() {
        return sc;
    }

    public T getData() {
        return data;
    }
}
