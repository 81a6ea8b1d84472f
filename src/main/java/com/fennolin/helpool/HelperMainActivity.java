/*
 * Hosts the four-tab main screen. Tapping a tab container restyles its icon and label and brings
 * the matching fragment into ly_content, and earlier fragments are hidden rather than destroyed.
 * On creation it registers a receiver that turns update and network broadcasts into messages, and
 * it sends two requests whose results reach onSucceed by request number. Request 0 checks for a
 * newer app version and, if one is found, starts the update and marks the screen to finish on
 * resume. Request 1 refreshes the user profile stored in preferences. The back key must be pressed
 * twice within one second to close the screen.
 */
package com.fennolin.helpool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.fennolin.helpool.bean.LoginVo;
import com.fennolin.helpool.helper.bean.VersionBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.BroadcastManager;
import com.fennolin.helpool.util.FragmentFactory;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

public class HelperMainActivity extends BaseActivity implements HttpListener {




    /**
     * Maps each known action to a localized message and ignores any other action. An action only
     * arrives here if registerReceiver below also lists it.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("download_apk_file_error")) {
                showMessage(getString(R.string.apk_download_error),0);
            } else if (action.equals("download_url_error_action")) {
                showMessage(getString(R.string.apk_download_url),0);
            } else if (action.equals("install_file_error_action")) {
                showMessage(getString(R.string.apk_install_file_error),0);
            } else if (action.equals("no_update_version_action")) {
                showMessage(getString(R.string.app_no_new_update),0);
            } else if (action.equals("network_not_available")) {
                showMessage(getString(R.string.net_error_try_again),0);
            } else if (action.equals("abnormal_server")) {
                showMessage(getString(R.string.request_error_try_again),0);
            }
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy with the same receiver object, so it
     * receives broadcasts for as long as the activity exists.
     */
    private void registerReceiver() {
        BroadcastManager.register(this, broadcastReceiver,
                "download_apk_file_error",
                "download_url_error_action",
                "install_file_error_action",
                "no_update_version_action",
                "network_not_available",
                "abnormal_server");
    }



    @Bind(R.id.iv_one)
    ImageView ivOne;
    @Bind(R.id.ll_one)
    LinearLayout llOne;
    @Bind(R.id.iv_two)
    ImageView ivTwo;
    @Bind(R.id.ll_two)
    LinearLayout llTwo;
    @Bind(R.id.iv_three)
    ImageView ivThree;
    @Bind(R.id.ll_three)
    LinearLayout llThree;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.div_tab_bar)
    View divTabBar;
    @Bind(R.id.ly_content)
    FrameLayout lyContent;
    @Bind(R.id.tv_one)
    TextView tvOne;
    @Bind(R.id.tv_two)
    TextView tvTwo;
    @Bind(R.id.tv_three)
    TextView tvThree;
    @Bind(R.id.iv_four)
    ImageView ivFour;
    @Bind(R.id.tv_four)
    TextView tvFour;
    @Bind(R.id.ll_four)
    LinearLayout llFour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_lay);
        // Binding must follow setContentView, because the views are looked up in that layout. The
        // fields below stay null until this call.
        ButterKnife.bind(this);
        // Highlights the first tab to match the switchContent(0) call that follows.
        ivOne.setImageResource(R.drawable.icon_home_true);
        tvOne.setTextColor(Color.parseColor("#3C8DF1"));
        switchContent(0);
        registerReceiver();
        // The what values 0 and 1 passed to request identify each response when it comes back to
        // onSucceed.
        Request<JSONObject> request = new FastJsonRequest("http://api.example:8888/version/newest");
        request(this, 0, request, this, true, false);
        Request<JSONObject> request1 = new FastJsonRequest("http://api.example:8888/user/refresh");
        // Sends the stored sysUserId. A successful refresh writes a new sysUserId back in
        // onSucceed.
        request1.add("sysUserId", SPUtil.getString(HelperMainActivity.this,"sysUserId"));
        request(this, 1, request1, this, false, false);

    }

    /**
     * Set when the version check finds a newer version. onResume then finishes the activity.
     */
    private boolean up;

    /**
     * Caches fragments under their tab index as a string key, so each tab's fragment is created
     * once and then reused.
     */
    private Map<String, Fragment> fmMap = new HashMap<String, Fragment>();
    /**
     * Index of the tab now shown. -1 means none yet, so the first switchContent call has nothing
     * to hide.
     */
    private int fromIndex = -1;


    /**
     * Example: switching from 0 to 2 hides tab 0 and creates and adds tab 2. Switching back to 0
     * only shows the cached fragment, so its state survives. Passing the index already shown hides
     * and shows the same fragment in one transaction.
     */
    public void switchContent(int toIndex) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fFragment = fmMap.get(fromIndex + "");
        if (fromIndex != -1 && fFragment != null)
            transaction.hide(fFragment);
        Fragment tFragment = fmMap.get(toIndex + "");
        if (tFragment == null) {
            tFragment = FragmentFactory.createFragment(toIndex);
            fmMap.put(toIndex + "", tFragment);
            transaction.add(R.id.ly_content, tFragment).commit();
        } else {
            transaction.show(tFragment).commit();
        }
        fromIndex = toIndex;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastManager.unregister(this, broadcastReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four})
    public void onViewClicked(View view) {
        // Resets all four tabs to unselected icons and grey labels first, so that only the clicked
        // tab ends up highlighted.
        ivOne.setImageResource(R.drawable.icon_home_false);
        tvOne.setTextColor(Color.parseColor("#6a6f75"));
        ivTwo.setImageResource(R.drawable.icon_map_false);
        tvTwo.setTextColor(Color.parseColor("#6a6f75"));
        ivThree.setImageResource(R.drawable.icon_shop_false);
        tvThree.setTextColor(Color.parseColor("#6a6f75"));
        ivFour.setImageResource(R.drawable.icon_me_false);
        tvFour.setTextColor(Color.parseColor("#6a6f75"));
        // The four container ids map to switchContent indexes 0 to 3.
        switch (view.getId()) {
            case R.id.ll_one:
                ivOne.setImageResource(R.drawable.icon_home_true);
                tvOne.setTextColor(Color.parseColor("#3C8DF1"));
                switchContent(0);

                break;
            case R.id.ll_two:
                ivTwo.setImageResource(R.drawable.icon_map_true);
                tvTwo.setTextColor(Color.parseColor("#3C8DF1"));
                switchContent(1);
                break;
            case R.id.ll_three:
                ivThree.setImageResource(R.drawable.icon_shop_true);
                tvThree.setTextColor(Color.parseColor("#3C8DF1"));
                switchContent(2);
                break;
            case R.id.ll_four:
                ivFour.setImageResource(R.drawable.icon_me_true);
                tvFour.setTextColor(Color.parseColor("#3C8DF1"));
                switchContent(3);
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            if (response.get() != null) {
                if (what == 0) {

                    VersionBean VBean = new Gson().fromJson(response.get().toString(), VersionBean.class);
                    String code= VBean.getJsonData().getVersionCode();
                    VBean.getJsonData().getVersionName();
                    String Url = VBean.getJsonData().getDownUrl();
                    String v = MyApplication.getVersionName(this, 0);
                    // Both values are compared as integers. For example, a server code of "36"
                    // against a local "35" sets up and starts the update. Text that is not a
                    // number makes Integer.valueOf throw, and the catch below logs it, leaving up
                    // false.
                    if (Integer.valueOf(code) > Integer.valueOf(v)) {
                        up = true;
                        MyApplication.Up(Url);
                    }
                }else if(what == 1){

                    JSONObject jsonObject = (JSONObject) response.get();
                    // Only a code of "1" counts as success. Any other code, or a missing jsonData
                    // or accountVO, leaves the stored values unchanged.
                    if(jsonObject.getString("code").equals("1")){

                        JSONObject jsonData = jsonObject.getJSONObject("jsonData");
                        if(jsonData != null){
                            JSONObject accountVO = jsonData.getJSONObject("accountVO");
                            if(accountVO != null){
                                LoginVo parse = JSON.parseObject(accountVO.toString(), LoginVo.class);

                                // The account fields come from accountVO, while the area and team
                                // fields below are read from jsonData itself.
                                SPUtil.putString(this,"roleId",parse.roleId);
                                SPUtil.putString(this,"areaId",parse.areaId);
                                SPUtil.putString(this,"headImgUrl",parse.headImgUrl);
                                SPUtil.putString(this,"sysUserId",parse.sysUserId);
                                SPUtil.putString(this,"partnerName",parse.partnerName);
                                SPUtil.putString(this,"sysId",parse.sysId);
                                SPUtil.putString(this,"userName",parse.userName);

                                SPUtil.putString(this,"areaName",jsonData.getString("areaName"));
                                SPUtil.putString(this,"isTeamLeader",jsonData.getString("isTeamLeader"));
                                SPUtil.putString(this,"teamId",jsonData.getString("teamId"));
                                SPUtil.putString(this,"areaType",jsonData.getString("areaType"));


                            }
                        }
                    }


                }
            }
        } catch (Exception e) {
            // An exception while parsing either response is logged with its request number and is
            // otherwise dropped.
            Log.e("HelperMainActivity", "failed to handle response for request " + what, e);
        }
    }

    /**
     * A failure of either request shows nothing here.
     */
    @Override
    public void onFailed(int what, Response response) {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the version check has started an update, this screen closes the next time it
        // resumes.
        if (up)
            finish();
    }

    /**
     * True for one second after the first back press. A second press within that window finishes
     * the activity.
     */
    private Boolean isExit = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On a back press-down this method returns without calling super, so the base class never
        // sees the press-down. The matching up event falls through to super at the end.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            // 是否退出应用
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isExit) {
                    finish();
                } else {
                    isExit = true;
                    // The Handler clears the flag after 1000 ms, which ends the window for a
                    // second press.
                    new Handler() {
                        public void handleMessage(android.os.Message msg) {
                            isExit = false;
                        }
                    }.sendEmptyMessageDelayed(0, 1000);
                    // Tells the user to press back again to exit.
                    Toast.makeText(HelperMainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }
}
