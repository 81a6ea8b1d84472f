// Stand-in for the Baidu map SDK's HeatMap (com.baidu.mapapi.map): weighted points shown as a heat map.
package com.baidu.mapapi.map;

import java.util.List;

public class HeatMap {
    private final int radius;
    private final List<WeightedLatLng> data;
    BaiduMap map;

    private HeatMap(int radius, List<WeightedLatLng> data) {
        this.radius = radius;
        this.data = data;
    }

    public int getRadius() {
        return radius;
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
        private int radius = 12;
        private List<WeightedLatLng> data;

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder weightedData(List<WeightedLatLng> data) {
            this.data = data;
            return this;
        }

        public HeatMap build() {
            return new HeatMap(radius, data);
        }
    }
}
