/*
 * Small helpers for dates, the fixed town list and image encoding. isAssignedToday compares the
 * stored assign_date string with today's date formatted as year, month and day, so both must be
 * written with the same pattern.
 */
package com.fennolin.helpool.util;

import com.fennolin.helpool.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataUtil {
	
	public static List getTownList() {
		List townList = new ArrayList();
		// Each entry is the name and the numeric code joined by an underscore, so splitting on _
		// recovers both.
		townList.add("洛阳镇_"+421303005000L);
		townList.add("万店镇_"+421303007000L);
		return townList;
	}
	
	
	public static boolean isAssignedToday() {
        String assignDate = MyApplication.i().getString("assign_date");

        return !StringUtil.isBlank(assignDate) && isAssigned(assignDate);
    }

    private static boolean isAssigned(String assignDate) {
        return getToday().equals(assignDate);
    }

    public static String getToday() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }
    
    
    
    /*
	 文件地址，形如：/mnt/sdcard/xxx/xxx 
	 */
	public static String getImageBase64(String fileUrl){
		// Returns null whenever the loaded bitmap is null.
		return Base64Util.bitmapToBase64(FileUtil.getDiskBitmap(fileUrl));
	}
	
	/**
	 * pDate ：原日期字符串
	 * pOldFormat: 原日期字符串的格式
	 * pNewFormat: 需要转换成的新格式
	 */

	public static String getDate(String pDate, String pOldFormat,
			String pNewFormat) {
		SimpleDateFormat sdfOld = null;
		SimpleDateFormat sdfNew = null;
		String newDateStr = null;
		try {

			sdfOld = new SimpleDateFormat(pOldFormat);
			sdfNew = new SimpleDateFormat(pNewFormat);
			// A ParseException is printed and null is returned; a malformed pattern throws
			// instead.
			newDateStr = sdfNew.format(sdfOld.parse(pDate)).toString();

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return newDateStr;

	}

	/**
	 * pLong ：long型时间数值
	 * pNewFormat: 需要转换成的新格式
	 */

	public static String getDate(long pLong, String pNewFormat) {
		// pLong is milliseconds since the epoch, formatted in the device's default time zone.
		Date date = new Date(pLong);
		SimpleDateFormat sdfNew = null;
		sdfNew = new SimpleDateFormat(pNewFormat);
		return sdfNew.format(date).toString();

	}
	
	public static String getCurrentYear(){
		Date date = new Date();
		SimpleDateFormat  sdfNew=new SimpleDateFormat("yyyy");
		return sdfNew.format(date).toString();
	}
}
