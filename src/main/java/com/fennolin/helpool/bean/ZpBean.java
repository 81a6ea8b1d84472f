/*
 * One poverty-cause row with its cause code, name, count and rate.
 */
package com.fennolin.helpool.bean;

import java.math.BigDecimal;

/**
 * Row of the poverty-cause statistic (ZPResponse.jsonData).
 */
public class ZpBean {

    private String zpCode;
    private String zpName;
    private int count;
    /**
     * BigDecimal keeps the parsed rate exact, with no binary rounding.
     */
    private BigDecimal rate;

    public String getZpCode() {
        return zpCode;
    }

    public String getZpName() {
        return zpName;
    }

    public int getCount() {
        return count;
    }

    public BigDecimal getRate() {
        return rate;
    }
}
