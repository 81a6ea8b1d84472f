// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map): keeps the markers, heat maps and map status the
// code sets; clickMarker/clickMap stand for a tap on the map and call the listeners the code set.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<Marker> markers = new ArrayList<>();
    final List<HeatMap> heatMaps = new ArrayList<>();
    private MapStatus mapStatus;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    BaiduMap() {
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Removes the markers; heat maps are removed by their removeHeatMap(). */
    public void clear() {
        markers.clear();
    }

    public void addHeatMap(HeatMap heatMap) {
        heatMap.map = this;
        heatMaps.add(heatMap);
    }

    /** No info window is ever shown here. */
    public void hideInfoWindow() {
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<HeatMap> getHeatMaps() {
        return new ArrayList<>(heatMaps);
    }

    /** A tap on the marker: returns whether the listener consumed it. */
    public boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** A tap on the map at point. */
    public void clickMap(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }
}
