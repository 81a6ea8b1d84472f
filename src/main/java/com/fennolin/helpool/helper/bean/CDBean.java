/*
 * Holder that mirrors the reply's JSON shape. jsonData is one object with the asker's name, role
 * name, content, creation time, avatar URL and count, plus a data list of answers. Each answer has
 * its own name, avatar URL, content and time. Every value is a String, count included, and only
 * getters are declared.
 */
package com.fennolin.helpool.helper.bean;

import java.util.List;

/**
 * Reply of consult/questionInfo: a question with its answers.
 */
public class CDBean {
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public static class JsonData {
        private String name;
        private String roleName;
        private String content;
        private String createTime;
        private String headImgUrl;
        /**
         * count is kept as a String like the other fields, so a caller needing a number must parse
         * it.
         */
        private String count;
        private List<Data> data;

        public String getName() {
            return name;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getCount() {
            return count;
        }

        public List<Data> getData() {
            return data;
        }

        /**
         * Nested inside JsonData, so an answer is reached through getJsonData().getData().get(i).
         */
        public static class Data {
            private String answerName;
            private String answerHeadImgUrl;
            private String answerContent;
            private String createTime;

            public String getAnswerName() {
                return answerName;
            }

            public String getAnswerHeadImgUrl() {
                return answerHeadImgUrl;
            }

            public String getAnswerContent() {
                return answerContent;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
