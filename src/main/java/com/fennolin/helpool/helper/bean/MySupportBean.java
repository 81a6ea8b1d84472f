/*
 * Holds the households paired with a helper: a code string and a list of entries. Each entry has
 * poorId, name, address, type, reason, num and coordinates. Every value is a String exposed only
 * through a getter, so the list is data to be read, not edited.
 */
package com.fennolin.helpool.helper.bean;

import java.util.List;

/**
 * Reply of fpr/list: the households paired with a helper.
 */
public class MySupportBean {
    private String code;
    private List<JsonData> jsonData;

    public String getCode() {
        return code;
    }

    /**
     * Null when the reply carries no list, so check it before iterating.
     */
    public List<JsonData> getJsonData() {
        return jsonData;
    }

    public static class JsonData {
        private String poorId;
        private String name;
        private String address;
        private String type;
        private String reason;
        private String num;
        /**
         * lat and lng are strings, so any numeric use has to parse them and handle null or empty
         * text.
         */
        private String lat;
        private String lng;

        public String getPoorId() {
            return poorId;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getType() {
            return type;
        }

        public String getReason() {
            return reason;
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
