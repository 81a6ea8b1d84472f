/*
 * Shows a map screen with four tabs. For user roles "0" and "1", the work-status tab hides the map
 * behind an overlay inflated from a ViewStub. The other three tabs request coordinate lists
 * through FpApi.latlngList, and LatLngListCallback draws them. "XZ", "PKC" and "HELPLOG" lists
 * become markers through addOverlay. "PKH" lists become a weighted heat map built on the
 * application executor and handed to mHandler. Each redraw starts with clearOverlay, and marker
 * clicks read the Bundle stored on each marker to open a detail activity.
 */
package com.fennolin.helpool.helper.fragment;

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

import com.alibaba.fastjson.JSON;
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
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.nnn.HelpLogDetailActivity;
import com.fennolin.helpool.nnn.TownDetailActivity;
import com.fennolin.helpool.nnn.WebViewActivity;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class F2 extends BaseFragment implements BaiduMap.OnMapLoadedCallback {
    private LayoutInflater inflater;
    View view;
    @Bind(R.id.topbar_title)
    TextView topbar_title;
    private BaiduMap mBaiduMap;
    @Bind(R.id.gzdt_btn)
    TextView gzdt_btn;
    @Bind(R.id.xz_btn)
    TextView xz_btn;
    @Bind(R.id.pkc_btn)
    TextView pkc_btn;
    @Bind(R.id.pkh_btn)
    TextView pkh_btn;
    @Bind(R.id.needLoginVS)
    ViewStub needLoginVS;//外界网络或登陆遮层
    NeedLoginFragment needLoginFragment;
    //地图中心点
    private LatLng center;
    private MapView mapView;
    //地图状态相关
    private MapStatus mMapStatus;
    private MapStatusUpdate mMapStatusUpdate;
    /**
     * Set in onDestroy. onResponse and mHandler check it, so results that arrive after destruction
     * are dropped instead of drawn.
     */
    private boolean isDestroy;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private int pageIndex = 1;
    private int pageSize = 1000;
    private boolean isInflated = false;
    private SupportMapFragment sMap;
    //热力图
    private HeatMap heatmap;
    /**
     * Holds the markers added by addOverlay; clearOverlay empties it along with the map.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Returns true on every path, so marker clicks are always consumed here. If an info window is
     * open, a click only closes it. Otherwise the obj_type that addOverlay stored in the marker's
     * Bundle picks the screen: "XZ" opens TownDetailActivity and "PKC" opens WebViewActivity, both
     * with the stored id and name. "HELPLOG" opens HelpLogDetailActivity with helplogid. Markers
     * without a Bundle do nothing.
     */
    public BaiduMap.OnMarkerClickListener markerClick = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (mInfoWindow != null) {
                mBaiduMap.hideInfoWindow();
                mInfoWindow = null;
                return true;
            }
            Bundle b = marker.getExtraInfo();
            if (b == null) {
                return true;
            }
            if (b.getString("obj_type").equals("XZ")) {
                Intent intent = new Intent();
                intent.putExtra("townId", b.getString("id"));
                intent.putExtra("title", b.getString("name"));
                intent.putExtra("url", "http://portal.example:8888/wap/townDetailH5.do?id=" + b.getString("id"));
                intent.setClass(getActivity(), TownDetailActivity.class);
                startActivity(intent);
            } else if (b.getString("obj_type").equals("PKC")) {
                Intent intent = new Intent();
                intent.putExtra("townId", b.getString("id"));
                intent.putExtra("title", b.getString("name"));
                intent.putExtra("url", "http://portal.example:8888/wap/vilageDetailH5.do?id=" + b.getString("id"));
                intent.setClass(getActivity(), WebViewActivity.class);
                startActivity(intent);
            } else if (b.getString("obj_type").equals("HELPLOG")) {
                //暂时为帮扶服务，未做web详情
                Intent intent = new Intent(getActivity(), HelpLogDetailActivity.class);
                intent.putExtra("aac050","");
                intent.putExtra("helplogid",b.getString("helplogid"));
                intent.putExtra("come_from", "BD_MAP");
                intent.putExtra("type", 2);
                startActivity(intent);

            }
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for addOverlay, which inflates the marker layout long after onCreateView has
        // returned.
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached and stays bound. Inflation, binding, map setup and selecting the
        // default tab run only on the first call, and later calls return the same tree.
        if (view == null) {
            view = inflater.inflate(R.layout.f2_lay, container, false);
            ButterKnife.bind(this, view);
            init(view);
            //默认
            gzdtClick();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Needs the ButterKnife fields bound first, since it writes topbar_title. It centers the map
     * at zoom 14 and registers both click listeners.
     */
    private void init(View v) {
        topbar_title.setText("扶贫地图");
        center = new LatLng(29.672082, 109.143733);
        mapView = (MapView) v.findViewById(R.id.mapView);
        mBaiduMap = mapView.getMap();
        mMapStatus = new MapStatus.Builder().target(center).zoom(14).build();
        mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mBaiduMap.setOnMarkerClickListener(markerClick);
        mBaiduMap.setOnMapClickListener(mapClickListener);
    }

    @Override
    public void onMapLoaded() {

    }

    /*添加标记*/
    public void addOverlay(List<Map> aList, String obj_type) {
        clearOverlay(markerList);//清空
        // 构建Marker图标
        View pop_view = inflater.inflate(R.layout.map_pop_view, null);
        final TextView itemText = (TextView) pop_view.findViewById(R.id.user_name);
        final ImageView itemImg = (ImageView) pop_view.findViewById(R.id.user_img);
        if (obj_type.equals("XZ")) {
            itemImg.setImageResource(R.drawable.icn_marker_red);
        } else if (obj_type.equals("PKC")) {
            itemImg.setImageResource(R.drawable.icn_marker_orange);
        } else {
            itemImg.setImageResource(R.drawable.icn_marker_blue);
        }

        pop_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (Map map : aList) {
            String lat = StringUtil.getMapKeyVal(map, "lat");
            String lng = StringUtil.getMapKeyVal(map, "lng");
            if (!lat.equals("") && !lng.equals("")) {
                // Stays null for types other than XZ, PKC and HELPLOG, so those markers get no
                // click action.
                Bundle b = null;
                if (obj_type.equals("XZ")) {
                    itemText.setText(StringUtil.getMapKeyVal(map, "name"));
                    b = new Bundle();
                    b.putString("obj_type", obj_type);
                    b.putString("id", StringUtil.getMapKeyVal(map, "id"));
                    b.putString("name", StringUtil.getMapKeyVal(map, "name"));
                } else if (obj_type.equals("PKC")) {
                    itemText.setText(StringUtil.getMapKeyVal(map, "aad042"));
                    b = new Bundle();
                    b.putString("obj_type", obj_type);
                    // PKC entries take the id from aad001 and the label from aad042, not from the
                    // id and name keys.
                    b.putString("id", StringUtil.getMapKeyVal(map, "aad001"));
                    b.putString("name", StringUtil.getMapKeyVal(map, "aad042"));
                } else if (obj_type.equals("HELPLOG")) {
                    itemText.setText(StringUtil.getMapKeyVal(map, "name"));
                    b = new Bundle();
                    b.putString("obj_type", obj_type);
                    b.putString("helplogid", StringUtil.getMapKeyVal(map, "helplogid"));
                    b.putString("name", StringUtil.getMapKeyVal(map, "name"));
                } else {
                    itemText.setText("");
                }
                // 构建MarkerOption，用于在地图上添加Marker
                BitmapDescriptor pointIcon = BitmapDescriptorFactory.fromView(pop_view);

                LatLng all = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                MarkerOptions option = new MarkerOptions().position(all).icon(pointIcon).zIndex(9).draggable(true);
                Marker mMarkerA = (Marker) (mBaiduMap.addOverlay(option));
                mMarkerA.setExtraInfo(b);
                markerList.add(mMarkerA);
            }
        }

        // Zoom 11 is wider than the initial 14, so a loaded list shows more area around the same
        // center.
        mMapStatus = new MapStatus.Builder().target(center).zoom(11).build();
        mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);


    }

    /**
     * For roles "0" and "1", the first call inflates the stub and fetches NeedLoginFragment from
     * the child fragment manager. Later calls only make the overlay visible. Role "1" then gets a
     * setNeedTitle message and role "0" gets setFragTitle, and both hide the map. Other roles only
     * get the tab highlight, and this tab requests no data. onCreateView calls this once to select
     * the tab by default.
     */
    @OnClick(R.id.gzdt_btn)
    void gzdtClick() {
        String role = MyApplication.i().getString("user_role");//user_role为0或者1则为外界身份
        if (role.equals("0") || role.equals("1")) {
            if (needLoginFragment == null) {
                //fragment为空-vs未inflate
                needLoginVS.inflate();
                needLoginFragment = (NeedLoginFragment) getChildFragmentManager()
                        .findFragmentById(R.id.NeedLoginFragmentId);
            } else {
                //vs已inflate-显示即可
                needLoginVS.setVisibility(View.VISIBLE);
            }
        }
        if (role.equals("1")) {
            needLoginFragment.setNeedTitle("您当前身份是贫困户，没有权限查看工作动态", "工作动态", 4);
            mapView.setVisibility(View.GONE);
        } else if (role.equals("0")) {
            needLoginFragment.setFragTitle("工作动态");
            mapView.setVisibility(View.GONE);
        }
        changeBtBg(gzdt_btn);
    }

    /**
     * The three data tabs follow the same steps: show the map, hide the overlay, highlight the tab
     * and request the list. The obj_type passed to the callback decides how the response is drawn.
     */
    @OnClick(R.id.xz_btn)
    void xzClick() {
        mapView.setVisibility(View.VISIBLE);
        needLoginVS.setVisibility(View.GONE);
        changeBtBg(xz_btn);
        FpApi.latlngList("XZ", new LatLngListCallback("XZ"));
    }

    /**
     * 贫困村
     */
    @OnClick(R.id.pkc_btn)
    void pkcClick() {
        mapView.setVisibility(View.VISIBLE);
        needLoginVS.setVisibility(View.GONE);
        changeBtBg(pkc_btn);
        FpApi.latlngList("PKC", new LatLngListCallback("PKC"));
    }

    /**
     * 贫困户
     */
    @OnClick(R.id.pkh_btn)
    void pkhClick() {
        mapView.setVisibility(View.VISIBLE);
        needLoginVS.setVisibility(View.GONE);
        changeBtBg(pkh_btn);
        FpApi.latlngList("PKH", new LatLngListCallback("PKH"));
    }

    /**
     * Each request gets its own instance, which carries the obj_type that onResponse uses to
     * choose how to draw the data.
     */
    public class LatLngListCallback extends BaseStringCallback {
        private String obj_type;

        public LatLngListCallback() {
        }

        public LatLngListCallback(String obj_type) {
            this.obj_type = obj_type;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            // Three cases return and leave the current map untouched: a code other than
            // Const.SUCCESS or Const.SUCCESS_NODATA, a missing data key, and data printed as "{}".
            // Only an empty list clears it.
            super.onResponse(response, id);
            if (isDestroy) {
                return;
            }
            Map map = (Map) JSON.parse(response);
            final String code = StringUtil.getMapKeyVal(map, "code");
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                if (map.get("data") == null || map.get("data").toString().equals("{}")) {
                    return;
                }
                final List<Map> aList = (List<Map>) map.get("data");
                // An empty result clears the previous overlays and returns early.
                if (aList == null || aList.size() == 0) {
                    clearOverlay(markerList);
                    return;
                }
                //不在主线程做耗时操作
                if (obj_type.equals("PKH")) {
                    // PKH data becomes a heat map instead of markers. Each entry needs non-empty
                    // lat, lng and aad007, and aad007 is parsed as the weight. For example, lat
                    // "29.6", lng "109.1" and aad007 "3" give one point with weight 3.0. The
                    // finished HeatMap is posted to mHandler with what 4097, so the map is changed
                    // on mHandler's thread rather than on the executor's.
                    MyApplication.i().getExecutorService().submit(new Runnable() {
                        @Override
                        public void run() {
                            List<WeightedLatLng> bList = new ArrayList<>();
                            for (Map map : aList) {
                                String lat = StringUtil.getMapKeyVal(map, "lat");
                                String lng = StringUtil.getMapKeyVal(map, "lng");
                                String aad007 = StringUtil.getMapKeyVal(map, "aad007");
                                if (!lat.equals("") && !lng.equals("") && !aad007.equals("")) {
                                    WeightedLatLng wll = new WeightedLatLng(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), Double.parseDouble(aad007));
                                    bList.add(wll);
                                }
                            }
                            // 构建热力图
                            HeatMap hm = new HeatMap.Builder().radius(30).weightedData(bList).build();
                            Message mMsg = new Message();
                            mMsg.obj = hm;
                            mMsg.what = 4097;
                            mHandler.sendMessage(mMsg);
                        }
                    });


                } else if (obj_type.equals("HELPLOG")) {
                    // Copies aab002 into each entry's name key, which addOverlay reads for HELPLOG
                    // labels and Bundles. The entries are changed in place.
                    List<Map> bList = new ArrayList<>();
                    for (Map<String, Object> aCountry : aList) {
                        aCountry.put("name", StringUtil.getMapKeyVal(aCountry, "aab002"));
                        bList.add(aCountry);
                    }
                    addOverlay(bList, obj_type);
                } else if (obj_type.equals("XZ")) {
                    // XZ entries already carry name and id, so they pass through in a new list
                    // unchanged.
                    List<Map> bList = new ArrayList<>();
                    bList.addAll(aList);
                    addOverlay(bList, obj_type);
                } else {
                    // Remaining types, such as PKC from pkcClick, get name copied from aaf031.
                    // addOverlay's PKC branch reads aad001 and aad042 for its id and label.
                    List<Map> bList = new ArrayList<>();
                    for (Map<String, Object> aCountry : aList) {
                        aCountry.put("name", StringUtil.getMapKeyVal(aCountry, "aaf031"));
                        bList.add(aCountry);
                    }
                    addOverlay(bList, obj_type);
                }
            }
        }
    }


    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the fragment. For what 4097, and only while the fragment is not destroyed, it
     * first clears the markers and any earlier heat map, then stores and adds the new one. That
     * order matters because clearOverlay removes whatever heatmap holds at the time. The map then
     * zooms to 11 around center, as addOverlay does.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4097 && !isDestroy) {
                mMapStatus = new MapStatus.Builder().target(center).zoom(11).build();
                mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                clearOverlay(markerList);
                heatmap = (HeatMap) msg.obj;
                mBaiduMap.addHeatMap(heatmap);
                mBaiduMap.setMapStatus(mMapStatusUpdate);
            }
        }
    };

    /**
     * Resets all four tabs to the normal background before highlighting v, so only v looks
     * selected when v is one of them.
     */
    private void changeBtBg(View v) {
        gzdt_btn.setBackgroundResource(R.drawable.map_btn_nor);
        xz_btn.setBackgroundResource(R.drawable.map_btn_nor);
        pkc_btn.setBackgroundResource(R.drawable.map_btn_nor);
        pkh_btn.setBackgroundResource(R.drawable.map_btn_nor);
        v.setBackgroundResource(R.drawable.map_btn_pre);
    }

    @Override
    public void onHiddenChanged(boolean ishid) {
        super.onHiddenChanged(ishid);
        // Runs the role check only when the fragment is shown again. Hiding leaves the overlay as
        // it is, and the map's visibility is not touched here, unlike in onResume.
        if (!ishid) {//显示
            String role = MyApplication.i().getString("user_role");//user_role为0或者1则为外界身份
            // When the fragment is shown again, roles 0 and 1 get the overlay. Every other role
            // has it hidden.
            if (role.equals("0") || role.equals("1")) {
                needLoginVS.setVisibility(View.VISIBLE);
            } else {
                needLoginVS.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Forwards resume to mapView, paired with mapView.onPause in onPause and mapView.onDestroy in
     * onDestroy. It then applies the role rule to both views: roles "0" and "1" see the overlay
     * with the map hidden, and other roles see the map. Because this runs after onCreateView's
     * default gzdtClick, it sets the visibility the screen shows on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        String role = MyApplication.i().getString("user_role");//user_role为0或者1则为外界身份
        if (role.equals("0") || role.equals("1")) {
            needLoginVS.setVisibility(View.VISIBLE);
        } else {
            needLoginVS.setVisibility(View.GONE);
        }
        if (role.equals("0") || role.equals("1")) {
            mapView.setVisibility(View.GONE);
        } else {
            mapView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
     * Clears every overlay on mBaiduMap, empties the passed list and removes the stored heat map
     * if one was ever added. The heatmap field keeps its reference afterwards.
     */
    public void clearOverlay(List<Marker> mklist) {
        mBaiduMap.clear();
        for (Marker mk : mklist) {
        }
        mklist.clear();
        if (heatmap != null) {
            heatmap.removeHeatMap();
        }

    }

    /**
     * A tap on the map closes an open info window. POI taps return false and are left to the map.
     */
    public BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {

        @Override
        public void onMapClick(LatLng latLng) {
            if (mInfoWindow != null) {
                mBaiduMap.hideInfoWindow();
                mInfoWindow = null;
            }
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            return false;
        }
    };
    private InfoWindow mInfoWindow;

    /**
     * isDestroy is set before anything else so that pending callbacks stop drawing, and only then
     * is mapView destroyed.
     */
    @Override
    public void onDestroy() {
        isDestroy = true;
        super.onDestroy();
        mapView.onDestroy();
    }
}
