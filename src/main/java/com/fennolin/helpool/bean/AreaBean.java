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

    public String getAreaName() {
        return areaName;
    }
}
