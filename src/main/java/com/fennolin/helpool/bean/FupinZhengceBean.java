/*
 * Mutable bean for one element of FupinZhengceBean_Util's list, with seven string fields, an
 * all-argument constructor, accessors and a field-by-field toString. Every figure, including
 * totalMoney and the counts, is kept as a string, so callers must parse it before any arithmetic.
 * The no-arg constructor leaves every field null.
 */
package com.fennolin.helpool.bean;

public class FupinZhengceBean {

    /**
     * Numbers are held as the strings given. Parsing, e.g. Double.parseDouble(totalMoney), is left
     * to callers and throws on null or non-numeric text.
     */
    private String alreadyPkhNum;
    private String totalMoney;
    private String year;
    private String alreadyPolicyMoney;
    private String recommendPkhNum;
    private String areaName;
    private String policyName;

    public FupinZhengceBean() {
    }

    /**
     * Seven string parameters in field order. Because all share one type, a swapped pair such as
     * year and areaName compiles and only surfaces as wrong data at runtime.
     */
    public FupinZhengceBean(String alreadyPkhNum, String totalMoney, String year, String alreadyPolicyMoney, String recommendPkhNum, String areaName, String policyName) {
        this.alreadyPkhNum = alreadyPkhNum;
        this.totalMoney = totalMoney;
        this.year = year;
        this.alreadyPolicyMoney = alreadyPolicyMoney;
        this.recommendPkhNum = recommendPkhNum;
        this.areaName = areaName;
        this.policyName = policyName;
    }

    public String getAlreadyPkhNum() {
        return alreadyPkhNum;
    }

    public void setAlreadyPkhNum(String alreadyPkhNum) {
        this.alreadyPkhNum = alreadyPkhNum;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getAlreadyPolicyMoney() {
        return alreadyPolicyMoney;
    }

    public void setAlreadyPolicyMoney(String alreadyPolicyMoney) {
        this.alreadyPolicyMoney = alreadyPolicyMoney;
    }

    public String getRecommendPkhNum() {
        return recommendPkhNum;
    }

    public void setRecommendPkhNum(String recommendPkhNum) {
        this.recommendPkhNum = recommendPkhNum;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    /**
     * Every field is printed in single quotes, and null fields appear as 'null'.
     */
    @Override
    public String toString() {
        return "FupinZhengceBean{" +
                "alreadyPkhNum='" + alreadyPkhNum + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                ", year='" + year + '\'' +
                ", alreadyPolicyMoney='" + alreadyPolicyMoney + '\'' +
                ", recommendPkhNum='" + recommendPkhNum + '\'' +
                ", areaName='" + areaName + '\'' +
                ", policyName='" + policyName + '\'' +
                '}';
    }
}
