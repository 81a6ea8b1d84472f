package com.fennolin.helpool.bean;

/**
 * One level of the area chain from area/getTopInfo (levelType 2 city, 3 county, 4 town).
 */
public class AreaBean {
    private int levelType;
    private String areaName;

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
