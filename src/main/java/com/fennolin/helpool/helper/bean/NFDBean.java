/*
 * Models a reply envelope whose data object describes one person by id, name, sex, phone, type and
 * two reason strings, plus a list of related entries. Relation is nested inside JsonData, which is
 * nested inside NFDBean, all as non-static inner classes. Accessors store and return values as
 * given, so absent fields and the list stay null.
 */
package com.fennolin.helpool.helper.bean;

import java.util.List;

/**
 * 扶贫信息不完善贫困户列表
 */

public class NFDBean {

    /**
     * Status code as a string, kept alongside a separate success flag.
     */
    private String code;
    private JsonData jsonData;
    private boolean success;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData {

        private String mainZpReason;
        private String otherZpReason;
        private String pkhId;
        private String pkhName;
        private String poorType;
        private String sex;
        private String tel;
        /**
         * May be null as well as empty, so callers check both before iterating.
         */
        private List<Relation> relation;

        public String getMainZpReason() {
            return mainZpReason;
        }

        public void setMainZpReason(String mainZpReason) {
            this.mainZpReason = mainZpReason;
        }

        public String getOtherZpReason() {
            return otherZpReason;
        }

        public void setOtherZpReason(String otherZpReason) {
            this.otherZpReason = otherZpReason;
        }

        public String getPkhId() {
            return pkhId;
        }

        public void setPkhId(String pkhId) {
            this.pkhId = pkhId;
        }

        public String getPkhName() {
            return pkhName;
        }

        public void setPkhName(String pkhName) {
            this.pkhName = pkhName;
        }

        public String getPoorType() {
            return poorType;
        }

        public void setPoorType(String poorType) {
            this.poorType = poorType;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        /**
         * Returns the stored list itself, so changes the caller makes to it show up in this
         * object.
         */
        public List<Relation> getRelation() {
            return relation;
        }

        public void setRelation(List<Relation> relation) {
            this.relation = relation;
        }

        /**
         * Each entry holds an id, a name and a relation string; build one with jsonData.new
         * Relation().
         */
        public class Relation {

            private String pkrkId;
            private String pkrkName;
            /**
             * Inside Relation this field hides JsonData's list of the same name, so relation in
             * this class always means the string.
             */
            private String relation;

            public String getPkrkId() {
                return pkrkId;
            }

            public void setPkrkId(String pkrkId) {
                this.pkrkId = pkrkId;
            }

            public String getPkrkName() {
                return pkrkName;
            }

            public void setPkrkName(String pkrkName) {
                this.pkrkName = pkrkName;
            }

            public String getRelation() {
                return relation;
            }

            public void setRelation(String relation) {
                this.relation = relation;
            }
        }
    }
}
