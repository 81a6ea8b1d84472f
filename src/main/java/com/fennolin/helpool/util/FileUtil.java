/*
 * Small file helpers: decode a bitmap from disk and take a path's extension.
 */
package com.fennolin.helpool.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class FileUtil {

    /**
     * 读取本地图片文件，读不到时为 null。
     */
    public static Bitmap getDiskBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 文件扩展名（不含点），如 jpg。
     */
    public static String getExt(String path) {
        int dot = path.lastIndexOf('.');
        // A dot that is absent or inside a folder name yields an empty string: in 'a.b/f' the dot
        // at 1 precedes the slash at 3.
        if (dot <= path.lastIndexOf('/')) {
            return "";
        }
        return path.substring(dot + 1);
    }
}
