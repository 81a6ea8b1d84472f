/*
 * Extends BaseResponse with a jsonData list of nested person records. Every field in a record is a
 * String, and each has a plain getter and setter with no checks.
 */
package com.fennolin.helpool.httpmanager.httpbean;

import java.util.List;

/**
 * Unlike HelpPersonResponse, the list holds the nested HelpPersonBean declared below, not the bean
 * from com.fennolin.helpool.bean.
 */
public class HelpPersonListResponse extends BaseResponse {

    /**
     * Null until setJsonData is called; no empty list is provided by default.
     */
    private List<HelpPersonBean> jsonData;

    public List<HelpPersonBean> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<HelpPersonBean> jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner (non-static) class, so Java code can only create one through an enclosing instance, as
     * in response.new HelpPersonBean().
     */
    public class HelpPersonBean{

        private String fprId;
        private String sysUserId;
        private String unit;
        private String headImg;
        private String areaName;
        private String isReach;
        /**
         * isReach is kept as a String, so callers compare its text rather than test a boolean.
         */
        private String name;
        /**
         * The phone number is held as a String, which keeps leading zeros or separators that a
         * numeric type would lose.
         */
        private String tel;

        public String getFprId() {
            return fprId;
        }

        public void setFprId(String fprId) {
            this.fprId = fprId;
        }

        public String getSysUserId() {
            return sysUserId;
        }

        public void setSysUserId(String sysUserId) {
            this.sysUserId = sysUserId;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getIsReach() {
            return isReach;
        }

        public void setIsReach(String isReach) {
            this.isReach = isReach;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

    }

}
