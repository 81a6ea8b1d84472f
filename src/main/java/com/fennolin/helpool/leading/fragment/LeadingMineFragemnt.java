/*
 * Shows the leader's profile tab and checks for app updates. init fills name, phone, unit,
 * affiliation and avatar from preferences and the cached login data. Each onResume requests a user
 * refresh. onSucceed tells the two replies apart by their what value: for 1 it reloads login data
 * and re-runs init, and for any other value it compares version codes. Returning from settings
 * with result code 7 closes the host and opens LoginActivity.
 */
package com.fennolin.helpool.leading.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fennolin.helpool.LoginActivity;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.activity.Setting_Activity;
import com.fennolin.helpool.helper.bean.VersionBean;
import com.fennolin.helpool.helper.fragment.BaseFragment;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 领导端“我”：个人信息、设置、检查更新
 */
public class LeadingMineFragemnt extends BaseFragment implements HttpListener, View.OnClickListener {

    /**
     * Kept across onCreateView calls, so the layout is inflated, wired and filled only once.
     */
    private View view;
    /**
     * Set when a newer version is found and never cleared, so each later onResume finishes the
     * host activity.
     */
    private boolean versionUped;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.leading_mine_fragment, container, false);
            view.findViewById(R.id.iv_setting).setOnClickListener(this);
            view.findViewById(R.id.ll_up).setOnClickListener(this);
            ((TextView) view.findViewById(R.id.tv_up)).setText("V" + MyApplication.getVersionName(getContext(), 1));
            init();
        }
        return view;
    }

    private void init() {
        ((TextView) view.findViewById(R.id.use_name)).setText("" + SPUtil.getString(getContext(), "partnerName"));
        ((TextView) view.findViewById(R.id.use_phone)).setText("账号：" + SPUtil.getString(getContext(), "loginphone"));
        ImageView headImage = (ImageView) view.findViewById(R.id.headImage);
        // If any getter in the login-data chain throws, views already set keep their text and the
        // avatar falls back to the default picture.
        try {
            TextView unit = (TextView) view.findViewById(R.id.tv_unit_name);
            unit.setText("单位名称：" + MyApplication.getLoginBean().getJsonData().getUnitName());
            TextView relation = (TextView) view.findViewById(R.id.tv_relation);
            relation.setText("隶属关系：" + MyApplication.getLoginBean().getJsonData().getSubjectionLocation());
            String headImgUrl = MyApplication.getLoginBean().getJsonData().getAccountVO().getHeadImgUrl();
            if (StringUtil.isBlank(headImgUrl)) {
                headImage.setImageResource(R.drawable.head_male_default);
            } else {
                ImageLoaderUtils.circleImage(getActivity(), headImage, headImgUrl);
            }
        } catch (Exception e) {
            headImage.setImageResource(R.drawable.head_male_default);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_setting) {
            startActivityForResult(new Intent(getActivity(), Setting_Activity.class), 7);
        } else {
            // Any click other than the settings icon checks for updates; this request is tagged 2,
            // which onSucceed handles as a version reply.
            request((Activity) getContext(), 2, new FastJsonRequest("http://api.example:8888/version/newest"), this, true, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //设置页返回码7：关闭当前页并重新登录
        if (resultCode == 7) {
            // Code 7 acts whatever the request code was; the host finishes and LoginActivity is
            // started.
            getActivity().finish();
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Request re = new FastJsonRequest("http://api.example:8888/user/refresh");
        // Keyed by the stored sysUserId and tagged 1, so onSucceed reloads login data.
        re.add("sysUserId", SPUtil.getString(getContext(), "sysUserId"));
        request((Activity) getContext(), 1, re, this, false, false);
        if (versionUped) {
            getActivity().finish();
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        // A null response or body is ignored for both request kinds.
        if (response == null || response.get() == null) {
            return;
        }
        if (what == 1) {
            MyApplication.setLoginBean(response.get().toString());
            init();
            return;
        }
        try {
            VersionBean vBean = new Gson().fromJson(response.get().toString(), VersionBean.class);
            String code = vBean.getJsonData().getVersionCode();
            // Codes compare as integers: a server code of 12 against a local 11 sets versionUped
            // and calls MyApplication.Up. A non-numeric code or missing jsonData throws into the
            // catch and shows the failure toast.
            if (Integer.valueOf(code) > Integer.valueOf(MyApplication.getVersionName(getContext(), 0))) {
                versionUped = true;
                MyApplication.Up(vBean.getJsonData().getDownUrl());
            } else {
                Toast.makeText(getContext(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "检查更新失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Failed requests of either kind are ignored, leaving the profile as it was.
     */
    @Override
    public void onFailed(int what, Response response) {
    }
}
