/*
 * Stores or clears the reminder date under the key update_date in the update preference file. The
 * PreferenceUtil is created lazily by whichever of the record or reset calls runs first, then
 * reused by both.
 */
package com.fennolin.helpool.update;

import android.content.Context;

import com.fennolin.helpool.util.PreferenceUtil;
import com.fennolin.helpool.util.StringUtil;

/**
 *
 * 用作检测间隔
 *
 *
 */
public class UpdateInterval {
    private static PreferenceUtil preferenceUtil;



    public static void recordRemindTime(Context mContext) {
        if (preferenceUtil == null)
            preferenceUtil = new PreferenceUtil(mContext, Constants.UPDATE_FILE);

        preferenceUtil.setStringPref("update_date", StringUtil.getCurrentDate());
    }

    public static boolean isUpdateDate(Context mContext) {

        return false;
    }

    public static void resetRemindTime(Context mContext) {
        if (preferenceUtil == null)
            preferenceUtil = new PreferenceUtil(mContext, Constants.UPDATE_FILE);

        preferenceUtil.setStringPref("update_date", "");
    }

}
