/*
 * Per-area holder with a name, int pkcNum and notPkcNum, BigDecimal pkRate and notPkRate, and
 * areaId and areaType strings. All of it is exposed only through getters and setters.
 */
package com.fennolin.helpool.bean;

import java.math.BigDecimal;

public class PinkunFenbuBean {

    private String name;
    private int pkcNum;
    private int notPkcNum;
    /**
     * The rates are stored as given and not derived from pkcNum or notPkcNum, and they start null.
     * BigDecimal.equals tells 0.5 from 0.50, so compare rates with compareTo.
     */
    private BigDecimal pkRate;
    private BigDecimal notPkRate;
    private String areaId;
    private String areaType;

    public BigDecimal getPkRate() {
        return pkRate;
    }

    public void setPkRate(BigDecimal pkRate) {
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

    public BigDecimal getNotPkRate() {
        return notPkRate;
    }

    public void setNotPkRate(BigDecimal notPkRate) {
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
