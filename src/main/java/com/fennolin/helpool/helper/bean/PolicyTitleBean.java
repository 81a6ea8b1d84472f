package com.fennolin.helpool.helper.bean;

import java.util.List;

/**
 * Reply of news/newsType: one tab per item, name is the news type.
 */
public class PolicyTitleBean {
    private List<JsonData> jsonData;

    public List<JsonData> getJsonData() {
        return jsonData;
    }

    public static class JsonData {
        private String title;
        private String name;

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }
    }
}
