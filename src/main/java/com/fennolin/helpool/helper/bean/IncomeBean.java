/*
 * Models a reply envelope: a status code string, a success flag and a nested data object holding
 * fourteen string fields. Values are only stored and returned, with no parsing, checks or
 * defaults, so every field stays null until it is set.
 */
package com.fennolin.helpool.helper.bean;

public class IncomeBean {

    /**
     * Status code as a string; it is separate from the success flag, and nothing here keeps the
     * two consistent.
     */
    private String code;
    /**
     * Null until set, so callers check it before reading any of its fields.
     */
    private JsonData jsonData;
    private boolean success;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * A non-static inner class: each instance is tied to an enclosing IncomeBean, so code outside
     * must create one as outer.new JsonData().
     */
    public class JsonData {

        /**
         * Each value is held as text, so any sum or comparison needs the caller to parse it first;
         * a null or empty string is passed through as is.
         */
        private String cIncome;
        private String ccxIncome;
        private String dbIncome;
        private String gzxIncome;
        private String jhsyIncome;
        private String qtzyxIncome;
        private String rjcIncome;
        private String scjyxIncome;
        /**
         * The only field whose name ends in Out rather than Income; it is stored and read exactly
         * like the rest.
         */
        private String scjyxOut;
        private String stbcIncome;
        private String wbIncome;
        private String yearIncome;
        private String ylbxIncome;
        private String zyxIncome;

        /**
         * The lowercase c after get keeps the accessor name matching the field cIncome letter for
         * letter, unlike the capitalised accessors around it.
         */
        public String getcIncome() {
            return cIncome;
        }

        public void setcIncome(String cIncome) {
            this.cIncome = cIncome;
        }

        public String getCcxIncome() {
            return ccxIncome;
        }

        public void setCcxIncome(String ccxIncome) {
            this.ccxIncome = ccxIncome;
        }

        public String getDbIncome() {
            return dbIncome;
        }

        public void setDbIncome(String dbIncome) {
            this.dbIncome = dbIncome;
        }

        public String getGzxIncome() {
            return gzxIncome;
        }

        public void setGzxIncome(String gzxIncome) {
            this.gzxIncome = gzxIncome;
        }

        public String getJhsyIncome() {
            return jhsyIncome;
        }

        public void setJhsyIncome(String jhsyIncome) {
            this.jhsyIncome = jhsyIncome;
        }

        public String getQtzyxIncome() {
            return qtzyxIncome;
        }

        public void setQtzyxIncome(String qtzyxIncome) {
            this.qtzyxIncome = qtzyxIncome;
        }

        public String getRjcIncome() {
            return rjcIncome;
        }

        public void setRjcIncome(String rjcIncome) {
            this.rjcIncome = rjcIncome;
        }

        public String getScjyxIncome() {
            return scjyxIncome;
        }

        public void setScjyxIncome(String scjyxIncome) {
            this.scjyxIncome = scjyxIncome;
        }

        public String getScjyxOut() {
            return scjyxOut;
        }

        public void setScjyxOut(String scjyxOut) {
            this.scjyxOut = scjyxOut;
        }

        public String getStbcIncome() {
            return stbcIncome;
        }

        public void setStbcIncome(String stbcIncome) {
            this.stbcIncome = stbcIncome;
        }

        public String getWbIncome() {
            return wbIncome;
        }

        public void setWbIncome(String wbIncome) {
            this.wbIncome = wbIncome;
        }

        public String getYearIncome() {
            return yearIncome;
        }

        public void setYearIncome(String yearIncome) {
            this.yearIncome = yearIncome;
        }

        public String getYlbxIncome() {
            return ylbxIncome;
        }

        public void setYlbxIncome(String ylbxIncome) {
            this.ylbxIncome = ylbxIncome;
        }

        public String getZyxIncome() {
            return zyxIncome;
        }

        public void setZyxIncome(String zyxIncome) {
            this.zyxIncome = zyxIncome;
        }
    }
}
