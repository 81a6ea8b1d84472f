/*
 * Models a log list reply: a code string and a list of entries. Each entry names the helper and
 * the household with their areas, a location, a label name and the nested log record. Entries also
 * carry submit fields and a submitFail flag, which describe a log kept on the device after a
 * failed upload. The nested HelpLog implements Serializable, so it can be put in an Intent or
 * Bundle on its own; the entries do not implement it.
 */
package com.fennolin.helpool.helper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Help / team log list reply. The submit* fields belong to logs kept on the device after a failed
 * upload.
 */
public class LogBean {
    private String code;
    /**
     * Null when the reply has no list. There are no setters at this level, so callers can only
     * read the entries.
     */
    private List<JsonData> jsonData;

    public String getCode() {
        return code;
    }

    public List<JsonData> getJsonData() {
        return jsonData;
    }

    public static class JsonData {
        private String createTime;
        private String fprName;
        private String fprArea;
        private String fprImg;
        private String pkhName;
        private String pkhArea;
        private String location;
        private String labelName;
        private HelpLog helpLog;
        private String submitcontent;
        /**
         * The chosen labels are held as one string, not as a list.
         */
        private String submitlables;
        private String submitlat;
        private String submitlng;
        private String submitpkhId;
        private String submitLocalImgPaths;
        /**
         * Defaults to false, so an entry counts as uploaded unless the flag was set.
         */
        private boolean submitFail;

        public String getCreateTime() {
            return createTime;
        }

        public String getFprName() {
            return fprName;
        }

        public String getFprArea() {
            return fprArea;
        }

        public String getFprImg() {
            return fprImg;
        }

        public String getPkhName() {
            return pkhName;
        }

        public String getPkhArea() {
            return pkhArea;
        }

        public String getLocation() {
            return location;
        }

        public String getLabelName() {
            return labelName;
        }

        public HelpLog getHelpLog() {
            return helpLog;
        }

        public String getSubmitcontent() {
            return submitcontent;
        }

        public String getSubmitlables() {
            return submitlables;
        }

        public String getSubmitlat() {
            return submitlat;
        }

        public String getSubmitlng() {
            return submitlng;
        }

        public String getSubmitpkhId() {
            return submitpkhId;
        }

        public String getSubmitLocalImgPaths() {
            return submitLocalImgPaths;
        }

        public boolean isSubmitFail() {
            return submitFail;
        }
    }

    /**
     * The log record itself: helplogid for help logs, id for team logs (set by fastjson in
     * WorkLogBean), imgUrl its images.
     */
    public static class HelpLog implements Serializable {
        private String helplogid;
        /**
         * id is the only field with a setter, so it can be assigned after parsing. helplogid and
         * imgUrl stay read-only.
         */
        private String id;
        /**
         * A single string holds the images of the record.
         */
        private String imgUrl;

        public String getHelplogid() {
            return helplogid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
