/*
 * Shows a Baidu map with four tab buttons, each of which fetches coordinates of one kind and draws
 * them as markers or as a heat map. A tab click highlights its button and sends a request whose
 * what code (0 to 3) comes back in onSucceed. There the parsed list replaces jsonData and is drawn
 * by addOverlay for codes 0 to 2, or by Heat for code 3. Heat builds the heat map on the
 * application's executor and hands it through message 4097 to mHandler, which adds it to the map.
 * Tapping a marker reads the Bundle stored on it and opens a detail screen, and init(View) must
 * run before any tab click because it sets mBaiduMap.
 */
package com.fennolin.helpool.helper.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.map.WeightedLatLng;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.activity.Log_Details;
import com.fennolin.helpool.helper.bean.MapBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.nnn.TownDetailActivity;
import com.fennolin.helpool.nnn.WebViewActivity;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends BaseFragment implements HttpListener, BaiduMap.OnMapLoadedCallback {
    /**
     * Set in init(View); onResume, onPause and onDestroy forward the lifecycle to it, so those
     * calls expect the view to have been created.
     */
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private SupportMapFragment sMap;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    /**
     * Map center used for the first status (zoom 14) and for every later redraw (zoom 11).
     */
    private LatLng center;
    private MapStatus mMapStatus;
    // 描述地图状态将要发生的变化
    private MapStatusUpdate mMapStatusUpdate;
    private InfoWindow mInfoWindow;
    private HeatMap heatmap;
    private View view;
    /**
     * Taken from the activity in onCreate and used by addOverlay to inflate the marker icon view,
     * so onCreate must run before any overlay is drawn.
     */
    private LayoutInflater inflater;
    private int pageIndex = 1;// 设置起始页为1
    private int pageSize = 1000;// 每页数目
    /**
     * Set in onDestroy and checked by mHandler, so a heat map that a worker finishes after the
     * fragment is destroyed is not added to the map.
     */
    private boolean isDestroy;
    @Bind(R.id.gzdt_btn)
    TextView gzdt_btn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and then reused, and stays bound. Binding, map setup and
        // the first request run only on the first call.
        if (view == null) {
            view = inflater.inflate(R.layout.f2_lay, container, false);
            ButterKnife.bind(this, view);
            init(view);

            // Starts on the gzdt tab: highlights it and sends the what 0 request.
            gzdtClick();//默认显示工作动态
        }
        return view;
    }

    @Bind(R.id.xz_btn)
    TextView xz_btn;
    @Bind(R.id.pkc_btn)
    TextView pkc_btn;
    @Bind(R.id.pkh_btn)
    TextView pkh_btn;
    @Bind(R.id.topbar_title)
    TextView topbar_title;

    /**
     * Runs once, from the first onCreateView: sets the title, centers the map at center with zoom
     * 14 and registers the marker and map click listeners.
     */
    private void init(View v) {
        topbar_title.setText("扶贫地图");

        center = new LatLng(31.6975, 113.383126);//默认屏幕中心
        mapView = (MapView) v.findViewById(R.id.mapView);
        mBaiduMap = mapView.getMap();

        // 定义地图状态
        mMapStatus = new MapStatus.Builder().target(center).zoom(14f).build();
        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);

        mBaiduMap.setOnMarkerClickListener(markerClick);//覆盖物点击事件的监听器。
        mBaiduMap.setOnMapClickListener(mapClickListener);//设置地图单击事件监听

    }

    NeedLoginFragment needLoginFragment;
    @Bind(R.id.needLoginVS)
    ViewStub needLoginVS;

    @Override
    public void onHiddenChanged(boolean ishid) {
        super.onHiddenChanged(ishid);
        if(!ishid){
            String role = MyApplication.i().getString("user_role");
            needLoginVS.setVisibility(role.equals("0")?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 清除所有Overlay
     */
    public void clearOverlay(List<Marker> mklist) {
        mBaiduMap.clear();
        for (Marker marker : mklist) {
        }
        if (heatmap != null) {
            heatmap.removeHeatMap();//从地图上移除HeatMap。
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before the map view is destroyed, so a 4097 message handled afterwards
        // returns early instead of using the destroyed map.
        isDestroy = true;
        mapView.onDestroy();
    }

    /**
     * Replaced by each successful response and read by addOverlay on the main thread; Heat copies
     * the reference before handing it to a worker thread.
     */
    private List<MapBean.JsonData> jsonData = new ArrayList<MapBean.JsonData>();
    private List<Marker> markerList = new ArrayList<Marker>();
    @Override
    public void onSucceed(int what, Response response) {
        if (response.get() != null) {
            MapBean bean = new Gson().fromJson(response.get().toString(), MapBean.class);
            jsonData = new ArrayList<MapBean.JsonData>();
            jsonData = bean.getJsonData();

            switch (what) {
                case 0:
                    if (jsonData != null && jsonData.size() > 0) {
                        // This type string goes into each marker's Bundle and must match what
                        // markerClick compares against, so it is "HELPLOG" even though the request
                        // sent "HelpLog".
                        init("HELPLOG");//地图添加覆盖物
                    }
                    break;
                case 1:
                    if (jsonData != null && jsonData.size() > 0) {
                        init("XZ");//地图添加覆盖物
                    }
                    break;
                case 2:
                    if (jsonData != null && jsonData.size() > 0) {
                        init("PKC");//地图添加覆盖物
                    }
                    break;
                case 3:
                    if (jsonData != null && jsonData.size() > 0) {
                        Heat();
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    public void onMapLoaded() {

    }

    @OnClick(R.id.gzdt_btn)
    void gzdtClick() {
        changeBtBg(gzdt_btn);
        Request request = new FastJsonRequest("http://map-service.example:8888/area/getCoordinate");
        request.add("type", "HelpLog");
        request((Activity) getContext(), 0, request, this, false, true);
    }

    @OnClick(R.id.xz_btn)
    void xzClick() {
        // The map is made visible and the login stub hidden before the request, so these tabs show
        // the map whatever onHiddenChanged set.
        mapView.setVisibility(View.VISIBLE);
        needLoginVS.setVisibility(View.GONE);
        changeBtBg(xz_btn);
        Request request = new FastJsonRequest("http://map-service.example:8888/area/getCoordinate");
        request.add("type", "XZ");
        request((Activity) getContext(), 1, request, this, false, true);
    }

    @OnClick(R.id.pkc_btn)
    void pkcClick() {
        mapView.setVisibility(View.VISIBLE);
        needLoginVS.setVisibility(View.GONE);
        changeBtBg(pkc_btn);
        Request request = new FastJsonRequest("http://map-service.example:8888/area/getCoordinate");
        request.add("type", "PKC");
        request((Activity) getContext(), 2, request, this, false, true);
    }

    @OnClick(R.id.pkh_btn)
    void pkhClick() {
        mapView.setVisibility(View.VISIBLE);
        needLoginVS.setVisibility(View.GONE);
        changeBtBg(pkh_btn);
        Request request = new FastJsonRequest("http://map-service.example:8888/area/getCoordinate");
        request.add("type", "PKH");
        request((Activity) getContext(), 3, request, this, false, true);
    }

    /**
     * Resets all four tab buttons to map_btn_nor and then gives v map_btn_pre, so only the clicked
     * tab stays highlighted; v is expected to be one of the four.
     */
    private void changeBtBg(View v) {
        gzdt_btn.setBackgroundResource(R.drawable.map_btn_nor);
        xz_btn.setBackgroundResource(R.drawable.map_btn_nor);
        pkc_btn.setBackgroundResource(R.drawable.map_btn_nor);
        pkh_btn.setBackgroundResource(R.drawable.map_btn_nor);

        v.setBackgroundResource(R.drawable.map_btn_pre);
    }

    /**
     * Clears the old drawing on the main thread, then parses the entries on the application's
     * executor so the parsing does not run on the UI thread.
     */
    private void Heat() {
        clearOverlay(markerList);//清除覆盖物
        // A local final reference, so the worker keeps reading this response's list even if a
        // later response replaces jsonData.
        final List<MapBean.JsonData> data = jsonData;
        MyApplication.i().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                List<WeightedLatLng> bList = new ArrayList<WeightedLatLng>();
                for (int i = 0; i < data.size(); i++) {
                    String lat = data.get(i).getLat();
                    String lng = data.get(i).getLng();
                    String count = data.get(i).getCount();
                    // An entry is skipped unless lat, lng and count are all present and non-empty,
                    // and count becomes the weight. For example lat "31.7", lng "113.4" and count
                    // "5" give a point at (31.7, 113.4) with weight 5.0.
                    if (lat != null && !lat.equals("") && lng != null && !lng.equals("") && count != null && !count.equals("")) {
                        WeightedLatLng wll = new WeightedLatLng(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), Double.parseDouble(count));
                        bList.add(wll);
                    }
                }

                // heatmap is written here on the worker thread and read by mHandler on the main
                // thread once message 4097 arrives.
                heatmap = new HeatMap.Builder().radius(30).weightedData(bList).build();
                Message mMsg = new Message();
                mMsg.what = 4097;
                mHandler.sendMessage(mMsg);// 向Handler发送消息,更新UI
            }
        });
    }

    private void init(String type) {
        addOverlay(type);//地图添加覆盖物
    }

    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4097) {
                if (isDestroy) {
                    return;
                }

                // 定义地图状态
                mMapStatus = new MapStatus.Builder().target(center).zoom(11.0f).build();
                // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                //添加热力图
                mBaiduMap.addHeatMap(heatmap);
                //改变地图状态
                mBaiduMap.setMapStatus(mMapStatusUpdate);
            }
        }

    };

    /**
     * 覆盖物点击事件的监听器 ，获取Marker中的extraInfo
     */
    public BaiduMap.OnMarkerClickListener markerClick = new BaiduMap.OnMarkerClickListener() {
        /**
         * 地图 Marker 覆盖物点击事件监听函数
         *
         * @param marker 被点击的 marker
         */
        @Override
        public boolean onMarkerClick(Marker marker) {
            // A tap while an info window is open only closes it and opens nothing; every tap is
            // reported as handled by returning true.
            if (mInfoWindow != null) {
                mBaiduMap.hideInfoWindow();
                mInfoWindow = null;
                return true;
            }else {
                // Exceptions thrown while reading the bundle or starting a screen are caught and
                // ignored, and the tap is still consumed.
                try {
                    Bundle b = marker.getExtraInfo();
                    // Markers without extra info, such as those drawn for an unknown type, do
                    // nothing.
                    if (b == null) {
                        return true;
                    }
                    // obj_type picks the screen: XZ opens TownDetailActivity and PKC opens
                    // WebViewActivity, both given the id under the key "townId", the name and a
                    // detail URL built from the id; HELPLOG opens Log_Details with the id.
                    if (b.getString("obj_type").equals("XZ")) {//选中乡镇则打开乡镇详情
                        Intent intent = new Intent();
                        intent.putExtra("townId", b.getString("id"));
                        intent.putExtra("name", b.getString("name"));
                        intent.putExtra("url", "http://map-service.example:8888/wap/townDetailH5?id="+b.getString("id"));
                        intent.setClass(getActivity(), TownDetailActivity.class);
                        startActivity(intent);
                    }
                    if (b.getString("obj_type").equals("PKC")) {//选中贫困村则打开贫困村详情
                        Intent intent = new Intent();
                        intent.putExtra("townId", b.getString("id"));
                        intent.putExtra("name", b.getString("name"));
                        intent.putExtra("url", "http://map-service.example:8888/wap/vilageDetailH5?id="+b.getString("id"));
                        intent.setClass(getActivity(), WebViewActivity.class);
                        startActivity(intent);
                    }
                    if (b.getString("obj_type").equals("HELPLOG")) {
                        startActivity(new Intent(getContext(), Log_Details.class).putExtra("id", b.getString("id")));
                    }
                } catch (Exception e) {
                }
                return true;
            }
        }
    };

    /**
     * 地图单击事件监听，关闭已显示的InfoWindow
     */
    public BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        public void onMapClick(LatLng arg0) {
            if (mInfoWindow != null) {
                mBaiduMap.hideInfoWindow();
                mInfoWindow = null;
            }

        }

        public boolean onMapPoiClick(MapPoi arg0) {
            // Returning false leaves POI taps unhandled by this listener.
            return false;
        }
    };

    /**
     * Redraws the map with one marker per jsonData entry that has both lat and lng; count is not
     * used here. The icon colour follows obj_type: red for XZ, orange for PKC, blue for anything
     * else. Unknown types get an empty label and no Bundle, so markerClick ignores their markers.
     */
    public void addOverlay(String obj_type) {
        clearOverlay(markerList);//清除覆盖物
        //定义Maker坐标点
        View pop_view = inflater.inflate(R.layout.map_pop_view, null);
        final TextView itemText = (TextView) pop_view.findViewById(R.id.user_name);
        ImageView itemImg = (ImageView) pop_view.findViewById(R.id.user_img);

        if (obj_type.equals("XZ")) {
            itemImg.setImageResource(R.drawable.icn_marker_red);
        } else if (obj_type.equals("PKC")) {
            itemImg.setImageResource(R.drawable.icn_marker_orange);
        } else {
            itemImg.setImageResource(R.drawable.icn_marker_blue);
        }
        // The view was inflated without a parent and so has no layout params; wrap-content params
        // are set before it is drawn into a bitmap.
        pop_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));//绘制覆盖物示例view
        // 构建MarkerOption，用于在地图上添加Marker
        for (int i = 0; i < jsonData.size(); i++) {
            String lat = jsonData.get(i).getLat();
            String lng = jsonData.get(i).getLng();
            String count = jsonData.get(i).getCount();
            String id = jsonData.get(i).getId();
            String name = jsonData.get(i).getName();
            if (lat != null && !lat.equals("") && lng != null && !lng.equals("")) {
                LatLng all = null;
                Bundle b = null;
                if (obj_type.equals("XZ")) {
                    itemText.setText(name);
                    b = new Bundle();
                    b.putString("obj_type", obj_type);
                    b.putString("id", id);
                    b.putString("name", name);
                } else if (obj_type.equals("PKC")) {
                    itemText.setText(name);

                    b = new Bundle();
                    b.putString("obj_type", obj_type);
                    b.putString("name", name);
                    b.putString("id", id);

                } else if (obj_type.equals("HELPLOG")) {
                    itemText.setText(name);
                    b = new Bundle();
                    b.putString("obj_type", obj_type);
                    b.putString("id", id);
                    b.putString("name", name);
                } else {
                    itemText.setText("");
                }
                // fromView renders the view as it is now, so it must come after setText; each
                // marker gets its own snapshot with its own name even though one pop view is
                // reused. For names "A" and "B", two icons with those labels result.
                BitmapDescriptor pointIcon = BitmapDescriptorFactory.fromView(pop_view);//view的方式指定text

                all = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                MarkerOptions option = new MarkerOptions().position(all).icon(pointIcon).zIndex(9).draggable(true);
                Marker mMarkerA = (Marker) (mBaiduMap.addOverlay(option));
                markerList = new ArrayList<Marker>();
                // This Bundle is what markerClick reads back with getExtraInfo.
                mMarkerA.setExtraInfo(b);//设置多余信息
                markerList.add(mMarkerA);
            }

        }

        // 定义地图状态
        mMapStatus = new MapStatus.Builder().target(center).zoom(11.0f).build();
        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }
}
