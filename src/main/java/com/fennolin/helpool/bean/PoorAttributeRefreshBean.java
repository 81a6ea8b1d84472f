/*
 * Plain holder for the chosen area, year and chart address. Each field is set and read on its own
 * with no checks, so any of them may be null.
 */
package com.fennolin.helpool.bean;

/**
 * Area, year and chart address that PoorPesonAttributeActivity hands to PoorAttributeAdapter.
 */
public class PoorAttributeRefreshBean {
    private String city;
    private String year;
    private String url;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
