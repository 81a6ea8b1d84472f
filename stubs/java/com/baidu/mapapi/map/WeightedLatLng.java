// Stand-in for the Baidu map SDK's WeightedLatLng (com.baidu.mapapi.map): a heat map point (its weight only shades a
// drawn heat map, and the plain map draws none).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class WeightedLatLng {
    public final LatLng latLng;

    public WeightedLatLng(LatLng latLng, double intensity) {
        this.latLng = latLng;
    }
}
