/*
 * Holds one area's counts and rates for two complementary groups, with an id, type and display
 * name. Nothing here derives the rates from the counts, so the four numbers are stored and
 * returned exactly as set.
 */
package com.fennolin.helpool.bean;

public class PoorVillageBean {
    private String areaId;
    private String areaType;
    private String name;
    /**
     * Count fields are primitive ints and default to 0 when the source omits them.
     */
    private int pkcNum;
    private int notPkcNum;
    /**
     * The two rates are independent doubles; setting one does not update the other, so callers
     * must keep them consistent themselves.
     */
    private double pkRate;
    private double notPkRate;


    public double getPkRate() {
        return pkRate;
    }

    public void setPkRate(double pkRate) {
        this.pkRate = pkRate;
    }

    public int getNotPkcNum() {
        return notPkcNum;
    }

    public void setNotPkcNum(int notPkcNum) {
        this.notPkcNum = notPkcNum;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public double getNotPkRate() {
        return notPkRate;
    }

    public void setNotPkRate(double notPkRate) {
        this.notPkRate = notPkRate;
    }

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPkcNum() {
        return pkcNum;
    }

    public void setPkcNum(int pkcNum) {
        this.pkcNum = pkcNum;
    }
}
