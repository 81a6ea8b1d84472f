/*
 * Reads and writes keyed values under one preferences file name: strings go through
 * PreferenceUtil, floats straight through SharedPreferences.
 */
package com.fennolin.helpool.util;

import android.content.Context;

/**
 * 用户与应用数据，存于 MyApplication 建立的 "sysShare" 文件；字符串读写由 PreferenceUtil 完成。
 */
public class SPUtil {

    private static final String FILE = "sysShare";

    public static String getString(Context context, String key) {
        // A missing string key comes back as an empty string, not null.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return new PreferenceUtil(context, FILE).getStringPref(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        new PreferenceUtil(context, FILE).setStringPref(key, value);
    }

    public static float getFloat(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getFloat(key, 0f);
    }

    public static void putFloat(Context context, String key, float value) {
        // apply writes to disk in the background, though the new value can be read at once.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putFloat(key, value).apply();
    }
}
