/*
 * Per-area int counts with a float rate. Among the strings, only poorCount has no default and
 * starts null.
 */
package com.fennolin.helpool.bean;

public class PKChangeBean {

    public int notPoorNum;
    public String year = "";
    public int poorNum;
    public float rate;
    public String areaName = "";
    public int totalNum;
    public String poorCount;

    public String areaId = "";
}
