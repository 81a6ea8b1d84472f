/*
 * Response fields where msg is an untyped Object, unlike ModifyVO.
 */
package com.fennolin.helpool.helper.http;

public class ModifyHeadVO extends RspBase{
    public Object jsonData;
    public Object msg;
    public boolean success;
    public Object toUrl;
    public String code;

}
