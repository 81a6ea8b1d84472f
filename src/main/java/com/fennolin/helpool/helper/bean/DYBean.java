/*
 * Holder for a notice list. jsonData holds entries with id, title, summary and modification time,
 * all as Strings. No reply code is kept.
 */
package com.fennolin.helpool.helper.bean;

import java.util.List;

/**
 * Reply of user/notice/list: notices.
 */
public class DYBean {
    private List<JsonData> jsonData;

    public List<JsonData> getJsonData() {
        return jsonData;
    }

    public static class JsonData {
        private String noticeId;
        private String title;
        private String summary;
        private String modifyTime;

        public String getNoticeId() {
            return noticeId;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getModifyTime() {
            return modifyTime;
        }
    }
}
