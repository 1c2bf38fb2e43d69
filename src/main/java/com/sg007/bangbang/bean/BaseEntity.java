/*
 * Holds the result code and message that every reply entity shares; subclasses add their own typed
 * data field.
 */
package com.sg007.bangbang.bean;

/**
 * 接口返回的公共部分：code 为 0 表示成功，否则 desc 为原因
 */
public class BaseEntity {

    private int code;
    private String desc;
    private int statusCode; // HTTP 状态码

    public boolean isOk() {
        return code == 0;
    }

    public String getDesc() {
        return desc;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

}
