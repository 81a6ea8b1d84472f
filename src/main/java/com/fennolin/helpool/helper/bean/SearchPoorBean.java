/*
 * Holds household search results: a list of entries with pkhId, pkhName, area, pkAttrStr,
 * zpReasonStr, num and headImg, all strings. Only getters exist, and jsonData is null when the
 * reply carries no list, so callers must check it before iterating.
 */
package com.fennolin.helpool.helper.bean;

import java.util.List;

/**
 * Reply of pkh/find.
 */
public class SearchPoorBean {
    private List<JsonData> jsonData;

    public List<JsonData> getJsonData() {
        return jsonData;
    }

    public static class JsonData {
        private String pkhId;
        private String pkhName;
        private String area;
        private String pkAttrStr;
        private String zpReasonStr;
        private String num;
        private String headImg;

        public String getPkhId() {
            return pkhId;
        }

        public String getPkhName() {
            return pkhName;
        }

        public String getArea() {
            return area;
        }

        public String getPkAttrStr() {
            return pkAttrStr;
        }

        public String getZpReasonStr() {
            return zpReasonStr;
        }

        public String getNum() {
            return num;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
