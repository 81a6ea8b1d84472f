/*
 * Describes one element of FamilyBean_S's fprInfo list: three strings and an int count. It also
 * has yearMonth and areaName, which sit outside both the four-argument constructor and the
 * toString output.
 */
package com.fennolin.helpool.bean;

public class FamilyBean {
    /**
     * fprId : 帮扶人ID
     * fprName : 帮扶人姓名
     * fpNum : 帮扶户数量
     * fprSysUserId : 帮扶人用户ID
     */

    private String fprId;
    private String fprName;
    private int fpNum;
    private String fprSysUserId;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    /**
     * yearMonth and areaName are declared after their own accessors. They can only be filled
     * through setters and otherwise stay null.
     */
    private String yearMonth;
    private String areaName;

    public FamilyBean() {
    }

    /**
     * Leaves yearMonth and areaName null, so callers that need them must call the setters
     * afterwards.
     */
    public FamilyBean(String fprId, String fprName, int fpNum, String fprSysUserId) {
        this.fprId = fprId;
        this.fprName = fprName;
        this.fpNum = fpNum;
        this.fprSysUserId = fprSysUserId;
    }

    public String getFprId() {
        return fprId;
    }

    public void setFprId(String fprId) {
        this.fprId = fprId;
    }

    public String getFprName() {
        return fprName;
    }

    public void setFprName(String fprName) {
        this.fprName = fprName;
    }

    public int getFpNum() {
        return fpNum;
    }

    public void setFpNum(int fpNum) {
        this.fpNum = fpNum;
    }

    public String getFprSysUserId() {
        return fprSysUserId;
    }

    public void setFprSysUserId(String fprSysUserId) {
        this.fprSysUserId = fprSysUserId;
    }

    /**
     * fpNum is an int but is printed in quotes like the strings, so fpNum='3' here does not mean
     * the value is a string.
     */
    @Override
    public String toString() {
        return "FamilyBean{" +
                "fprId='" + fprId + '\'' +
                ", fprName='" + fprName + '\'' +
                ", fpNum='" + fpNum + '\'' +
                ", fprSysUserId='" + fprSysUserId + '\'' +
                '}';
    }
}
