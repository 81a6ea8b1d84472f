/*
 * Aggregates a list of CountryBean rows with three int totals. CountryBean_Util carries one
 * instance of it as its jsonData.
 */
package com.fennolin.helpool.bean;

import java.util.List;

public class CountryBean_S {
    /**
     * The constructor and the setter store the caller's list as given, so later changes to that
     * list show through getPkcInfo. It is null after the no-arg constructor.
     */
    private List<CountryBean> pkcInfo;
    private int fprNum;
    private int pkhNum;
    private int pkcNum;

    public CountryBean_S() {
    }

    /**
     * fprNum, pkhNum and pkcNum share the int type, so passing them in the wrong order compiles
     * without complaint.
     */
    public CountryBean_S(List<CountryBean> pkcInfo, int fprNum, int pkhNum, int pkcNum) {
        this.pkcInfo = pkcInfo;
        this.fprNum = fprNum;
        this.pkhNum = pkhNum;
        this.pkcNum = pkcNum;
    }

    public List<CountryBean> getPkcInfo() {
        return pkcInfo;
    }

    public void setPkcInfo(List<CountryBean> pkcInfo) {
        this.pkcInfo = pkcInfo;
    }

    public int getFprNum() {
        return fprNum;
    }

    public void setFprNum(int fprNum) {
        this.fprNum = fprNum;
    }

    public int getPkhNum() {
        return pkhNum;
    }

    public void setPkhNum(int pkhNum) {
        this.pkhNum = pkhNum;
    }

    public int getPkcNum() {
        return pkcNum;
    }

    public void setPkcNum(int pkcNum) {
        this.pkcNum = pkcNum;
    }

    @Override
    public String toString() {
        return "CountryBean_S{" +
                "pkcInfo=" + pkcInfo +
                ", fprNum=" + fprNum +
                ", pkhNum=" + pkhNum +
                ", pkcNum=" + pkcNum +
                '}';
    }
}
