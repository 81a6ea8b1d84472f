// Stand-in for the Baidu map SDK's HeatMap (com.baidu.mapapi.map): the points of a heat map put on the map.
package com.baidu.mapapi.map;

import java.util.List;

public class HeatMap {
    private final List<WeightedLatLng> data;
    BaiduMap map;

    private HeatMap(List<WeightedLatLng> data) {
        this.data = data;
    }

    public List<WeightedLatLng> getData() {
        return data;
    }

    public void removeHeatMap() {
        if (map != null) {
            map.heatMaps.remove(this);
            map = null;
        }
    }

    public static class Builder {
        private List<WeightedLatLng> data;

        /** The spread of each point when drawn: the plain map draws none. */
        public Builder radius(int radius) {
            return this;
        }

        public Builder weightedData(List<WeightedLatLng> data) {
            this.data = data;
            return this;
        }

        public HeatMap build() {
            return new HeatMap(data);
        }
    }
}
