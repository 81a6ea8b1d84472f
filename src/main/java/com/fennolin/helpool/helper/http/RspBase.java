package com.fennolin.helpool.helper.http;

import java.io.Serializable;

/**
 * <p>响应基类，或以理解为所有服务器返回数据的最外层的包装类。</p>
 */
public class RspBase implements Serializable{
}
