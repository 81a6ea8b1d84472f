/*
 * Flat holder of twenty string fields, all preset to empty. lng and lat are strings too, and pairs
 * such as reason and zpReason, or img and headImg, sit side by side as separate values.
 */
package com.fennolin.helpool.bean;

public class HelpedFamilyResultBean {

	public String city = "";
	public String areaName = "";
	public String name = "";
	public String pkhId = "";
	public String headImg = "";
	public String zpReason = "";
	public String village = "";
	public String pkAttr = "";
	public String img = "";
	public String num = "";
	public String reason = "";
	public String address = "";
	public String type = "";
	public String poorId = "";
	public String pairNo = "";//	地方配对编号
	public String tel = "";//	联系方式
	public String lng = "";
	public String lat = "";
	public String county = "";//	县区
	public String town = "";//	镇

}
