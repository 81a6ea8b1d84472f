/*
 * Holds the reply fields shared by typed responses: code, success and toUrl, all read-only.
 * success defaults to false, so a reply without it counts as failed.
 */
package com.fennolin.helpool.httpmanager.httpbean;

/**
 * 响应公共字段；jsonData 由各子类按自身类型声明。列表接口的 toUrl 为总条数。
 */
public class BaseResponse {

    private String code;
    private boolean success;
    private String toUrl;

    public String getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getToUrl() {
        return toUrl;
    }
}
