package com.fennolin.helpool.bean;

import java.util.List;

/**
 * Reply of area/getAreaListByParentId (also of the subsidy types): child areas.
 */
public class AreaListBean {
    private List<JsonData> jsonData;

    public List<JsonData> getJsonData() {
        return jsonData;
    }

    public static class JsonData {
        private String id;
        private String name;
        private String code;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
