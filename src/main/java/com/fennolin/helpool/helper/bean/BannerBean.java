/*
 * Holder with getters only: jsonData is a list whose entries each carry one img string.
 */
package com.fennolin.helpool.helper.bean;

import java.util.List;

/**
 * Reply of img/list: banner images.
 */
public class BannerBean {
    private List<JsonData> jsonData;

    public List<JsonData> getJsonData() {
        return jsonData;
    }

    public static class JsonData {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
