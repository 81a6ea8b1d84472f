// Stand-in for versionchecklib's AllenChecker (com.allenliu.versionchecklib.core): asks through an update dialog
// (VersionDialogActivity) and downloads the download URL with okhttp on a background thread into the files folder,
// showing the progress in a notification and, if asked, in a progress dialog; silent mode downloads without asking.
package com.allenliu.versionchecklib.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike versionchecklib, this stub never requests the version information: a check goes straight
 * to the asking screen, or in silent mode straight to the download. A finished download is only
 * kept in the files folder and recorded for getDownloadedFile(); it is not handed to the package
 * installer.
 */
public class AllenChecker {
    private static final String CHANNEL = "version_update";
    private static final int NOTIFICATION_ID = 0x7e1;
    private static volatile File downloadedFile;

    public static void startVersionCheck(Context context, VersionParams params) {
        if (params.silentDownload) {
            download(context.getApplicationContext(), params, null);
        } else {
            context.startActivity(new Intent(context, VersionDialogActivity.class)
                    .putExtra(VersionDialogActivity.PARAMS, params).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The file of the last finished download, or null. */
    public static File getDownloadedFile() {
        return downloadedFile;
    }

    static void download(final Context context, final VersionParams params, final ProgressDialog dialog) {
        String name = Uri.parse(params.downloadUrl).getLastPathSegment();
        final File file = new File(context.getFilesDir(), name == null ? "update.apk" : name);
        final Handler main = new Handler(Looper.getMainLooper());
        if (file.exists() && !params.forceRedownload) {
            downloadedFile = file;
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        final NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(params.title)
                .setContentText("正在下载").setOnlyAlertOnce(true).setProgress(100, 0, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int percent = 0;
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(params.downloadUrl).build()).execute();
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength(), done = 0;
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            int now = total > 0 ? (int) (done * 100 / total) : 0;
                            if (now != percent) {
                                percent = now;
                                progress(percent);
                            }
                        }
                    } finally {
                        out.close();
                        response.close();
                    }
                    downloadedFile = file;
                    notification.setContentText("下载完成").setProgress(0, 0, false)
                            .setSmallIcon(android.R.drawable.stat_sys_download_done);
                } catch (IOException e) {
                    file.delete();
                    notification.setContentText("下载失败").setProgress(0, 0, false)
                            .setSmallIcon(android.R.drawable.stat_notify_error);
                }
                if (params.showNotification) {
                    manager.notify(NOTIFICATION_ID, notification.build());
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }

            private void progress(final int percent) {
                if (params.showNotification) {
                    manager.notify(NOTIFICATION_ID, notification.setProgress(100, percent, false).build());
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.setProgress(percent);
                        }
                    }
                });
            }
        }).start();
    }
}
