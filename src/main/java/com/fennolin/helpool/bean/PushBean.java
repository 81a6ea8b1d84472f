/*
 * Carries an id, name, count and date as public string fields that start out empty rather than
 * null.
 */
package com.fennolin.helpool.bean;

public class PushBean {
    public String pkhId = "";
    public String pkhName = "";
    public String count = "";
    public String date = "";
}
