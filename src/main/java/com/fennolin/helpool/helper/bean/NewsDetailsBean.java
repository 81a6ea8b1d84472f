/*
 * Wraps a news detail reply whose jsonData carries one content string, which callers can only
 * read.
 */
package com.fennolin.helpool.helper.bean;

/**
 * News detail reply.
 */
public class NewsDetailsBean {
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public static class JsonData {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
