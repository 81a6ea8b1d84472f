/*
 * Forwards date reformatting unchanged to DataUtil.getDate and returns its result.
 */
package com.fennolin.helpool.util;

public class DateUtil {

    /**
     * 日期字符串换格式，同 DataUtil.getDate。
     */
    public static String getDate(String date, String oldFormat, String newFormat) {
        return DataUtil.getDate(date, oldFormat, newFormat);
    }
}
