/*
 * Mutable bean for one element of the pkcInfo list in CountryBean_S, with counts as ints and names
 * and ids as strings. The no-arg constructor suits filling it field by field through setters. The
 * all-argument constructor sets every field at once, and toString lists every field.
 */
package com.fennolin.helpool.bean;

public class CountryBean {

    /**
     * The four counts (totalPkrkNum, notPkrkNum, totalPkhNum, notPkhNum) are ints that default to
     * 0 when never set, so a missing count cannot be told apart from a real zero.
     */
    private int totalPkrkNum;
    /**
     * String fields stay null after the no-arg constructor until a setter assigns them, and
     * toString then prints them as 'null'.
     */
    private String area;
    private String poorSign; //贫困标记
    private int notPkhNum; //非建档立卡户数
    private String tel;//负责人电话
    private int totalPkhNum;//总建档立卡数
    private int notPkrkNum;
    private String pkcName;//贫困村名称
    private String fzrName;//负责人姓名
    private String pkcId;

    public CountryBean() {
    }

    /**
     * Arguments follow field declaration order, and the four int parameters share a type. Swapping
     * two of them, such as notPkhNum and totalPkhNum, compiles silently and only shows up as wrong
     * data.
     */
    public CountryBean(int totalPkrkNum, String area, String poorSign, int notPkhNum, String tel, int totalPkhNum, int notPkrkNum, String pkcName, String fzrName, String pkcId) {
        this.totalPkrkNum = totalPkrkNum;
        this.area = area;
        this.poorSign = poorSign;
        this.notPkhNum = notPkhNum;
        this.tel = tel;
        this.totalPkhNum = totalPkhNum;
        this.notPkrkNum = notPkrkNum;
        this.pkcName = pkcName;
        this.fzrName = fzrName;
        this.pkcId = pkcId;
    }

    public int getTotalPkrkNum() {
        return totalPkrkNum;
    }

    public void setTotalPkrkNum(int totalPkrkNum) {
        this.totalPkrkNum = totalPkrkNum;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPoorSign() {
        return poorSign;
    }

    public void setPoorSign(String poorSign) {
        this.poorSign = poorSign;
    }

    public int getNotPkhNum() {
        return notPkhNum;
    }

    public void setNotPkhNum(int notPkhNum) {
        this.notPkhNum = notPkhNum;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getTotalPkhNum() {
        return totalPkhNum;
    }

    public void setTotalPkhNum(int totalPkhNum) {
        this.totalPkhNum = totalPkhNum;
    }

    public int getNotPkrkNum() {
        return notPkrkNum;
    }

    public void setNotPkrkNum(int notPkrkNum) {
        this.notPkrkNum = notPkrkNum;
    }

    public String getPkcName() {
        return pkcName;
    }

    public void setPkcName(String pkcName) {
        this.pkcName = pkcName;
    }

    public String getFzrName() {
        return fzrName;
    }

    public void setFzrName(String fzrName) {
        this.fzrName = fzrName;
    }

    public String getPkcId() {
        return pkcId;
    }

    public void setPkcId(String pkcId) {
        this.pkcId = pkcId;
    }

    /**
     * String fields are wrapped in single quotes and ints are left bare, e.g. totalPkrkNum=12,
     * area='x'.
     */
    @Override
    public String toString() {
        return "CountryBean{" +
                "totalPkrkNum=" + totalPkrkNum +
                ", area='" + area + '\'' +
                ", poorSign='" + poorSign + '\'' +
                ", notPkhNum=" + notPkhNum +
                ", tel='" + tel + '\'' +
                ", totalPkhNum=" + totalPkhNum +
                ", notPkrkNum=" + notPkrkNum +
                ", pkcName='" + pkcName + '\'' +
                ", fzrName='" + fzrName + '\'' +
                ", pkcId='" + pkcId + '\'' +
                '}';
    }
}
