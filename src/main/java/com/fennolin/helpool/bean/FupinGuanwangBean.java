/*
 * Flat holder of item and user fields, most of them strings preset to empty so reads never yield
 * null unless null is assigned explicitly.
 */
package com.fennolin.helpool.bean;

public class FupinGuanwangBean {

    public String aar001 = "";
    public String id = "";
    public String itemsName = "";
    public String userId = "";
    public String realName = "";
    public String nickName = "";
    public String gender = "";
    public String itemsDesc = "";
    public String applyStatus = "";
    public String reason = "";
    public String itName = "";
    public String itid = "";
    public String bstMailAddress = "";
    public String homePicUrl = "";
    public String auditStatus = "";
    public String publishTime = "";
    public String finishTime = "";
    public String leaveTime = "";
    public String regionid = "";
    public String caption = "";

    /**
     * type, getMoney and moneyCount are ints, so an absent value reads as 0. getMoney is a plain
     * public field, not an accessor method.
     */
    public int type;
    public String userlevel = "";
    public String bstUserAddress = "";
    public String passreason = "";
    public String isdysj = "";
    public String realpubname = "";
    public String realpubid = "";
    public String headpath = "";
    public String donatecount = "";//	捐赠次数
    public String remainTime = "";//	剩余时间

    public int getMoney;
    public int moneyCount;

}
