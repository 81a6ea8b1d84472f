/*
 * Serializable holder of nine string fields, all empty by default, so an instance can be passed
 * wherever a Serializable is required.
 */
package com.fennolin.helpool.bean;

import java.io.Serializable;

public class HelpLogBean implements Serializable {
	public String pkhArea = "";
	public String createTime = "";
	public String fprArea = "";
	public String fprImg = "";
	public String fprName = "";
	public String pkhName = "";
	public String helpLogId = "";
	public String location = "";
	public String labelName = "";
}
