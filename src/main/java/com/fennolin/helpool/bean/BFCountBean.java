/*
 * Plain holder of five public string counters, each starting as an empty string rather than null.
 */
package com.fennolin.helpool.bean;

public class BFCountBean {

	public String curCount = "";
	public String membershipFunction = "";//	隶属函数法
	public String pairPkhCount = "";//	配对贫困户数
	public String pushCardCount = "";//	发送贫困卡数
	public String fprCount = "";//	帮扶人数量


}
