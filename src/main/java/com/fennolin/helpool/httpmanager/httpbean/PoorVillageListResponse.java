/*
 * Extends BaseResponse with a jsonData list of nested village records. The records mix String
 * labels and identifiers with int counts. Each record is a plain holder with one getter and setter
 * per field and no derived values.
 */
package com.fennolin.helpool.httpmanager.httpbean;

import java.util.List;

public class PoorVillageListResponse extends BaseResponse  {

    /**
     * Null until setJsonData is called.
     */
    private List<PoorVillageListBean> jsonData;

    public List<PoorVillageListBean> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<PoorVillageListBean> jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner (non-static) class, so Java code needs an enclosing response to create one, as in
     * response.new PoorVillageListBean().
     */
    public class PoorVillageListBean{

        private String areaName;
        private String pkcId;
        /**
         * The counts are primitive int, so an unset count reads as 0, never null; zero cannot be
         * told apart from absent.
         */
        private int totalPkrkNum;
        private String area;
        private String poorSign;
        /**
         * Set independently of totalPkhNum; this class checks no bound between the two, so their
         * relation is up to the data supplied.
         */
        private int notPkhNum;
        /**
         * The phone number is a String, so leading zeros and separators survive.
         */
        private String tel;
        private int totalPkhNum;
        private int notPkrkNum;
        private String pkcName;
        private String fzrName;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getPkcId() {
            return pkcId;
        }

        public void setPkcId(String pkcId) {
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

    }

}
