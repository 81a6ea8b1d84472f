/*
 * Describes one policy entry: its name, year, a count and an amount, all stored as strings. It
 * offers an empty constructor for field-by-field filling and a full constructor for building the
 * entry in one call.
 */
package com.fennolin.helpool.bean;

public class XiangshouZhengceBean {
    private String policyName;
    private String year;
    /**
     * The count and amount are strings, so no numeric checks or arithmetic happen here.
     */
    private String alreadyPkhNum;
    private String policyMoney;

    /**
     * Leaves every field null until the setters are called.
     */
    public XiangshouZhengceBean() {
    }

    /**
     * Arguments are positional strings of the same type, so swapping two of them compiles
     * silently; the order is name, year, count, amount.
     */
    public XiangshouZhengceBean(String policyName, String year, String alreadyPkhNum, String policyMoney) {
        this.policyName = policyName;
        this.year = year;
        this.alreadyPkhNum = alreadyPkhNum;
        this.policyMoney = policyMoney;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getAlreadyPkhNum() {
        return alreadyPkhNum;
    }

    public void setAlreadyPkhNum(String alreadyPkhNum) {
        this.alreadyPkhNum = alreadyPkhNum;
    }

    public String getPolicyMoney() {
        return policyMoney;
    }

    public void setPolicyMoney(String policyMoney) {
        this.policyMoney = policyMoney;
    }

    @Override
    public String toString() {
        // Quotes each value; a null field prints as the unquoted text null between the quote
        // marks, for example policyName='null'.
        return "XiangshouZhengceBean{" +
                "policyName='" + policyName + '\'' +
                ", year='" + year + '\'' +
                ", alreadyPkhNum='" + alreadyPkhNum + '\'' +
                ", policyMoney='" + policyMoney + '\'' +
                '}';
    }
}
