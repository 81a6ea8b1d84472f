/*
 * App-wide constants: request result codes, preference file and key names, login types, role and
 * theme-state codes, fragment indices and server response codes. Numeric codes from different
 * groups reuse the same values; REQUEST_OK and NO_USER_LOGIN are both 1. Each code must therefore
 * be compared only within its own group.
 */
package com.fennolin.helpool.util;

public class Const {

	public static final int NO_USER_LOGIN = 1;					//请求数据时，用户未登录

	public static final int REQUEST_OK = 1;	 					//请求数据成功
	public static final int PASSWORD_ERROR = 0;					//密码错误
	public static final int NET_ERROR_CODE = 2;					//网络错误

	//file文件名
	public static final String USER_INFOR = "user_infor";
	public static final String USERPASSWORDREMEMBER = "cookieRemember";

	public static final String ISFIRSTSTART = "isfirstStart";
    public static final String CONST_INFOR = "constInfo";

	//登录文件
	public static final String USER_LOGIN_FILE = "user_login_file";
	public static final String USER_LOGIN_TYPE = "user_login_type";

	//登录类型，普通登录，第三方登录
	public static final int USER_NAME_LOGIN = 2;				//用户名登录
	public static final int THIRD_PART_LOGIN = 0;				//第三方登录

	public static final int myHelpMethod = 1;
	public static final int myHelpLog = 2;
	public static final int myHelpPlan = 3;
	public static final int myHelpProgress = 4;

	/**
	 * Not final, so any class can change the cache path at runtime.
	 */
	public static String IMAGE_CACHE_PATH = "imageloader/Cache";

	// 定义网络请求Handler
	public static final int BUILD_DATA_OK = 0x1001;

	public static final String ROOM_ROLE_FILE = "room_role_file";
	public static final String USER_ROLE = "user_role";
	public static final String USER_VIDEO_FILE = "user_video_file";

	//用户的组织角色1.志愿者2.志愿者管理员5.超级管理员6.系统管理员
	public static final String USER_POOLER = "1";
	public static final String USER_HELPPER = "2";

	//主题的状态，0：未开始 1：进行中 2：结束
	public static final String THEME_STATE_UNSTART = "0";
	public static final String THEME_STATE_STARTING = "1";
	public static final String THEME_STATE_END = "2";

	/**
	 * Role and read-state codes are strings, so they must be compared with equals, not ==.
	 */
	public static final String USER_VISITOR = "0";
	public static final String SUPER_ADMIN = "5";
	public static final String SYSTEM_ADMIN = "6";
	public static final String MANAGER_TEST="7";
	public static final String MESSAGE_READ = "1";
	public static final String MESSAGE_NOT_READ = "0";
	
	//组织人角色 0 普通成员，1志愿者管理员，2系统管理员，3试点单位,4:志愿者管理员+试点单位队长
	public static final String IS_LEADER_AND_HELP = "3";
	public static final String IS_LEADER_ONLY = "4";

	// 以下fragment顺序不准修改
	public static final int LEADING_FRAGMENT_ONE = 5;
	public static final int LEADING_FRAGMENT_TWO = 6;
	public static final int LEADING_FRAGMENT_THREE = 7;
	public static final int LEADING_FRAGMENT_FOUR = 8;

    //看好的 / 看不好的
    public static final String IF_GOOD = "00B";
    public static final String IF_NOT_GOOD = "00A";

	/**
	 * Main-fragment indices 0 to 4 stay below the leading-fragment values 5 to 8, so the two
	 * groups never share a value.
	 */
	public static final int MAIN_FRAGMENT_ONE = 0;
	public static final int MAIN_FRAGMENT_TWO = 1;
	public static final int MAIN_FRAGMENT_THREE = 2;
	public static final int MAIN_FRAGMENT_FOUR = 3;
	public static final int MAIN_FRAGMENT_FIVE = 4;

    //媒体类型
	public static final String THEME_STUDY_CAT_ZJYL_VEDIO_METHOD = "1";
	public static final String THEME_STUDY_CAT_ZJYL_TEXT_METHOD = "2";


	//返回数据CODE 
	public static String SUCCESS_NODATA = "S1000";  //请求数据为空

	/**
	 * Unlike the codes above, these response codes are not final and can be reassigned at runtime.
	 * BaseStringCallback compares each response's code field with NO_MORE_DATA.
	 */
	public static String SUCCESS = "S0000";
	public static String NO_MORE_DATA = "E0001";
	
}
