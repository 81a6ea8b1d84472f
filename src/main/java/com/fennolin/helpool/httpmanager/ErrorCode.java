/*
 * Pairs the numeric failure codes 110 to 112 with their display messages, each held as a public
 * static field.
 */
package com.fennolin.helpool.httpmanager;

public class ErrorCode {

    //其他错误
    public static int SERVICEERROR = 110;
    public static String MSG_SERVICEERROR = "服务器异常";

    //IO错误
    public static int IOEXCEPTION = 111;
    public static String MSG_IOEXCEPTION = "IO异常";

    //JSON解析错误
    public static int JSONERROR = 112;
    public static String MSG_JSONERROR = "json解析异常";

}
