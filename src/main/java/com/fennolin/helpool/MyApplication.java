/*
 * Application class serving as a process-wide hub. onCreate records the instance, sets up Gson,
 * the NoHttp stack and the Baidu map SDK. initAppValues then opens the preference files and
 * reloads the saved login bean and password into static fields. Screens reach it through i() or
 * its static members to persist login data, show toasts, read version info, start an app download
 * and decode images scaled down to fit memory. The static setters and Up use the instance stored
 * in onCreate, so they need onCreate to have run.
 */
package com.fennolin.helpool;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionParams;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.fennolin.helpool.helper.bean.LoginBeans;
import com.fennolin.helpool.util.StringUtil;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate; setLoginBean, setPassWord and Up all read it as their context.
     */
    private static MyApplication instance;
    public boolean isLogin;
    private ExecutorService executorService;
    public static Gson gson;
    /**
     * Shared static map filled with two app header entries in initAppValues; any caller can read
     * or change it.
     */
    public static Map<String, String> headers = new HashMap<>();
    private SharedPreferences userInfo;
    private SharedPreferences password;
    private SharedPreferences cartInfo;
    private static String pw = "";
    private SharedPreferences sysShare;

    // 登录信息的静态变量
    public static LoginBeans lBean;

    public static Map<String, Long> map;

    // 返回单例的实例
    public synchronized static MyApplication i() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before initAppValues, which calls setLoginBean, and that method reads
        // this static instance.
        instance = this;
        gson = new Gson();
        initNoHttp();
        initAppValues();
        // 初始化百度地图 必有
        SDKInitializer.initialize(this);

    }

    public void initAppValues() {
        // Each preference file is opened once. The first opening of userInfo and password also
        // reloads the stored login JSON and password into the static fields.
        if (userInfo == null) {
            userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            setLoginBean(userInfo.getString("user_bean", ""));
        }

        if (password == null) {
            password = getSharedPreferences("password", Context.MODE_PRIVATE);
            pw = password.getString("pw", "");
        }

        if (cartInfo == null) {
            cartInfo = getSharedPreferences("cartInfo", Context.MODE_PRIVATE);
        }

        if (sysShare == null) {
            sysShare = getSharedPreferences("sysShare", Context.MODE_PRIVATE);
        }

        isLogin = false;
        // Each call creates a new three-thread pool and replaces the previous reference.
        executorService = Executors.newFixedThreadPool(3);

        // put overwrites existing keys, so calling this again replaces the two entries rather than
        // adding duplicates.
        headers.put("APP-Key", "APP-Secret222");
        headers.put("APP-Secret", "APP-Secret111");
    }

    public static LoginBeans getLoginBean() {
        return lBean;
    }

    public static void setLoginBean(String result) {
        // The raw string is saved first and parsed afterwards. A null or empty result clears
        // lBean; otherwise Gson maps the JSON onto LoginBeans. Invalid JSON throws from fromJson
        // after the string is already stored.
        SharedPreferences userInfo = instance.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = userInfo.edit();
        edit.putString("user_bean", result);
        edit.apply();
        if (result == null || result.length() <= 0) {
            lBean = null;
        } else {
            lBean = new Gson().fromJson(result, LoginBeans.class);
        }
    }


    public static void setPassWord(String result) {
        // Mirrors setLoginBean for the password file; the cached pw becomes an empty string for
        // null or empty input.
        SharedPreferences password = instance.getSharedPreferences("password", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = password.edit();
        edit.putString("pw", result);
        edit.apply();
        if (result == null || result.length() <= 0) {
            pw = "";
        } else {
            pw = result;
        }
    }

    public static String getPassWord() {
        return pw;
    }


    /**
     * 显示来自资源文件的String实例的土吐司
     *
     * @param res_id ：实例的ID
     */
    public void showShot(int res_id) {
        // Resolves the string resource, then delegates to the String overload.
        showShot(getString(res_id));
    }

    public void showShot(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public String getUserId_2() {
        // Reads from sysShare, not userInfo, and returns an empty string when the key is unset.
        return sysShare.getString("sysUserId", "");
    }

    public void putString(String key, String value) {
        // userInfo is assigned only in initAppValues, so this method and the other userInfo
        // accessors need onCreate to have run first.
        SharedPreferences.Editor edit = userInfo.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public String getString(String value) {
        return userInfo.getString(value, "");
    }


    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = userInfo.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public boolean getBoolean(String key) {
        return userInfo.getBoolean(key, false);
    }

    public SharedPreferences getCartInfo() {
        return cartInfo;
    }

    public SharedPreferences getSysShare() {
        return sysShare;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public void removePref() {
        // Removes every key in userInfo, including the saved login JSON; commit writes
        // synchronously, unlike the apply calls elsewhere.
        SharedPreferences.Editor edit = userInfo.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * 得到版本名或号
     */
    public static String getVersionName(Context context, int type) {
        // Type 0 returns versionCode as text and type 1 returns versionName; any other type
        // returns an empty string. If the package lookup fails, the code stays 0 and the name
        // empty, so type 0 then yields "0".
        String local = "";
        String versionName = "";
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = StringUtil.isEmpty(versionName) ? "" : versionName;
        switch (type) {
            case 0:
                local = String.valueOf(versionCode);
                break;
            case 1:
                local = versionName;
                break;
        }
        return local;
    }

    private void initNoHttp() {
        Logger.setTag("NoHttp");
        Logger.setDebug(false);
        // Both timeouts are 20000 ms, responses and cookies go to database-backed stores, and
        // requests run through OkHttp; debug logging is off.
        NoHttp.initialize(this, new NoHttp.Config().setConnectTimeout(20000).setReadTimeout(20000)
                .setCacheStore(
                        new DBCacheStore(this).setEnable(true))
                .setCookieStore(
                        new DBCookieStore(this).setEnable(true))
                .setNetworkExecutor(new OkHttpNetworkExecutor()));
    }

    public static void Up(String url) {
        // With download-only set, the given url is fetched as the apk, showing a titled dialog, a
        // progress dialog and a notification. Forced re-download fetches the file again even if it
        // was downloaded before.
        VersionParams.Builder builder = new VersionParams.Builder().setRequestUrl("http://www.baidu.com");

        builder.setOnlyDownload(true);
        //普通更新
        builder.setDownloadUrl(url);//apk下载地址，必传
        builder.setTitle("检测到新版本");
        builder.setUpdateMsg("重大更新，不更新将无法继续使用");
        builder.setSilentDownload(false);//是否静默下载
        builder.setForceRedownload(true);//是否强制重新下载
        builder.setShowDownloadingDialog(true);//是否显示带进度的下载dialog
        builder.setShowNotification(true);//是否推送通知告诉用户下载进度
        builder.setShowDownloadingDialog(true);//是否显示下载dialog
        AllenChecker.startVersionCheck(instance, builder.build());
    }


    /**
     * A missing or unreadable file throws IOException to the caller.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        // The first pass sets inJustDecodeBounds, so decodeStream only fills the dimensions into
        // options without allocating pixels. The stream is then closed because that pass has
        // consumed it.
        BufferedInputStream in = new BufferedInputStream(
                new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        Bitmap bitmap;
        while (true) {
            // Shifts both sides right until each is at most 1000 and uses that power of two as
            // inSampleSize. For 4000x3000, shifts 0 and 1 (2000x1500) fail and shift 2 (1000x750)
            // passes, giving a sample size of 4.
            if ((options.outWidth >> i <= 1000)
                    && (options.outHeight >> i <= 1000)) {
                in = new BufferedInputStream(
                        new FileInputStream(new File(path)));
                options.inSampleSize = (int) Math.pow(2.0D, i);
                // A fresh stream is opened and bounds-only mode switched off, so this second
                // decode returns the scaled bitmap.
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                break;
            }
            i += 1;
        }
        return bitmap;
    }


    /**
     * Same scaling as revitionImageSize, but any exception is printed and turned into a null
     * return instead of being thrown.
     */
    public static Bitmap revitionImageSizes(String path) {
        try {
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int i = 0;
            Bitmap bitmap;
            while (true) {
                if ((options.outWidth >> i <= 1000)
                        && (options.outHeight >> i <= 1000)) {
                    in = new BufferedInputStream(new FileInputStream(new File(path)));
                    options.inSampleSize = (int) Math.pow(2.0D, i);
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    break;
                }
                i += 1;
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
