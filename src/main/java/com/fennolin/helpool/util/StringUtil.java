/*
 * Static text helpers: empty and blank tests, map lookup as text, current and reformatted dates
 * through DataUtil, a coloured span, an MD5 hex digest and a phone call. The two date display
 * methods share parse, which accepts either a millisecond count or the yyyy-MM-dd HH:mm:ss form.
 */
package com.fennolin.helpool.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Editable editable) {
        return editable == null || editable.length() == 0;
    }

    /**
     * Unlike isEmpty, a string of only spaces also counts, since it is trimmed first.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * map 中 key 对应的值的文本，没有时为空串。
     */
    public static String getMapKeyVal(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : value.toString();
    }

    public static String getCurrentDate() {
        return DataUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    public static String getCurrentMonth() {
        return DataUtil.getDate(System.currentTimeMillis(), "yyyy-MM");
    }

    public static String getCurrentDateFormat3() {
        return DataUtil.getDate(System.currentTimeMillis(), "yyyyMMdd");
    }

    /**
     * 时间（毫秒数或 yyyy-MM-dd HH:mm:ss）显示为 yyyy-MM-dd HH:mm。
     */
    public static String getDateTimeString(String time) {
        Date date = parse(time);
        // Text that parse rejects, including null or blank input, is returned as it came.
        return date == null ? time : DataUtil.getDate(date.getTime(), "yyyy-MM-dd HH:mm");
    }

    /**
     * 评论等的日期：时间（毫秒数或 yyyy-MM-dd HH:mm:ss）显示为 yyyy-MM-dd。
     */
    public static String getPlbDate(String time) {
        Date date = parse(time);
        return date == null ? time : DataUtil.getDate(date.getTime(), "yyyy-MM-dd");
    }

    /**
     * 前缀 + 彩色的值 + 后缀。
     */
    public static CharSequence getRichText(String prefix, String value, int color, String suffix) {
        SpannableString text = new SpannableString(prefix + value + suffix);
        // The span covers only the value: with prefix 'Total ' and value '12', it spans characters
        // 6 to 8.
        text.setSpan(new ForegroundColorSpan(color), prefix.length(), prefix.length() + value.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static String toMd5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive, so -1 becomes 255 and prints as
                // 'ff'; the 16 digest bytes give 32 hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void callSomeone(Activity activity, String phone) {
        // ACTION_CALL places the call directly without the dialer step, which Android allows only
        // with the CALL_PHONE permission.
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    private static Date parse(String time) {
        if (isBlank(time)) {
            return null;
        }
        // Only plain digits are taken as milliseconds. A leading minus sign goes to the date
        // pattern and fails, and more digits than a long holds throw NumberFormatException.
        if (time.matches("\\d+")) {
            return new Date(Long.parseLong(time));
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
