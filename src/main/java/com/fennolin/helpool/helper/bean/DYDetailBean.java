/*
 * Holds a notice detail reply, where jsonData is one object carrying title, modify time, summary
 * and content. The fields have only getters, so code outside the class can read them but never
 * change them.
 */
package com.fennolin.helpool.helper.bean;

/**
 * Reply of user/notice/detail.
 */
public class DYDetailBean {
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public static class JsonData {
        private String title;
        private String modifyTime;
        private String summary;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public String getSummary() {
            return summary;
        }

        public String getContent() {
            return content;
        }
    }
}
