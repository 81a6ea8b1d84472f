/*
 * Eleven public string fields, each null until assigned. isLeader is text rather than a boolean.
 */
package com.fennolin.helpool.bean;

public class MyTeamBean {
	public String cardNum;
	public String fprId;
	public String headImg;
	public String isLeader;//	是否队长
	public String name;
	public String sex;
	public String tavArea;
	public String tavId;
	public String teamId;
	public String tel;
	public String unit;
}
