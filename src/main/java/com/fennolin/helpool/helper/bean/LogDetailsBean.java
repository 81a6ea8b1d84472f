/*
 * Wraps a help log detail reply. Its jsonData extends a LogDetailsBean of the same name from
 * another package and adds getters for pkhReason, pkhGrade, num, lat and lng. Those fields are
 * declared in that parent, and this class only exposes them.
 */
package com.fennolin.helpool.helper.bean;

/**
 * Reply of fpr/helpLogInfo.
 */
public class LogDetailsBean {
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public static class JsonData extends com.fennolin.helpool.bean.LogDetailsBean {

        public String getPkhReason() {
            return pkhReason;
        }

        public String getPkhGrade() {
            return pkhGrade;
        }

        public String getNum() {
            return num;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
