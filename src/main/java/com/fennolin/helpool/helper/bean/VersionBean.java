/*
 * Wraps a newest-version reply whose jsonData holds a version code, a version name and a download
 * URL. The code is a String, so comparing it with the installed version's number needs parsing.
 */
package com.fennolin.helpool.helper.bean;

/**
 * Reply of version/newest.
 */
public class VersionBean {
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public static class JsonData {
        private String versionCode;
        private String versionName;
        private String downUrl;

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDownUrl() {
            return downUrl;
        }
    }
}
