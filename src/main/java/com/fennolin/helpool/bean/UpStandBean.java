package com.fennolin.helpool.bean;

/**
 * Row of the reached tab of the helper target statistic (UpStandResponse.jsonData).
 */
public class UpStandBean {

    private String areaId;
    private String areaType;
    private String areaName;
    private int count;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaType() {
        return areaType;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getCount() {
        return count;
    }
}
