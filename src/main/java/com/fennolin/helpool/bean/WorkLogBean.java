/*
 * One village team log row: the helper's name and area, the village area, the time, location,
 * label name and the nested help log, each with a plain getter and setter.
 */
package com.fennolin.helpool.bean;

import com.fennolin.helpool.helper.bean.LogBean;

/**
 * Row of leader/ZcHelpLogList (village team logs).
 */
public class WorkLogBean {
    private String fprName;
    private String fprArea;
    private String tavArea;
    /**
     * createTime stays the String it arrives as; no date parsing is done here.
     */
    private String createTime;
    /**
     * location is a single String, not split into latitude and longitude.
     */
    private String location;
    private String labelName;
    /**
     * Nested LogBean.HelpLog object, replaced as a whole by setHelpLog.
     */
    private LogBean.HelpLog helpLog;

    public String getFprName() {
        return fprName;
    }

    public void setFprName(String fprName) {
        this.fprName = fprName;
    }

    public String getFprArea() {
        return fprArea;
    }

    public void setFprArea(String fprArea) {
        this.fprArea = fprArea;
    }

    public String getTavArea() {
        return tavArea;
    }

    public void setTavArea(String tavArea) {
        this.tavArea = tavArea;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public LogBean.HelpLog getHelpLog() {
        return helpLog;
    }

    public void setHelpLog(LogBean.HelpLog helpLog) {
        this.helpLog = helpLog;
    }
}
