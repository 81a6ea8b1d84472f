/*
 * One help unit row with id, name and area. It has plain getters and setters, so either a JSON
 * parser or code can fill it.
 */
package com.fennolin.helpool.bean;

/**
 * Row of fprUnit/findUnits.
 */
public class HelpUnitListBean {
    private String unitId;
    private String unitName;
    private String areaName;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
