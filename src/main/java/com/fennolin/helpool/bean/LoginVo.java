/*
 * Twelve string fields preset to empty, so none reads as null. isTeamLeader is text rather than a
 * boolean, so checks on it compare strings.
 */
package com.fennolin.helpool.bean;

public class LoginVo {
	public String areaId = "";
	public String headImgUrl = "";
	public String partnerName = "";
	public String sysId = "";
	public String roleId = "";
	public String sysUserId = "";
	public String userName = "";
	public String areaName = "";
	public String areaType = "";
	public String teamId = "";
	public String isTeamLeader = "";
	public String departmentId = "";



}
