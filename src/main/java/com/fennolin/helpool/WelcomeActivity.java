/*
 * Shows a splash screen, then picks the next screen. It records the screen density, checks the
 * connection type, and schedules a task that runs 2000 ms later. That task caches the town list as
 * a JSON string in the application store. It then opens the login screen when no roleId is stored,
 * or otherwise one of two main screens chosen by roleId. onDestroy cancels the task if it has not
 * yet run.
 */
package com.fennolin.helpool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.helper.view.RedBaseActivity;
import com.fennolin.helpool.util.DataUtil;
import com.fennolin.helpool.util.GeneralUtil;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;

import java.util.List;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends RedBaseActivity {
    Handler mHandler= new Handler();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindowAttrribute(this);
        GeneralUtil.getConnectedType(this);
        setContentView(R.layout.welcome_lay);
        ButterKnife.bind(this);
        // Routing runs once, 2000 ms after the layout is shown.
        mHandler.postDelayed(runnable, 2000);
    }

    @Override protected void onDestroy() {
        // Removing the pending task stops it from opening another screen after this one is gone.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                List townList= DataUtil.getTownList();
               String str = JSON.toJSONString(townList);
                MyApplication.i().putString("townStr",str);
               String roleId= SPUtil.getString(WelcomeActivity.this,"roleId");

               if(StringUtil.isEmpty(roleId)){
                   startActivity(new Intent(WelcomeActivity.this,LoginActivity.class));
               } else if(!roleId.equals("52")){
                   startActivity(new Intent(WelcomeActivity.this,LeadingMainActivity.class));
               } else{
                   startActivity(new Intent(WelcomeActivity.this,HelperMainActivity.class));
               }
                finish();
            } catch (Exception e) {
                // If anything fails, the splash screen stays open and no navigation happens.
                e.printStackTrace();
            }
        }
    };


    public static void getWindowAttrribute(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 宽度（PX）
        int height = metric.heightPixels;  // 高度（PX）
        float density = metric.density;  // 密度
        int densityDpi = metric.densityDpi;  // 每寸像素
        // Only the density is saved, under screen_density; the other metrics read here are not
        // stored.
        SPUtil.putFloat(activity,"screen_density",density);
    }
}
