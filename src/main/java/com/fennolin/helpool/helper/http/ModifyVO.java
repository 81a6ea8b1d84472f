/*
 * Same fields as ModifyHeadVO, but msg is typed as String.
 */
package com.fennolin.helpool.helper.http;

public class ModifyVO extends RspBase{
    public Object jsonData;
    public String msg;
    public boolean success;
    public Object toUrl;
    public String code;

}
