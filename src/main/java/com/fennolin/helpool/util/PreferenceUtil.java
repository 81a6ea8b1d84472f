/*
 * Wraps one private SharedPreferences file and a single editor created once for reading and
 * writing string, int and boolean values. Every setter calls commit, which writes synchronously,
 * so the value is saved before the call returns.
 */
package com.fennolin.helpool.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared Preference 操作
 */
@SuppressWarnings("ALL")
public class PreferenceUtil {
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * The File argument picks which preference file is used, and MODE_PRIVATE keeps it to this
     * app. The editor is made once here and reused by every setter.
     */
    public PreferenceUtil(Context context, String File) {
        sp = context.getSharedPreferences(File, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public void setStringPref(String keyString, String value) {
        editor.putString(keyString, value);
        editor.commit();
    }

    public String getStringPref(String keyString, String defaultValue) {
        return sp.getString(keyString, defaultValue);
    }

    public void setIntPref(String keyString, int value) {
        editor.putInt(keyString, value);
        editor.commit();
    }

    public int getIntPref(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void setBooleanPref(String keyString, Boolean value) {
        editor.putBoolean(keyString, value);
        editor.commit();
    }

    /**
     * A null defaultValue throws NullPointerException when it is unboxed for getBoolean, as does a
     * null value in setBooleanPref.
     */
    public Boolean getBooleanPref(String key, Boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * Clears every key in this file, not a single entry, and then commits.
     */
    public void removePref() {
        editor.clear();
        editor.commit();
    }
}
