/*
 * Shows a contact screen with a title bar and a Baidu map. onCreate inflates the layout and binds
 * the views, then initViews reads the launching intent, sets the title and moves the map camera.
 * The camera is centred on a fixed coordinate at zoom level 14.
 */
package com.fennolin.helpool.nnn;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;

/**
 * 联系方式
 */

public class LinkDetailActivity extends BaseActivity {

    @Bind(R.id.topbar_title)
    TextView topbar_title;

    @OnClick(R.id.left)
    public void left() {
        finish();
    }

    private BaiduMap mBaiduMap;
    private MapView mapView;
    private MapStatusUpdate mMapStatusUpdate;
    private MapStatus mMapStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.link_detail_lay);
        // Binding must come before initViews, which writes to topbar_title.
        ButterKnife.bind(this);
        initViews();
    }

    private LatLng center;


    private void initViews() {
        Intent intent = this.getIntent();
        intent.getExtras().getString("n_cat");
        topbar_title.setText("联系方式");

        center = new LatLng(31.699673, 113.388532);
        mapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mapView.getMap();
        // The camera target and zoom are built into a MapStatus, wrapped in an update and applied
        // to the map taken from the MapView in one step.
        mMapStatus = new MapStatus.Builder().target(center).zoom(14).build();
        mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }
}
