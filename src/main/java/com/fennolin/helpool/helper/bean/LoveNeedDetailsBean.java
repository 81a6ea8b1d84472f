/*
 * Holds one record as public fields with no accessors: five ints and many strings, the strings
 * starting empty so they are not null unless assigned null.
 */
package com.fennolin.helpool.helper.bean;

/**
 * 爱心需求封装
 */

public class LoveNeedDetailsBean {
    /**
     * The int fields start at 0, so an unset count cannot be told apart from a real zero.
     */
    public int donateCount;
    public int getMoney;
    public int isdysj;
    public int moneyCount;
    public int type;
    /**
     * Response code and text sit beside the record fields in the same object rather than in a
     * wrapper.
     */
    public String rspCode = "";
    public String rspDesc = "";
    public String mobile = "";
    public String aar001 = "";//爱心帮扶申请单号
    public String id = "";
    public String userId = "";//发布人id
    public String userName = "";
    public String bstGender = "";
    public String age = "";
    public String reason = "";
    public String itName = "";//细分项目
    public String caption = "";
    public String auditstatus = "";//认领状态 1：待认领 2：已认领  3：已完成 4：超出公示时间 5：过期 6：奖后帮扶
    public String publishTime = "";
    public String finishTime = "";
    public String homePicUrl = "";
    public String userlevel = "";
    public String cardno = "";
    public String passreason = "";
    public String headpath = "";
    public String realpubname = "";//帮扶人员姓名
    public String realpubid = "";//帮扶人员id
    public String bstphone = "";
    public String aar002 = "";
    public String aar003 = "";
    public String aar004 = "";
    public String aar005 = "";
    public String auditor = "";
    public String audittime = "";
    public String shrxm = "";
    public String personname = "";
    public String itemsName = "";//帮扶细则
    public String daysRemaining = "";
    public String bstUserAddress = "";
    public String bstMailAddress1 = "";
    public String bstUserAddress1 = "";
}
