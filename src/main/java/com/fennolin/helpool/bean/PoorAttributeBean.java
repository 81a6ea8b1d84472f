/*
 * Holds one area's name together with a list of per-attribute rows, each carrying an attribute
 * code and name, a rate and a household count. The outer object is a plain holder: it only stores
 * the list it is given and returns the same reference.
 */
package com.fennolin.helpool.bean;

import java.math.BigDecimal;
import java.util.List;

public class PoorAttributeBean {

    private String areaName;
    /**
     * Null until set; nothing here creates an empty list.
     */
    private List<InnerBeans> pkhAttrVOList;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<InnerBeans> getPkhAttrVOList() {
        return pkhAttrVOList;
    }

    public void setPkhAttrVOList(List<InnerBeans> pkhAttrVOList) {
        this.pkhAttrVOList = pkhAttrVOList;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing PoorAttributeBean
     * and, in plain Java, can only be created through one, as outer.new InnerBeans().
     */
    public class InnerBeans {
        private String areaId;
        private String areaType;
        private String pkhAttrCode;
        private String pkhAttrName;
        /**
         * Kept as BigDecimal, so the rate keeps the exact decimal digits it was given instead of a
         * binary double approximation.
         */
        private BigDecimal pkhAttrRate;
        /**
         * Primitive int, so it reads 0 when never set rather than null.
         */
        private int totalPkhNum;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaType() {
            return areaType;
        }

        public void setAreaType(String areaType) {
            this.areaType = areaType;
        }

        public String getPkhAttrCode() {
            return pkhAttrCode;
        }

        public void setPkhAttrCode(String pkhAttrCode) {
            this.pkhAttrCode = pkhAttrCode;
        }

        public int getTotalPkhNum() {
            return totalPkhNum;
        }

        public void setTotalPkhNum(int totalPkhNum) {
            this.totalPkhNum = totalPkhNum;
        }

        public String getPkhAttrName() {
            return pkhAttrName;
        }

        public void setPkhAttrName(String pkhAttrName) {
            this.pkhAttrName = pkhAttrName;
        }

        public BigDecimal getPkhAttrRate() {
            return pkhAttrRate;
        }

        public void setPkhAttrRate(BigDecimal pkhAttrRate) {
            this.pkhAttrRate = pkhAttrRate;
        }

    }
}
