/*
 * The outer class only scopes JsonData, the serializable row of a log search, so a row can be put
 * into an Intent as an extra.
 */
package com.fennolin.helpool.bean;

import com.fennolin.helpool.helper.bean.LogBean;

import java.io.Serializable;

/**
 * Help log rows of the leader log search; a row travels as an Intent extra.
 */
public class SearchZrrLogBean {

    public static class JsonData implements Serializable {
        /**
         * createTime is a long here, while WorkLogBean keeps it as a String.
         */
        private long createTime;
        private String fprName;
        private String fprArea;
        private String pkhName;
        private String location;
        /**
         * Serializing a row also serializes this field, so LogBean.HelpLog must be Serializable
         * too.
         */
        private LogBean.HelpLog helpLog;

        public long getCreateTime() {
            return createTime;
        }

        public String getFprName() {
            return fprName;
        }

        public String getFprArea() {
            return fprArea;
        }

        public String getPkhName() {
            return pkhName;
        }

        public String getLocation() {
            return location;
        }

        public LogBean.HelpLog getHelpLog() {
            return helpLog;
        }
    }
}
