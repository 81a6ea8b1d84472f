/*
 * Models a news list reply. jsonData wraps a list of items, each with an id, title, source name,
 * creation time and short image, all strings with getters only.
 */
package com.fennolin.helpool.helper.bean;

import java.util.List;

/**
 * Reply of news/list.
 */
public class PublicConsultBean {
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public static class JsonData {
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public static class Data {
            private String id;
            private String title;
            private String sourceName;
            /**
             * The field and its getter both use the spelling creatTime. Renaming either one
             * changes the property name bound to this value.
             */
            private String creatTime;
            private String shortImg;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSourceName() {
                return sourceName;
            }

            public String getCreatTime() {
                return creatTime;
            }

            public String getShortImg() {
                return shortImg;
            }
        }
    }
}
