/*
 * Holds a boxed Long time that starts null and string fields preset to empty. pageSize and count
 * are strings too, so callers must parse them before numeric use.
 */
package com.fennolin.helpool.bean;

public class NoticePushBean {

    public Long time;

    public String modifyTime = "";
    public String noticeId = "";
    public String pageSize = "";
    public String summary = "";
    public String title = "";
    public String pkhId = "";
    public String pkhName = "";
    public String count = "";
    public String date = "";

    public String labelIds = "";
}
