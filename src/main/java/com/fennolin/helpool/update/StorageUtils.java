/*
 * Chooses a cache folder for downloads, preferring external storage.
 */
package com.fennolin.helpool.update;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    /**
     * 下载缓存目录：有外部存储时用应用的外部缓存目录，否则用内部缓存目录。
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage is mounted, so the internal cache
        // is the fallback in both cases.
        return dir != null ? dir : context.getCacheDir();
    }
}
