/*
 * Holds a list of map points, each with an id, a name, a latitude, a longitude and a count, all
 * kept as strings. Coordinates must be parsed into numbers before they can be placed on a map.
 */
package com.fennolin.helpool.helper.bean;

import java.util.List;

/**
 * Reply of area/getCoordinate: map points.
 */
public class MapBean {
    private List<JsonData> jsonData;

    public List<JsonData> getJsonData() {
        return jsonData;
    }

    public static class JsonData {
        private String id;
        private String name;
        private String lat;
        private String lng;
        private String count;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getCount() {
            return count;
        }
    }
}
