/*
 * Five public string fields with no defaults, so each starts null.
 */
package com.fennolin.helpool.bean;

public class MyPoorOrLoveBean {

	public String id;
	public String regeditIdCard;
	public String regeditName;
	public String regeditPhone;
	public String regeditTime;

}
