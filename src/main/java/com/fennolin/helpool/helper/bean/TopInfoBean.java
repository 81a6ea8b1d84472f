package com.fennolin.helpool.helper.bean;

import java.util.List;

/**
 * Reply of area/getTopInfo: the area chain from the top down to the user's area.
 */
public class TopInfoBean {
    private List<JsonData> jsonData;

    public List<JsonData> getJsonData() {
        return jsonData;
    }

    public static class JsonData {
        private String levelType;
        private String areaId;
        private String areaName;

        public String getLevelType() {
            return levelType;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }
    }
}
