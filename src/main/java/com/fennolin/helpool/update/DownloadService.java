/*
 * Downloads an APK from the URL passed in the start intent and shows progress in a notification.
 * As an IntentService, it handles each start intent on a worker thread, one after another, so the
 * notification fields are reset at the top of each call and serve only one download at a time.
 * Bytes are streamed into the cache directory. The notification with id 0 is updated each time the
 * whole-number percentage changes, then replaced by one that opens the installer when tapped. Each
 * kind of failure is reported as its own local broadcast action.
 */
package com.fennolin.helpool.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.fennolin.helpool.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * @Description 版本更新
 *
 */
public class DownloadService extends IntentService {

    private static final String TAG = "DownloadService";

    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    private static final int BUFFER_SIZE = 1024;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LocalBroadcastManager lbm = LocalBroadcastManager
                .getInstance(getApplicationContext());
        mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        String appName = getString(getApplicationInfo().labelRes);
        int icon = getApplicationInfo().icon;
        mBuilder.setContentTitle(appName).setSmallIcon(icon)
                .setTicker(getString(R.string.download_new_version));

        String urlStr = intent.getStringExtra(Constants.APK_DOWNLOAD_URL);
        InputStream in = null;
        FileOutputStream out = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.setConnectTimeout(5 * 1000);
            urlConnection.setReadTimeout(5 * 1000);
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            // Asking for the identity encoding keeps the body uncompressed, so the Content-Length
            // used for progress matches the bytes actually read. When the length is unknown,
            // getContentLength returns -1 and progress stays at 0.
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            urlConnection.connect();
            long bytetotal = urlConnection.getContentLength();
            long bytesum = 0;
            int byteread = 0;
            in = urlConnection.getInputStream();
            File dir = StorageUtils.getCacheDirectory(this);
            // The file name is everything after the last slash, so a/b/app.apk gives app.apk; a
            // query string would stay in the name.
            String apkName = urlStr.substring(urlStr.lastIndexOf("/") + 1, urlStr.length());
            File apkFile = new File(dir, apkName);
            out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            int oldProgress = 0;

            while ((byteread=in.read(buffer)) != -1) {
                bytesum += byteread;
                out.write(buffer, 0, byteread);

                // Multiplying by 100 before dividing keeps integer precision: 512000 of 1024000
                // bytes gives 51200000 / 1024000 = 50.
                int progress = bytetotal > 0 ? (int) (bytesum * 100L / bytetotal) : 0;
                // 进度未变化时不更新，避免更新太频繁造成界面卡顿
                if (progress != oldProgress) {
                    updateProgress(progress);
                }
                oldProgress = progress;
            }

            /*
             * apk文件下载完毕之后，通过通知栏提供安装入口
             */
            mBuilder.setContentText(getString(R.string.download_success))
                    .setProgress(0, 0, false);

            Intent installAPKIntent = new Intent(Intent.ACTION_VIEW);

            // Grants read permission on the cached file to other users, so the installer started
            // from the notification can read it. The process is started but not waited for.
            String[] command = {"chmod", "644", apkFile.toString()};
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.start();

            installAPKIntent.setDataAndType(Uri.fromFile(apkFile),"application/vnd.android.package-archive");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, installAPKIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);
            Notification noti = mBuilder.build();
            // Assignment replaces any flags the builder set; auto-cancel removes the notification
            // once it is tapped.
            noti.flags = Notification.FLAG_AUTO_CANCEL;
            // Uses the same id 0 as the progress updates, so this replaces the progress bar
            // instead of adding a second notification.
            mNotifyManager.notify(0, noti);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            lbm.sendBroadcast(new Intent(
                    Constants.DOWNLOAD_URL_ERROR_ACTION));
        } catch (FileNotFoundException fileNotFoundException){
            // Caught before IOException because it is a subclass. It covers an output file that
            // cannot be created, and HttpURLConnection also throws it from getInputStream for a
            // 404 response.
            fileNotFoundException.printStackTrace();
            lbm.sendBroadcast(new Intent(
                    Constants.INSTALL_FILE_ERROR_ACTION));
        } catch (IOException exception) {
            Log.e(TAG, "download apk file error", exception);
            exception.printStackTrace();
            lbm.sendBroadcast(new Intent(
                    Constants.DOWNLOAD_ERROR_ACTION));
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void updateProgress(int progress) {
        // 更新进度条
        mBuilder.setContentText(
                getString(R.string.download_progress, progress))
                .setProgress(100, progress, false);
        PendingIntent pendingintent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingintent);
        mNotifyManager.notify(0, mBuilder.build());
    }

}
