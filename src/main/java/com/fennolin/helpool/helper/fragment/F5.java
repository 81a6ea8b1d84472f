/*
 * Shows the current user's own profile tab: name, organisation, role and head image from
 * MyApplication's stored values, server-side help counts, a daily sign-in status, and rows that
 * open other screens. onCreateView inflates and binds once, while onViewCreated and onResume
 * choose which rows are visible from the stored "user_role". For any role but "0", onResume then
 * calls initData and, except for role "4", getcounthelp, whose callback fills the counts, stores
 * is_sign and refreshes the status text. Sign-in runs from myQd through assignWork(true), which
 * starts the location client; MyLocationListener saves the coordinates and posts them, and
 * AssignWorkCallback stops the client and reports the result. Head-image changes go from headClick
 * through the picker and onActivityResult to an upload whose callback updates the image and the
 * stored url.
 */
package com.fennolin.helpool.helper.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.LoginActivity;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.activity.Setting_Activity;
import com.fennolin.helpool.nnn.FamilyDetailActivity;
import com.fennolin.helpool.nnn.HelpLogListActivity;
import com.fennolin.helpool.nnn.HelpPlanListActivity;
import com.fennolin.helpool.nnn.HelpProgressListActivity;
import com.fennolin.helpool.nnn.MyHelpPkListActivity;
import com.fennolin.helpool.nnn.WebViewActivity;
import com.fennolin.helpool.update.UpdateChecker;
import com.fennolin.helpool.update.UpdateInterval;
import com.fennolin.helpool.util.Base64Util;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FileUtil;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;

import imagepicker.PhotoPickerActivity;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

public class F5 extends BaseFragment {

    @Bind(R.id.my_lay1)
    RelativeLayout my_lay1;
    @Bind(R.id.topbar_title)
    TextView topbar_title;

    @Bind(R.id.qd_status_tv)
    TextView qdStatus;
    @Bind(R.id.headImage)
    ImageView headImage;
    @Bind(R.id.use_name)
    TextView use_name;

    @Bind(R.id.org_name)
    TextView org_name;
    @Bind(R.id.role_name)
    TextView role_name;
    @Bind(R.id.helpobj)
    TextView helpobj;
    @Bind(R.id.helpsolutionCount)
    TextView helpsolutionCount;
    @Bind(R.id.helpLogCount)
    TextView helpLogCount;
    @Bind(R.id.leader_five_ly)
    RelativeLayout leader_five_ly;
    @Bind(R.id.v_num)
    TextView vNum;
    @Bind(R.id.my_lay5)
    RelativeLayout myLay5;
    @Bind(R.id.my_help_plan)
    RelativeLayout my_help_plan;
    @Bind(R.id.helpPlanCount)
    TextView helpPlanCount;

    @Bind(R.id.my_help_progress)
    RelativeLayout my_help_progress;
    @Bind(R.id.helpProgressCount)
    TextView helpProgressCount;

    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;

    @Bind(R.id.needLoginVS)
    ViewStub needLoginVS;
    /**
     * Holds the child fragment inside the inflated needLoginVS stub. The null check in
     * onViewCreated keeps the stub from being inflated twice, and onDestroyView clears the field
     * so a rebuilt view inflates its own fresh stub.
     */
    NeedLoginFragment needLoginFragment;
    @Bind(R.id.my_help)
    RelativeLayout my_help;

    @Bind(R.id.my_poor)
    RelativeLayout my_poor;

    @Bind(R.id.name_help)
    TextView helpName;
    @Bind(R.id.helpobjDial)
    TextView helpNo;

    /**
     * Stays empty until initData copies the stored "aar012" value into it, and myHelp only dials
     * when it is not blank.
     */
    private String helpTel = "";

    @Bind(R.id.my_lay2)
    RelativeLayout my_lay2;
    @Bind(R.id.my_lay3)
    RelativeLayout my_lay3;


    /**
     * Request code that lets onActivityResult recognise the picker's result; it must differ from
     * the 7 used when starting Setting_Activity.
     */
    private static final int PICK_PHOTO = 0x9999;

    @OnClick(R.id.leader_five_ly)
    void leaderFiveClick(View view) {
        // Opens WebViewActivity with a fixed page title and a fixed page address passed as the
        // "title" and "url" extras.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", "五个一批情况概览");
        intent.putExtra("url", "http://policy.example:8888/wap/policy5g1p.do");
        startActivity(intent);
    }

    @OnClick(R.id.my_help_plan)
    void helpPlanClick(View view) {
        Intent intent = new Intent(getActivity(), HelpPlanListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.my_help_progress)
    void helpProgressClick(View view) {
        Intent intent = new Intent(getActivity(), HelpProgressListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.my_poor)
    void myPoorInfor(View view) {
        Intent intent = new Intent(getActivity(), FamilyDetailActivity.class);
        // The family screen receives the stored partner_name as its title and the stored sys_id as
        // its id.
        intent.putExtra("title", MyApplication.i().getString("partner_name"));
        intent.putExtra("id", MyApplication.i().getString("sys_id"));
        startActivity(intent);
    }

    @OnClick(R.id.my_help)
    void myHelp(View view) {
        // A blank number, including the empty default before initData runs, makes the click do
        // nothing.
        if (!StringUtil.isBlank(helpTel)) {
            StringUtil.callSomeone(getActivity(), helpTel);
        }
    }

    @OnClick(R.id.headImage)
    void headClick() {
        // The extras ask the picker for a single image with the camera offered. The chosen path
        // comes back in "picker_result" and is handled in onActivityResult under PICK_PHOTO.
        Intent i = new Intent(getActivity(), PhotoPickerActivity.class);
        i.putExtra("is_show_camera", true);
        i.putExtra("select_mode", 1);
        i.putExtra("max_num", 1);
        startActivityForResult(i, PICK_PHOTO);
    }

    /**
     * Created once in initData and then shared: assignWork(true) starts it, and AssignWorkCallback
     * stops it on both success and error, so each sign-in attempt runs it for one request.
     */
    public LocationClient mLocationClient = null;

    public BDLocationListener myListener = new MyLocationListener();

    /**
     * Cached root view; onCreateView returns it unchanged while it is non-null, and onDestroyView
     * resets it.
     */
    View view;

    /**
     * The inflated view is kept in a field until onDestroyView, which clears it so the next call
     * inflates and binds again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.f5_lay, container, false);
            ButterKnife.bind(this, view);
            // The title is set only on a fresh inflate, because a cached view already carries it.
            topbar_title.setText("我的");
        }
        return view;
    }

    /**
     * Runs on every onResume for roles other than "0", refreshing the header from the stored
     * values each time.
     */
    public void initData() {
        // The LocationClient is created and the listener registered only on the first call, so
        // later onResume calls reuse the same client.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getActivity().getApplicationContext());
            mLocationClient.registerLocationListener(myListener);
        }
        setImage();
        String userName = MyApplication.i().getString("partner_name");
        if (!StringUtil.isBlank(userName)) {
            use_name.setText(userName);
        }

        String orgName = MyApplication.i().getString("group_name");
        // An organisation stored as "-1" counts as none, and in that case the TextView keeps
        // whatever text it already shows.
        if (!StringUtil.isBlank(orgName) && !orgName.equals("-1")) {
            org_name.setText(orgName);
        }

        String roleName = MyApplication.i().getString("role_name");
        if (!StringUtil.isBlank(roleName)) {
            role_name.setText(roleName);
        }
        String aak010 = MyApplication.i().getString("aak010");
        // A blank "aak010" hides the my_help row. Otherwise the name and number are put into the
        // resource format strings, with "无" in place of a blank value; helpTel still receives the
        // raw number, so myHelp sees a blank number as none.
        if (StringUtil.isBlank(aak010)) {
            my_help.setVisibility(View.GONE);
        } else {
            String name = MyApplication.i().getString("aab002");
            helpName.setText(String.format(getString(R.string.my_help_name), StringUtil.isBlank(name) ? "无" : name));
            String no = MyApplication.i().getString("aar012");
            helpTel = no;
            helpNo.setText(String.format(getString(R.string.my_help_no), StringUtil.isBlank(no) ? "无" : no));
        }

    }

    @OnClick(R.id.my_qd)
    void myQd() {
        // Passing true means the user gets a reaction: a toast if already signed, or a location
        // fix that leads to the sign-in request.
        assignWork(true);
    }


    @OnClick(R.id.my_lay1)
    void myPkh() {
        startActivity(new Intent(getActivity(), MyHelpPkListActivity.class));
    }
    @Bind(R.id.iv_setting)
    ImageView iv_setting;
    @OnClick(R.id.iv_setting)
    void setting(){
        // Started with request code 7, but onActivityResult checks for a result code of 7 from any
        // request to decide whether to finish and return to login.
        startActivityForResult(new Intent(getActivity(), Setting_Activity.class),7);
    }

    @OnClick(R.id.my_lay2)
    void my_lay2(){
        Intent intent=new Intent(getActivity(),HelpLogListActivity.class);
        // HelpLogListActivity is shared by two rows, and the "type" extra (1 here, 2 in my_lay3)
        // is the only thing that tells them apart.
        intent.putExtra("type",1);
        startActivity(intent);
    }

    @OnClick(R.id.my_lay3)
    void my_lay3(){
        Intent intent=new Intent(getActivity(),HelpLogListActivity.class);
        intent.putExtra("type",2);
        startActivity(intent);
    }

    @OnClick(R.id.my_lay4)
    void my_lay4() {
        exitLoginAlert();
    }

    @OnClick(R.id.my_lay5)
    void my_lay5() {
        // The update dialog check runs only when UpdateInterval.isUpdateDate returns false, and
        // isNotice is set first so the checker can use it for this manual request.
        if (!UpdateInterval.isUpdateDate(getActivity())) {
            UpdateChecker.isNotice = true;
            UpdateChecker.checkForDialog(getActivity(), HttpUrl.APP_UPDATE_SERVER_URL);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind must come after super and before view is cleared. Nulling view forces the next
        // onCreateView to inflate and bind a new hierarchy instead of returning views whose fields
        // are now null.
        ButterKnife.unbind(this);
        view = null;
        needLoginFragment = null;
    }

    public void exitLoginAlert() {
        // The confirm button clears the stored preferences through removePref, opens LoginActivity
        // and finishes the host activity; the cancel button only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.quit_title);
        builder.setMessage(R.string.quit_logout);
        builder.setPositiveButton(R.string.quit_yes_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyApplication.i().removePref();
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }

        });
        builder.setNegativeButton(R.string.quit_no_button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    //签到成功
    private void assignSuccess() {
        MyApplication.i().showShot("签到成功!");
        // Setting is_sign locally means a later myQd shows the already-signed toast without
        // starting a new location request.
        is_sign = "1";
        setIfAssigned(true);
    }

    //签到失败
    private void assignFailed(String message) {
        MyApplication.i().showShot(message);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the role-specific rows first, so a role other than "0" or "1" keeps these defaults
        // until onResume adjusts them.
        my_help.setVisibility(View.GONE);

        my_poor.setVisibility(View.GONE);
        my_lay1.setVisibility(View.VISIBLE);

        String role=MyApplication.i().getString("user_role");

        if(role.equals("0")){
            if (needLoginFragment == null) {
                // A ViewStub can be inflated only once; afterwards the NeedLoginFragment declared
                // in its layout is found by id among the child fragments.
                needLoginVS.inflate();
                needLoginFragment = (NeedLoginFragment) getChildFragmentManager().findFragmentById(R.id.NeedLoginFragmentId);
                needLoginFragment.setFragTitle("我的");
            }

        }else if(role.equals("1")){
            my_help.setVisibility(View.VISIBLE);
            my_poor.setVisibility(View.VISIBLE);
            my_lay1.setVisibility(View.GONE);
        }
    }

    private void setImage() {
        String userImgUrl = MyApplication.i().getString("head_img_url");
        if (StringUtil.isBlank(userImgUrl)) {
            headImage.setImageResource(R.drawable.head_male_default);
        } else {
            ImageLoaderUtils.circleImage(this.getActivity(), headImage, userImgUrl);
        }

    }

    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // A missing location, or a latitude equal to Double.MIN_VALUE, is treated as no fix,
            // so nothing is stored or sent and the client keeps running.
            if (location == null || location.getLatitude() == Double.MIN_VALUE) {
                return;
            }
            String lat = String.valueOf(location.getLatitude());
            String longi = String.valueOf(location.getLongitude());
            MyApplication.i().putString("my_latitude", lat);
            MyApplication.i().putString("my_longitude", longi);
            // The coordinates are stored in preferences as strings and sent with the user id;
            // AssignWorkCallback handles the reply.
            FpApi.assignWork(MyApplication.i().getUserId_2(), lat, longi, new AssignWorkCallback());
        }
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("gcj02");//设置返回的定位结果坐标系

        option.setScanSpan(10000);//设置发起定位请求的间隔

        option.setIsNeedAddress(true);//设置需要地址信息

        option.setProdName("pollc");

        option.setOpenGps(true);//设置使用gps

        mLocationClient.setLocOption(option);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void getcounthelp() {
        // Sends the stored sys_id and the user id; CountHelpCallback parses the "data" object and
        // passes it to getCountHelpSuccess.
        FpApi.getcounthelp(MyApplication.i().getString("sys_id"), MyApplication.i().getUserId_2(), new CountHelpCallback());
    }

    private void getCountHelpSuccess(Map map) {
        if (map != null) {
            // is_sign comes from the server here, so its value overrides a local "1" set by
            // assignSuccess.
            is_sign = StringUtil.getMapKeyVal(map, "is_sign");

            // For example, a map with "helplog" = "5" shows "5条" in helpLogCount, while a missing
            // or blank key sets the empty default text.
            setValueByDefault(map, "helpsolution", helpsolutionCount, "", "", "条");
            setValueByDefault(map, "helpobj", helpobj, "", "", "人");
            setValueByDefault(map, "helplog", helpLogCount, "", "", "条");
            setValueByDefault(map, "helplan", helpPlanCount, "", "", "条");
            setValueByDefault(map, "helpeffect", helpProgressCount, "", "", "条");

            // false refreshes only the status text, with no toast and no location request.
            assignWork(false);
        }
    }

    public void setValueByDefault(Map map, String key, TextView textView, String defaultValue, String prex, String postx) {
        // Either a null map or a null TextView, such as one called after unbind, makes this a
        // no-op.
        if (map != null && textView != null) {
            String value = StringUtil.getMapKeyVal(map, key);
            textView.setText(StringUtil.isBlank(value) ? defaultValue : prex + value + postx);
        }
    }

    private String is_sign = "0";

    /**
     * "1" shows the signed status and, for a tap, a toast. Any other value shows the unsigned
     * status and, for a tap, starts the location client, which leads to MyLocationListener and
     * then AssignWorkCallback.
     */
    private void assignWork(boolean showMessage) {
        if (is_sign.equals("1")) {
            setIfAssigned(true);
            if (showMessage) {
                MyApplication.i().showShot("今日您已签到!");
            }
        } else {
            setIfAssigned(false);
            if (showMessage) {
                mLocationClient.start();
            }
        }
    }

    private void setIfAssigned(boolean flag) {
        if (flag) {
            // Signed and unsigned each get their own colour resource and fixed text, and they are
            // the only two states.
            qdStatus.setTextColor(getResources().getColor(R.color.assign_success_tv_color));
            qdStatus.setText("您今日已经签到!");
        } else {
            qdStatus.setTextColor(getResources().getColor(R.color.red));
            qdStatus.setText("您今日还未签到!");
        }
    }

    public class AssignWorkCallback extends BaseStringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            mLocationClient.stop();
            assignFailed("签到失败!");
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            mLocationClient.stop();
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            // Counts as success only when the code is SUCCESS or SUCCESS_NODATA and "data" is
            // present and not "{}". A success code with empty data stops the client silently,
            // while any other code shows the failure toast.
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                if (map.get("data") != null && !map.get("data").toString().equals("{}")) {
                    assignSuccess();
                }
            } else {
                assignFailed("签到失败!");
            }
        }
    }

    public class CountHelpCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Errors only go to the base callback, so the counts and the sign-in status keep their
            // previous text.
            super.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                if (map.get("data") != null && !map.get("data").toString().equals("{}")) {
                    // "data" is turned back into a string and parsed again into its own Map before
                    // the counts are read from it.
                    getCountHelpSuccess((Map) JSON.parse(StringUtil.getMapKeyVal(map, "data")));
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result is taken only on RESULT_OK, and only the first selected path is
        // uploaded; an empty list does nothing.
        if (requestCode == PICK_PHOTO && resultCode == getActivity().RESULT_OK) {
            // 选择照片的返回
            ArrayList<String> select = data.getStringArrayListExtra("picker_result");
            if (select != null && select.size() > 0) {
                final String url = select.get(0);
                commitUserImage(url);
            }
        }
        // Checked separately from requestCode, so a result code of 7 from any started activity
        // finishes the host and opens LoginActivity.
        if(resultCode==7){
            getActivity().finish();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    public void showProgress(){
        // Shown by commitUserImage and hidden by both branches of setheadimgurlCallback, so it
        // covers exactly one upload.
        loading_layout.setVisibility(View.VISIBLE);
    }

    public void hideProgress(){
        loading_layout.setVisibility(View.GONE);
    }

    private void commitUserImage(String fileUrl){
        showProgress();
        // Reads the picked file into a bitmap, encodes it as Base64, and sends it with the file
        // extension and the user id.
        String base64Data = Base64Util.bitmapToBase64(FileUtil.getDiskBitmap(fileUrl));
        FpApi.setheadimgurl(base64Data,FileUtil.getExt(fileUrl),MyApplication.i().getUserId_2(),new setheadimgurlCallback());
    }

    private class setheadimgurlCallback extends BaseStringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            // Both branches hide the progress first, whatever the outcome, so the overlay cannot
            // stay visible.
            hideProgress();
        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            hideProgress();
            Map map = (Map) JSON.parse(response);
            String code = StringUtil.getMapKeyVal(map, "code");
            if (Const.SUCCESS.equals(code) || Const.SUCCESS_NODATA.equals(code)) {
                if (map.get("data") != null && !map.get("data").toString().equals("{}")) {
                    uploadUserImageSuccess((Map) JSON.parse(StringUtil.getMapKeyVal(map, "data")));
                }
            }
        }
    }

    private void uploadUserImageSuccess(Map map){
        // Updates both the view and the stored "head_img_url", so later setImage calls from
        // initData load the new image.
        ImageLoaderUtils.circleImage(this.getActivity(), headImage, StringUtil.getMapKeyVal(map, "head_img_url"));
        MyApplication.i().putString("head_img_url", StringUtil.getMapKeyVal(map, "head_img_url"));
        MyApplication.i().showShot("上传头像成功!");
    }

    @Override
    public void onResume() {
        super.onResume();

        String role=MyApplication.i().getString("user_role");
        // The stub's visibility follows the current role on every resume, because a role can
        // change while the fragment instance lives.
        needLoginVS.setVisibility(role.equals("0") ? View.VISIBLE : View.GONE);
        my_help_plan.setVisibility(role.equals("2") ? View.VISIBLE : View.GONE);
        my_help_progress.setVisibility(role.equals("2") ? View.VISIBLE : View.GONE);
        // Role "4" hides every entry row and also skips getcounthelp below. Role "3" re-shows the
        // plan and progress rows, which the lines above show only for role "2".
        if(role.equals("4")){
            my_help.setVisibility(View.GONE);
            my_poor.setVisibility(View.GONE);
            leader_five_ly.setVisibility(View.GONE);
            my_lay1.setVisibility(View.GONE);
            my_help_plan.setVisibility(View.GONE);
            my_lay2.setVisibility(View.GONE);
            my_help_progress.setVisibility(View.GONE);
            my_lay3.setVisibility(View.GONE);
        }else if(role.equals("3")){
            my_help.setVisibility(View.GONE);
            my_poor.setVisibility(View.GONE);
            leader_five_ly.setVisibility(View.GONE);
            my_lay1.setVisibility(View.VISIBLE);
            my_help_plan.setVisibility(View.VISIBLE);
            my_lay2.setVisibility(View.VISIBLE);
            my_help_progress.setVisibility(View.VISIBLE);
            my_lay3.setVisibility(View.VISIBLE);
        }
        // Role "0" loads no user data at all; its screen is the need-login content shown from the
        // stub.
        if(!role.equals("0")){

            initData();
            if(!role.equals("4")){
                getcounthelp();
            }
        }

    }


}
