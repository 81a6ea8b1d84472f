/*
 * Holds one name/value pair of strings with getters and setters. Either value stays null until it
 * is set.
 */
package com.fennolin.helpool.helper.bean;

/**
 * One name/value line of info/detail.
 */
public class EPDBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
