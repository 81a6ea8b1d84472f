/*
 * Pairs a time string with a money string; both start as null.
 */
package com.fennolin.helpool.helper.bean;

/**
 * 扶贫政策封装
 */

public class VpZhengCeBiaoBean {
    public String time;
    public String money;
}
