/*
 * Carries one record's text fields as public strings, each starting empty instead of null.
 */
package com.fennolin.helpool.helper.bean;

public class BangfuInnerBean {
    public String content = "";
    public String donateTime = "";
    public String loveNo = "";
    public String money = "";
    public String flag = "";
    public String payType = "";
    public String jzzxm = "";
    public String headpath = "";
}
