/*
 * Shows one household's detail page and routes the user to related screens. onCreate reads the
 * household id, name, title mode and any known coordinates from the launching intent, sizes the
 * six tiles, then sends two requests through the base class: the detail fetch and a pairing check
 * for the logged-in user. Both answers come back to onSucceed, told apart by the what code (0 for
 * detail, 2 for pairing). The detail fills the header, phone row and member list, and the pairing
 * result decides whether the map and share-location buttons show. Sharing a location starts the
 * location client, whose listener takes one fix, stops the client and posts the fix as request 1.
 */
package com.fennolin.helpool.helper.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.adapter.NFDAdapter;
import com.fennolin.helpool.helper.bean.NFDBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.nnn.ShowLocationByLatLngAct;
import com.fennolin.helpool.update.Constants;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

import org.json.JSONObject;

/**
 * Implements HttpListener so the base class's request helper can hand each response back to
 * onSucceed or onFailed together with the what code it was started with.
 */
public class New_Family_Detail extends BaseActivity implements HttpListener {

    /**
     * Links the call-permission request in onViewClicked to getSingleYes and getSingleNo, which
     * AndPermission picks by this code.
     */
    private static final int REQUEST_CODE_PERMISSION_SINGLE = 100;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.head_img)
    ImageView headImg;
    @Bind(R.id.pkh_name)
    TextView pkhName;
    @Bind(R.id.pkh_sex)
    TextView pkhSex;
    @Bind(R.id.pkh_phone)
    TextView pkhPhone;
    @Bind(R.id.pkh_prop)
    TextView pkhProp;
    @Bind(R.id.pkh_reason)
    TextView pkhReason;
    @Bind(R.id.pkh_other_reason)
    TextView pkhOtherReason;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.s1_lay)
    LinearLayout s1Lay;
    @Bind(R.id.s2_lay)
    LinearLayout s2Lay;
    @Bind(R.id.s3_lay)
    LinearLayout s3Lay;
    @Bind(R.id.s4_lay)
    LinearLayout s4Lay;
    @Bind(R.id.s5_lay)
    LinearLayout s5Lay;
    private LinearLayout ll_pinggu;

    /**
     * Screen width in pixels, read in onCreate before init uses it to size the tiles.
     */
    private int widthPixels;
    private DisplayMetrics displayMetrics;
    private String id, name;
    private NFDAdapter nfdAdapter;
    /**
     * Kept after the detail loads so item clicks index into the same list the adapter shows.
     */
    private List<NFDBean.JsonData.Relation> relation;
    /**
     * Set from the loaded tel just before the permission request, and read by getSingleYes once
     * permission is granted.
     */
    private String phone;
    @Bind(R.id.ll_call)
    LinearLayout llCall;
    @Bind(R.id.ll_call_logo)
    LinearLayout ll_call_logo;
    @Bind(R.id.s6_lay)
    LinearLayout s6Lay;
    /**
     * Null until a successful detail response; the call handler checks it, so a tap before loading
     * does nothing.
     */
    private NFDBean.JsonData jsonData;
    /**
     * Starts empty and is replaced by the server's id when the detail loads, so opening the
     * assessment screen before then passes an empty id.
     */
    private String pkhId = "";
    @Bind(R.id.shareLocate)
    Button shareLocate;
    /**
     * 0 by default and 1 once the pairing check returns code 1; passed on to the log screen.
     */
    private int showType = 0;
    private String requestPermissionSingle = "我们需要的电话权限还没有打开，请您授权";

    private int type;//为2时用贫困户姓名作标题

    /**
     * Created in onCreate but only started from the share-location dialog; onDestroy checks it for
     * null before stopping.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Start from the intent and are overwritten by each accepted location fix; the map button
     * needs both to be non-empty.
     */
    private String localLat;
    private String localLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and the width must be read before
        // init, because init reads both the bound tiles and widthPixels.
        setContentView(R.layout.new_family_detail);
        ButterKnife.bind(this);
        ll_pinggu = (LinearLayout) findViewById(R.id.ll_pinggu);
        displayMetrics = getResources().getDisplayMetrics();
        widthPixels = displayMetrics.widthPixels;
        init();
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        // Defaults to 0 when the caller passed no type, so only callers passing 2 get the title
        // replaced by the loaded household name.
        type = getIntent().getIntExtra("type", 0);
        localLat = getIntent().getStringExtra("lat");
        localLng = getIntent().getStringExtra("lng");
        if (!StringUtil.isEmpty(name)) {
            tvTitle.setText(name);
        }
        Request request = new FastJsonRequest("http://poverty-service.example:8888/pkh/pkhDetail");
        request.add("pkhId", id);

        // what 0 marks this as the detail request when onSucceed handles the response.
        request(this, 0, request, this, false, true);

        // The pairing check runs alongside the detail fetch; each response updates different
        // views, so their order does not matter.
        showRecord();

        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption mOption = new LocationClientOption();
        mOption.setOpenGps(true);
        mOption.setCoorType("bd09ll");
        int span = 1000;
        // With a 1000 ms scan span the client would keep reporting, but the listener stops it
        // after the first usable fix.
        mOption.setScanSpan(span);
        mLocationClient.setLocOption(mOption);
    }

    /**
     * Asks whether the logged-in user, whose sysUserId comes from shared preferences, is paired
     * with this household; the answer arrives as what 2.
     */
    private void showRecord() {
        Request request = new FastJsonRequest(HttpUrl.JUDGE_PAIR);
        request.add("sysUserId", SPUtil.getString(this, "sysUserId"));
        request.add("pkhId", id);
        request(this, 2, request, this, false, true);
    }

    /**
     * Gives each tile a height of half the screen width less 32 pixels, e.g. (1080 - 32) / 2 = 524
     * pixels; the integer division drops any odd pixel.
     */
    private void init() {
        LinearLayout.LayoutParams s1Params = (LinearLayout.LayoutParams) s1Lay.getLayoutParams();
        s1Params.height = (widthPixels - 32) / 2;
        s1Lay.setLayoutParams(s1Params);
        LinearLayout.LayoutParams s2Params = (LinearLayout.LayoutParams) s2Lay.getLayoutParams();
        s2Params.height = (widthPixels - 32) / 2;
        s2Lay.setLayoutParams(s2Params);
        LinearLayout.LayoutParams s3Params = (LinearLayout.LayoutParams) s3Lay.getLayoutParams();
        s3Params.height = (widthPixels - 32) / 2;
        s3Lay.setLayoutParams(s3Params);

        LinearLayout.LayoutParams s4Params = (LinearLayout.LayoutParams) s4Lay.getLayoutParams();
        s4Params.height = (widthPixels - 32) / 2;
        s4Lay.setLayoutParams(s4Params);

        LinearLayout.LayoutParams s5Params = (LinearLayout.LayoutParams) s5Lay.getLayoutParams();
        s5Params.height = (widthPixels - 32) / 2;
        s5Lay.setLayoutParams(s5Params);

        LinearLayout.LayoutParams s6Params = (LinearLayout.LayoutParams) s6Lay.getLayoutParams();
        s6Params.height = (widthPixels - 32) / 2;
        s6Lay.setLayoutParams(s6Params);
    }

    /**
     * One handler for every clickable view, chosen by view id.
     */
    @OnClick({R.id.ll_back, R.id.ll_call, R.id.ll_right, R.id.s1_lay, R.id.s2_lay, R.id.s3_lay, R.id.s4_lay, R.id.s5_lay, R.id.ll_pinggu, R.id.s6_lay, R.id.shareLocate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_right:
                // Coordinates come from the intent or from a location fix, and without both the
                // map screen is not opened; the intent passed on carries only the name.
                if (StringUtil.isEmpty(localLat) || StringUtil.isEmpty(localLng)) {
                    Toast.makeText(this, "位置未设置!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this,ShowLocationByLatLngAct.class);
                intent.putExtra("pkh_name",name);
                startActivity(intent);
                break;
            case R.id.ll_call:
                // Does nothing until the detail has loaded a non-empty tel; the number is saved in
                // phone because the permission result arrives later in a separate callback.
                if (jsonData != null && jsonData.getTel() != null && jsonData.getTel().length() > 0) {
                    phone = jsonData.getTel();
                    AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION_SINGLE).permission(Manifest.permission.CALL_PHONE).callback(this).start();
                }
                break;
            case R.id.s1_lay:
                startActivity(new Intent(this, Production_Living_Activity.class).putExtra("id", id));
                break;
            case R.id.s2_lay:
                startActivity(new Intent(this, Income_Activity.class).putExtra("id", id));
                break;
            case R.id.s3_lay:
                startActivity(new Intent(this, Remote_Activity.class).putExtra("id", id));
                break;
            case R.id.s4_lay:
                startActivity(new Intent(this, Pairing_Information_Activity.class).putExtra("id", id));
                break;
            case R.id.s5_lay:
                Intent intent5 = new Intent();
                intent5.putExtra("id", id);
                intent5.setClass(this, Enjoy_Policy_Activity.class);
                startActivity(intent5);
                break;
            case R.id.s6_lay:
                Intent intent6 = new Intent();
                intent6.putExtra("id", id);
                // showType reflects the latest pairing answer, so it is still 0 if that answer has
                // not arrived.
                intent6.putExtra("showType", showType);
                intent6.putExtra("name", name);
                intent6.putExtra("areaName", getIntent().getStringExtra("areaName"));
                intent6.setClass(this, Logs_Activity.class);
                startActivity(intent6);
                break;
            case R.id.ll_pinggu:
                Intent intent7 = new Intent();
                intent7.putExtra("aac001", pkhId);
                intent7.setClass(this, TuopinpingguActivity.class);
                startActivity(intent7);
                break;
            case R.id.shareLocate:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.quit_title);
                builder.setMessage(R.string.tixing);
                // The location client starts only on confirmation; MyLocationListener then takes
                // the fix and posts it.
                builder.setPositiveButton(R.string.quit_yes_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mLocationClient.start();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.quit_no_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                break;
        }
    }

    @PermissionYes(REQUEST_CODE_PERMISSION_SINGLE)
    @SuppressLint("MissingPermission")
    private void getSingleYes(@NonNull List<String> grantedPermissions) {
        Intent intents = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intents.setData(data);
        startActivity(intents);
    }

    /**
     * On a one-time denial nothing is shown and no call is placed.
     */
    @PermissionNo(REQUEST_CODE_PERMISSION_SINGLE)
    private void getSingleNo(@NonNull List<String> deniedPermissions) {
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用自定义的提示语。
            AndPermission.defaultSettingDialog(this)
                    .setTitle("提示")
                    .setMessage(requestPermissionSingle)
                    .setPositiveButton("好的")
                    .setNegativeButton("不用了", null)
                    .show();
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            if (response.get() != null) {
                JSONObject jsonObject = new JSONObject(response.get().toString());
                switch (what) {
                    case 0:
                        NFDBean nfdBean = new Gson().fromJson(response.get().toString(), NFDBean.class);
                        // Only code "1" fills the screen; any other code leaves the page as it was
                        // and shows no message.
                        if (nfdBean != null && nfdBean.getCode().equals("1")) {
                            jsonData = nfdBean.getJsonData();
                            pkhId = jsonData.getPkhId();
                            headImg.setImageResource(R.drawable.head_male_default);
                            pkhName.setText(jsonData.getPkhName());
                            if (type == 2) {
                                tvTitle.setText(jsonData.getPkhName());
                            }
                            // Sex and phone fall back to the none label when null or empty, while
                            // poor type and the two reasons below test only for null, so an empty
                            // string shows the label with no value.
                            pkhSex.setText(jsonData.getSex() != null && jsonData.getSex().length() > 0 ? "性别：" + jsonData.getSex() : "性别：无");
                            pkhPhone.setText(jsonData.getTel() != null && jsonData.getTel().length() > 0 ? "联系电话：" + jsonData.getTel() : "联系电话：无");
                            if (jsonData.getTel() != null && jsonData.getTel().length() > 0) {
                                ll_call_logo.setVisibility(View.VISIBLE);
                            } else {
                                ll_call_logo.setVisibility(View.GONE);
                            }
                            pkhProp.setText(jsonData.getPoorType() == null ? "贫困属性：无" : "贫困属性：" + jsonData.getPoorType());
                            pkhReason.setText(jsonData.getMainZpReason() == null ? "贫困原因：无" : "贫困原因：" + jsonData.getMainZpReason());
                            pkhOtherReason.setText(jsonData.getOtherZpReason() == null ? "其他贫困原因：无" : "其他贫困原因：" + jsonData.getOtherZpReason());
                            relation = jsonData.getRelation();
                            // The layout manager and adapter are rebuilt on each successful detail
                            // response.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            rv.setLayoutManager(linearLayoutManager);
                            nfdAdapter = new NFDAdapter(this, relation);
                            rv.setAdapter(nfdAdapter);
                            nfdAdapter.setOnClickListener(new NFDAdapter.OnItemClickListener() {
                                @Override
                                public void ItemClickListener(View view, int position) {
                                    // Opens that member's own detail screen with the member's id
                                    // and name, read from relation at the clicked position.
                                    startActivity(new Intent(New_Family_Detail.this, New_Family_Detail_Activity.class).putExtra("id", relation.get(position).getPkrkId()).putExtra("name", relation.get(position).getPkrkName()));
                                }
                            });
                        }
                        break;
                    case 1:
                        if (jsonObject.getString("code").equals("1")) {
                            Toast.makeText(New_Family_Detail.this, "设置地理位置成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(New_Family_Detail.this, "设置地理位置失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        if (jsonObject.getString("code").equals("1")) {
                            // Code 1 means the user is paired with this household, which also
                            // turns on the map and share buttons.
                            showType = 1;
                            llRight.setVisibility(View.VISIBLE);
                            shareLocate.setVisibility(View.VISIBLE);

                        } else {
                            showType = 0;
                            llRight.setVisibility(View.GONE);
                            shareLocate.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            Toast.makeText(New_Family_Detail.this, "数据解析失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onDestroy() {
        // Stops the location client before the activity goes away, as the listener does after each
        // fix.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Inner class rather than static, so it can read id and the coordinate fields and call the
     * activity's request helper.
     */
    class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location or a latitude equal to Double.MIN_VALUE is treated as a failed fix
            // and ignored; the client is not stopped, so it reports again on the next scan.
            if (location == null || location.getLatitude() == Double.MIN_VALUE) {
                //定位失败
                return;
            }
            localLat = String.valueOf(location.getLatitude());//纬度
            localLng = String.valueOf(location.getLongitude());//经度

            // Also stored in the shared Constants fields, where other code can read the last fix.
            Constants.ryanEndLat = localLat;//帮扶纬度
            Constants.ryanEndLng = localLng;//帮扶经度
            // Stopped before posting, so one confirmation sends one position; what 1 lets
            // onSucceed show the success or failure toast.
            mLocationClient.stop();
            Request request = new FastJsonRequest("http://poverty-service.example:8888/fpr/fixPosition");
            request.add("pkhId", id);
            request.add("lng", localLng);
            request.add("lat", localLat);
            request(New_Family_Detail.this, 1, request, New_Family_Detail.this, false, true);
        }

    }
}
