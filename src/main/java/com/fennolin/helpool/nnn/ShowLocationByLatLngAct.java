/*
 * Shows one point on a Baidu map. load reads the pkh_name extra and the shared
 * Constants.ryanEndLat and ryanEndLng strings, and show places a labelled marker there and centres
 * the map on it. Blank coordinates end the screen with a toast instead. The MapView is told of
 * each resume, pause and destroy of the activity.
 */
package com.fennolin.helpool.nnn;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.update.Constants;
import com.fennolin.helpool.util.StringUtil;

/**
 * 在地图上显示 Constants.ryanEndLat/ryanEndLng，标注 pkh_name
 */
public class ShowLocationByLatLngAct extends BaseActivity {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_location_act);
        mapView = (MapView) findViewById(R.id.mapView);
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        load();
    }

    /**
     * Protected, so a subclass can take coordinates from elsewhere; a missing name becomes an
     * empty title.
     */
    protected void load() {
        CharSequence name = getIntent().getCharSequenceExtra("pkh_name");
        show(name == null ? "" : name.toString(), Constants.ryanEndLat, Constants.ryanEndLng);
    }

    protected void show(String name, String lat, String lng) {
        // Returning right after finish leaves the map untouched when either coordinate is null or
        // whitespace; non-numeric text would instead throw from parseDouble below.
        if (StringUtil.isBlank(lat) || StringUtil.isBlank(lng)) {
            Toast.makeText(this, "位置未设置!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((TextView) findViewById(R.id.topbar_title)).setText(name);
        LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        // The marker is drawn from this inflated bubble. Inflated with a null root, it has no
        // layout params, so wrap_content ones are set before it is turned into a bitmap.
        View pop_view = getLayoutInflater().inflate(R.layout.map_pop_view, null);
        ((TextView) pop_view.findViewById(R.id.user_name)).setText(name);
        ((ImageView) pop_view.findViewById(R.id.user_img)).setImageResource(R.drawable.icn_marker_blue);
        pop_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mapView.getMap().addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromView(pop_view)).zIndex(9).draggable(false));
        // Centres the map on the point at zoom 16.
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(16f).build()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }
}
