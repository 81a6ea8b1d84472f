/*
 * Shared keys for the app-update flow: the intent extra and column names, the preference file
 * name, and the action strings that DownloadService sends through LocalBroadcastManager when a
 * download fails. The non-final statics below them are process-wide state that any class can read
 * or change. They return to their initial values whenever the process restarts.
 */
package com.fennolin.helpool.update;

/**
 * @Description 版本更新
 *
 */
public class Constants {

    // Apk 下载链接列名
    public static final String APK_DOWNLOAD_URL = "down_url";

    // Apk 更新内容列名
    public static final String APK_UPDATE_CONTENT = "update_note";

    // 新版本号
    public static final String APK_VERSION_CODE = "version_code";

    // 更新记录的偏好文件名
    public static final String UPDATE_FILE = "update_file";

    // 下载apk文件出错时发出的广播Action
    public static final String DOWNLOAD_ERROR_ACTION = "download_apk_file_error";

    // apk下载链接出错时发出的广播Action
    public static final String DOWNLOAD_URL_ERROR_ACTION = "download_url_error_action";

    // apk安装包出错时发出的广播Action
    public static final String INSTALL_FILE_ERROR_ACTION = "install_file_error_action";

    // 异常数据
    public static final String ABNORMAL_SERVER = "abnormal_server";

    public static final String APK_UPDATE_COLUMN = "data";

    public static final String NO_UPDATE_VERSION_ACTION = "no_update_version_action";

    public final static String NETWORK_NOT_AVAILABLE = "network_not_available";

    public static int logRecordType = 0;

    // 终点经纬度
    public static String ryanEndLat = "";
    public static String ryanEndLng = "";

    public static  boolean is123456 = false;

    //用户是否离线登录
    public static boolean isOffLine = false;
}
