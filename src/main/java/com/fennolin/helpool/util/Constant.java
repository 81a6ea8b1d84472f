/*
 * Process-wide mutable fields holding the selected region ids, the network type and the RYAN
 * values. Each starts empty and resets when the process restarts.
 */
package com.fennolin.helpool.util;

//主要用于临时保存数据
public class Constant {

    public static String cityId = "";
    public static String countyId = "";
    public static String townId = "";
    public static String villageId = "";

    //网络的连接状态
    public static String NETWORKTYPE = "";

    //签到类型、类型ID及标题
    public static String RYAN_TYPE = "";
    public static String RYAN_TYPEID = "";

	public static String RYAN_TITLE = "";


}
