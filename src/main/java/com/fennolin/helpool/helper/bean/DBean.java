/*
 * Holder for one household-member reply. It keeps the reply code next to a jsonData object of
 * twelve String fields, so a caller can check the code before reading the data. Only getters are
 * declared.
 */
package com.fennolin.helpool.helper.bean;

/**
 * Reply of pkh/pkrkDatail: one household member.
 */
public class DBean {
    /**
     * Kept as a String; the activities in this package compare reply codes with "1" for success.
     */
    private String code;
    private JsonData jsonData;

    public String getCode() {
        return code;
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public static class JsonData {
        private String sex;
        private String tel;
        private String relation;
        private String pkAttr;
        private String zpReason;
        private String zjType;
        private String cardNo;
        /**
         * bornDate is a String, not a date type, so it keeps whatever format the reply carries.
         */
        private String bornDate;
        private String nationality;
        private String culture;
        private String schoolSituation;
        private String healthStatus;

        public String getSex() {
            return sex;
        }

        public String getTel() {
            return tel;
        }

        public String getRelation() {
            return relation;
        }

        public String getPkAttr() {
            return pkAttr;
        }

        public String getZpReason() {
            return zpReason;
        }

        public String getZjType() {
            return zjType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getBornDate() {
            return bornDate;
        }

        public String getNationality() {
            return nationality;
        }

        public String getCulture() {
            return culture;
        }

        public String getSchoolSituation() {
            return schoolSituation;
        }

        public String getHealthStatus() {
            return healthStatus;
        }
    }
}
