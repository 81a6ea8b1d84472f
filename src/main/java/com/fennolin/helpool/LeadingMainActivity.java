package com.fennolin.helpool;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fennolin.helpool.helper.bean.VersionBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.Const;
import com.fennolin.helpool.util.FragmentFactory;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 领导端主页：首页、分析、查询、我
 */
public class LeadingMainActivity extends BaseActivity implements HttpListener, View.OnClickListener {

    private static final int[] TABS = {R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four};
    private static final int[] ICONS = {R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four};
    private static final int[] TEXTS = {R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four};
    private static final int[] ICON_ON = {R.drawable.icon_home_true, R.drawable.icon_map_true, R.drawable.icon_shop_true, R.drawable.icon_me_true};
    private static final int[] ICON_OFF = {R.drawable.icon_home_false, R.drawable.icon_map_false, R.drawable.icon_shop_false, R.drawable.icon_me_false};
    private static final String[] LABELS = {"首页", "分析", "查询", "我"};

    private Map<String, Fragment> fmMap = new HashMap<String, Fragment>();
    private int fromIndex = -1;
    private boolean up;
    private boolean isExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_lay);
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setOnClickListener(this);
            ((TextView) findViewById(TEXTS[i])).setText(LABELS[i]);
        }
        select(0);
        request(this, 0, new FastJsonRequest("http://api.example:8888/version/newest"), this, true, false);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == v.getId()) {
                select(i);
            }
        }
    }

    private void select(int index) {
        for (int i = 0; i < TABS.length; i++) {
            ((ImageView) findViewById(ICONS[i])).setImageResource(i == index ? ICON_ON[i] : ICON_OFF[i]);
            ((TextView) findViewById(TEXTS[i])).setTextColor(Color.parseColor(i == index ? "#3C8DF1" : "#6a6f75"));
        }
        switchContent(Const.LEADING_FRAGMENT_ONE + index);
    }

    public void switchContent(int toIndex) {
        FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
        Fragment fFragment = fmMap.get(fromIndex + "");
        if (fromIndex != -1 && fFragment != null)
            transition.hide(fFragment);
        Fragment tFragment = fmMap.get(toIndex + "");
        if (tFragment == null) {
            tFragment = FragmentFactory.createFragment(toIndex);
            fmMap.put(toIndex + "", tFragment);
            transition.add(R.id.ly_content, tFragment).commit();
        } else {
            transition.show(tFragment).commit();
        }
        fromIndex = toIndex;
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            VersionBean vBean = new Gson().fromJson(response.get().toString(), VersionBean.class);
            String code = vBean.getJsonData().getVersionCode();
            if (Integer.valueOf(code) > Integer.valueOf(MyApplication.getVersionName(this, 0))) {
                up = true;
                MyApplication.Up(vBean.getJsonData().getDownUrl());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailed(int what, Response response) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (up)
            finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isExit) {
                finish();
            } else {
                isExit = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 1000);
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }
}
