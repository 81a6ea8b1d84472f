/*
 * Holds a parsed reply whose jsonData is one area, with its id, name, parent id and level.
 */
package com.fennolin.helpool.bean;

/**
 * Reply of area/getAreaName: the user's own area.
 */
public class AreaInfoBean {
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    /**
     * Every field here is a String, levelType included, unlike the int levelType of AreaBean.
     */
    public static class JsonData {
        private String id;
        private String name;
        private String parentId;
        private String levelType;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getParentId() {
            return parentId;
        }

        public String getLevelType() {
            return levelType;
        }
    }
}
