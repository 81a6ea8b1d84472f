/*
 * Per-area holder of reach figures: int counts for totalFprNum, reachNum and notReachNum, and
 * BigDecimal reachRate and notReachRate. It exposes them only through getters and setters and has
 * no constructor beyond the implicit one.
 */
package com.fennolin.helpool.bean;

import java.math.BigDecimal;

public class HelpPersonBean {
    private String areaId;
    private String areaName;
    private String areaType;

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public int getTotalFprNum() {
        return totalFprNum;
    }

    public void setTotalFprNum(int totalFprNum) {
        this.totalFprNum = totalFprNum;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public BigDecimal getNotReachRate() {
        return notReachRate;
    }

    public void setNotReachRate(BigDecimal notReachRate) {
        this.notReachRate = notReachRate;
    }

    /**
     * Field declarations are interleaved with the accessors. The ints default to 0 and the
     * BigDecimal rates to null, so getReachRate and getNotReachRate may return null.
     */
    private int totalFprNum;
    private BigDecimal notReachRate;
    private int notReachNum;
    /**
     * Rates are stored as given rather than computed from reachNum or totalFprNum, so nothing here
     * keeps them consistent with the counts. Because BigDecimal.equals treats 0.5 and 0.50 as
     * different, compare rates with compareTo.
     */
    private BigDecimal reachRate;
    private int reachNum;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getReachNum() {
        return reachNum;
    }

    public void setReachNum(int reachNum) {
        this.reachNum = reachNum;
    }

    public int getNotReachNum() {
        return notReachNum;
    }

    public void setNotReachNum(int notReachNum) {
        this.notReachNum = notReachNum;
    }

    public BigDecimal getReachRate() {
        return reachRate;
    }

    public void setReachRate(BigDecimal reachRate) {
        this.reachRate = reachRate;
    }

}
