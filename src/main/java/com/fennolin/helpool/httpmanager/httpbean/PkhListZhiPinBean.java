/*
 * Extends BaseResponse with a jsonData list of its own nested HelpPersonBean. That class shares
 * only its simple name with the nested class in HelpPersonListResponse; the two are unrelated
 * types and not interchangeable.
 */
package com.fennolin.helpool.httpmanager.httpbean;

import java.util.List;

public class PkhListZhiPinBean extends BaseResponse {

    /**
     * Resolves to the nested class below, not com.fennolin.helpool.bean.HelpPersonBean, which this
     * file does not import.
     */
    private List<HelpPersonBean> jsonData;

    public List<HelpPersonBean> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<HelpPersonBean> jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner (non-static) class: Java code must create it through an enclosing instance, as in
     * response.new HelpPersonBean().
     */
    public class HelpPersonBean{

        /**
         * The identifier is held as a String; this class does no parsing or format check.
         */
        private String pkhId;
        private String headImg;
        private String town;
        private String areaName;
        private String name;
        private String county;
        /**
         * Free text; nothing here limits zpReason or pkAttr to a fixed set of values.
         */
        private String zpReason;
        private String village;
        private String pkAttr;

        public String getPkhId() {
            return pkhId;
        }

        public void setPkhId(String pkhId) {
            this.pkhId = pkhId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getZpReason() {
            return zpReason;
        }

        public void setZpReason(String zpReason) {
            this.zpReason = zpReason;
        }

        public String getVillage() {
            return village;
        }

        public void setVillage(String village) {
            this.village = village;
        }

        public String getPkAttr() {
            return pkAttr;
        }

        public void setPkAttr(String pkAttr) {
            this.pkAttr = pkAttr;
        }


    }

}
