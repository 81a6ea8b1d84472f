/*
 * Models a consult list reply. jsonData holds a list of question records, each with an id, title,
 * content, creation time, topSeq, area name and head image URL, all kept as strings and exposed
 * only through getters.
 */
package com.fennolin.helpool.helper.bean;

import java.util.List;

/**
 * Reply of consult/list.
 */
public class PCBean {
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public static class JsonData {
        private List<Records> records;

        public List<Records> getRecords() {
            return records;
        }

        public static class Records {
            private String qQuestionId;
            private String title;
            private String content;
            private String createTime;
            /**
             * topSeq is text, so ordering records by it as a number requires parsing it first.
             */
            private String topSeq;
            private String areaName;
            private String headImgUrl;

            /**
             * The lowercase q after get matches the field qQuestionId. Under JavaBeans naming
             * rules, a getter named getQQuestionId would map to a different property name.
             */
            public String getqQuestionId() {
                return qQuestionId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getTopSeq() {
                return topSeq;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }
        }
    }
}
