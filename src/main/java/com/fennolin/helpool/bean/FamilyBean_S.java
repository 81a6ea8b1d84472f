/*
 * Groups a list of FamilyBean entries with fprNum, pkhNum and pkcNum totals, shaped like
 * CountryBean_S but with fprInfo in place of pkcInfo. FamilyBean_Util carries one instance of it
 * as jsonData.
 */
package com.fennolin.helpool.bean;

import java.util.List;

public class FamilyBean_S {

    private int fprNum;
    /**
     * Stored by reference in both the constructor and the setter, so later changes to the caller's
     * list show through. It is null after the no-arg constructor.
     */
    private List<FamilyBean> fprInfo;
    private int pkhNum;
    private int pkcNum;

    public FamilyBean_S() {
    }

    public FamilyBean_S(int fprNum, List<FamilyBean> fprInfo, int pkhNum, int pkcNum) {
        this.fprNum = fprNum;
        this.fprInfo = fprInfo;
        this.pkhNum = pkhNum;
        this.pkcNum = pkcNum;
    }

    public int getFprNum() {
        return fprNum;
    }

    public void setFprNum(int fprNum) {
        this.fprNum = fprNum;
    }

    public List<FamilyBean> getFprInfo() {
        return fprInfo;
    }

    public void setFprInfo(List<FamilyBean> fprInfo) {
        this.fprInfo = fprInfo;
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

    /**
     * All three ints are printed inside single quotes, e.g. fprNum='5', whereas CountryBean_S
     * prints its ints bare.
     */
    @Override
    public String toString() {
        return "FamilyBean_S{" +
                "fprNum='" + fprNum + '\'' +
                ", fprInfo=" + fprInfo +
                ", pkhNum='" + pkhNum + '\'' +
                ", pkcNum='" + pkcNum + '\'' +
                '}';
    }
}
