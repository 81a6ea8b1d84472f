package com.fennolin.helpool.bean;

/**
 * *_Util 响应的公共字段：code 1 成功，-1 失败（msg 为提示）。
 */
public class ResponseUtil {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
