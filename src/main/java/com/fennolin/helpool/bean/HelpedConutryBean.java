/*
 * Holds the reply list of per-area village counts; each row adds the counted month to the fields
 * it inherits.
 */
package com.fennolin.helpool.bean;

import java.util.List;

/**
 * Reply of leader/queryPkc: poor-village counts per area.
 */
public class HelpedConutryBean {
    private List<JsonData> jsonData;

    public List<JsonData> getJsonData() {
        return jsonData;
    }

    /**
     * A HelpedCountryBean row with the month it counts.
     */
    public static class JsonData extends HelpedCountryBean {
        private String yearMonth;

        public String getYearMonth() {
            return yearMonth;
        }

        /**
         * These getters read fields declared in HelpedCountryBean (spelled differently from this
         * class), so those fields must be visible to subclasses.
         */
        public String getAreaName() {
            return areaName;
        }

        public String getTotalPkcNum() {
            return totalPkcNum;
        }

        public String getPkcNum() {
            return pkcNum;
        }

        public String getNotPkcNum() {
            return notPkcNum;
        }
    }
}
