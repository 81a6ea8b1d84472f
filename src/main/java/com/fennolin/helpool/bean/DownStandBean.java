package com.fennolin.helpool.bean;

/**
 * Row of the not-reached tab of the helper target statistic; same shape as UpStandBean.
 */
public class DownStandBean extends UpStandBean {
}
