/*
 * Checks a version URL for a newer release in three steps: a connectivity check, then a blocking
 * fetch and parse on a new thread, then a hop to the UI thread to show the update dialog. Outcomes
 * that need no dialog are reported as local broadcasts of Constants actions. The dialog's buttons
 * either start DownloadService with the download address or record the reminder time through
 * UpdateInterval.
 */
package com.fennolin.helpool.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.util.NetWorkUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 检查新版本：读取 url 的版本 JSON，有新版本时提示下载（DownloadService）
 */
public class UpdateChecker {

    // 为 true 时，已是最新版本也发出提示广播
    public static boolean isNotice;

    public static void checkForDialog(final FragmentActivity activity, final String url) {
        int type = NetWorkUtil.getConnectedType(activity);
        // Only types 0 and 1, mobile and Wi-Fi per NetWorkUtil, go ahead; -1 for no connection and
        // any other type stop here with a broadcast.
        if (type != 0 && type != 1) {
            send(activity, Constants.NETWORK_NOT_AVAILABLE);
            return;
        }
        // The OkHttp call blocks, so it runs off the main thread; the dialog is shown back on the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
                    final JSONObject data = JSON.parseObject(body).getJSONObject(Constants.APK_UPDATE_COLUMN);
                    // For example, a remote code of 5 against a local 4 shows the dialog, while
                    // equal codes show nothing unless isNotice is true.
                    final boolean newer = data.getIntValue(Constants.APK_VERSION_CODE) > Integer.parseInt(MyApplication.getVersionName(activity, 0));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (newer) {
                                showDialog(activity, data.getString(Constants.APK_UPDATE_CONTENT), data.getString(Constants.APK_DOWNLOAD_URL));
                            } else if (isNotice) {
                                send(activity, Constants.NO_UPDATE_VERSION_ACTION);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Network errors, an unparsable body or a missing update object all land here
                    // and are broadcast from the worker thread.
                    send(activity, Constants.ABNORMAL_SERVER);
                }
            }
        }).start();
    }

    private static void showDialog(final Context context, String note, final String downUrl) {
        new AlertDialog.Builder(context)
                .setTitle("检测到新版本")
                .setMessage(note)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpdateInterval.resetRemindTime(context);
                        context.startService(new Intent(context, DownloadService.class).putExtra(Constants.APK_DOWNLOAD_URL, downUrl));
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpdateInterval.recordRemindTime(context);
                    }
                })
                .show();
    }

    private static void send(Context context, String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }
}
