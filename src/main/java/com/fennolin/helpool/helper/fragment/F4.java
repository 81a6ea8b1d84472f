/*
 * Shows a web page in a WebView after signing the user in to a third-party service. For role "0"
 * the need-login stub is inflated instead; otherwise getToken loads the stored page address when a
 * token is stored, or calls FpApi.accessThirdPart. ThirdLoginCallback tries once more with an MD5
 * signature built from the date and user id, and after a second failure it loads the fallback
 * page. On success requestSuccess stores the returned token and address and loads that address.
 */
package com.fennolin.helpool.helper.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.util.BaseStringCallback;
import com.fennolin.helpool.util.FpApi;
import com.fennolin.helpool.util.StringUtil;

import java.util.Map;

import okhttp3.Call;

public class F4 extends BaseFragment {

    /**
     * Cached root; onDestroyView nulls it so the next onCreateView inflates and binds again.
     */
    View view;
    NeedLoginFragment needLoginFragment;

    @Bind(R.id.needLoginVS)
    ViewStub needLoginVS;
    @Bind(R.id.topbar_title)
    TextView topbar_title;

    private boolean isInflated = false;

    /**
     * Set by getToken so that onResume does not start the login a second time.
     */
    private boolean isInitedData = false;

    String user_id;
    String user_name;
    String access_token;
    String actionMethod;

    /**
     * Fallback page, loaded when the second login attempt fails or a success returns no address.
     */
    String noUserUrl = "http://shop.example";
    /**
     * getToken appends the sign and method query parameters to this value.
     */
    String originalUrl = "http://shop.example/api";

    WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.f4_lay, container, false);
            ButterKnife.bind(this, view);

            // Found by id rather than bound with ButterKnife, so unbind does not clear it.
            mWebView = (WebView) view.findViewById(R.id.show_achieve_web_view);

        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here, after onCreateView has bound topbar_title and needLoginVS.
        init();
    }

    private void init() {
        topbar_title.setText("随州购");
        if (MyApplication.i().getString("user_role").equals("0")) {
            if (needLoginFragment == null) {
                // Inflating the stub adds the layout holding NeedLoginFragmentId, so the lookup on
                // the next line can find the fragment.
                needLoginVS.inflate();
                needLoginFragment = (NeedLoginFragment) getChildFragmentManager().findFragmentById(R.id.NeedLoginFragmentId);
                needLoginFragment.setFragTitle("电商");
                isInflated = true;
            }
        } else {
            //加载数据
            getToken();
        }
    }

    public void getToken() {
        isInitedData = true;
        Log.e("produced by dev", "getToken: isInitedData = true;");
        access_token = MyApplication.i().getString("tujiagou_access_token");
        actionMethod = "app.b2c.user.login";
        originalUrl = originalUrl + "?sign=YOUR_SIGN&method=" + actionMethod;
        user_id = MyApplication.i().getString("sys_user_id");
        user_name = MyApplication.i().getString("user_name");

        // With no stored token, the login call is made with the blank token as a first attempt
        // (type 0); a stored token skips the network and reuses the address saved by an earlier
        // success.
        if (StringUtil.isBlank(access_token)) {
            FpApi.accessThirdPart(user_id, user_name, originalUrl, access_token, new ThirdLoginCallback(0));
        } else {
            showHTML(MyApplication.i().getString("tujiagou_url"));
        }

    }

    /*
    * token : CPAD_{时间}_{user_id}
    * */
    private void getAccessTokenAgain() {
        String signature = StringUtil.getCurrentDateFormat3();
        signature = "CPAD_" + signature + "_" + user_id;
        signature = StringUtil.toMd5(signature);

        // The MD5 signature is sent in the token's place with type 1, so a failure of this call is
        // final.
        FpApi.accessThirdPart(user_id, user_name, originalUrl, signature, new ThirdLoginCallback(1));
    }

    public class ThirdLoginCallback extends BaseStringCallback {
        //0第一次调用，1调用失败后重新调用
        private int type = 0;

        public ThirdLoginCallback(int type) {
            this.type = type;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);

            // Network errors and a non-"succ" response lead to the same two outcomes, depending on
            // type.
            if (type == 0) {
                //调用失败重新获取
                getAccessTokenAgain();
            } else {
                //显示没注册页面
                showHTML(noUserUrl);
            }


        }

        @Override
        public void onResponse(String response, int id) {
            super.onResponse(response, id);
            // Only an rsp of "succ" counts as success.
            Map map = (Map) JSON.parse(response);
            String rsp = StringUtil.getMapKeyVal(map, "rsp");
            if ("succ".equals(rsp)) {
                // success
                if (map.get("data").toString().equals("{}")) {
                    // An empty data object ends the flow without loading anything into the
                    // WebView.
                    return;
                }
                // data is read back as a string and parsed again into the Map that requestSuccess
                // expects.
                requestSuccess((Map) JSON.parse(StringUtil.getMapKeyVal(map, "data")));
            } else {
                if (type == 0) {
                    //调用失败重新获取
                    getAccessTokenAgain();
                } else {
                    //显示没注册页面
                    showHTML(noUserUrl);
                }
            }

        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);

        }
    }

    public void requestSuccess(Map data) {
        String url = StringUtil.getMapKeyVal(data, "url");
        access_token = StringUtil.getMapKeyVal(data, "access_token");
        // Stored values let a later getToken skip the login call and load the saved address.
        MyApplication.i().putString("tujiagou_access_token", access_token);
        MyApplication.i().putString("tujiagou_url", url);

        // A blank address falls back to noUserUrl.
        if (StringUtil.isBlank(url)) {
            showHTML(noUserUrl);
        } else {
            showHTML(url);
        }

    }

    public void showHTML(String url) {
        // The settings and client are reapplied on every call; the client loads each clicked link
        // in this same WebView and returns true.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl(url);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // With view null, the next onCreateView inflates and binds the layout again.
        view = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        String role = MyApplication.i().getString("user_role");

        needLoginVS.setVisibility(role.equals("0") ? View.VISIBLE : View.GONE);
        // Starts the login only if the role is not "0", the need-login fragment exists, and no
        // load has begun, as happens when a fragment first showed the stub and its role has
        // changed since.
        if (!role.equals("0") && needLoginFragment != null && !isInitedData) {
            getToken();
        }

    }
}
