/*
 * Holds app-wide constants: SDK keys, a fixed project type, city and county names, and page and
 * share URLs built by appending paths to NetworkConstants.API_URL_USER.
 */
package com.torvevik.common.base;

import com.torvevik.common.data.mode.NetworkConstants;

public class Constants {
	
	public static final String LOGIN_ENCRYPT_KEY = "YOUR_LOGIN_ENCRYPT_KEY";
	
	/**
	 * The URLs below write projectType=1 as a literal instead of using this field, so changing
	 * this value leaves them unchanged.
	 */
	public static final String PROJECT_TYPE = "1";
	
	public static final String CITY = "庆阳市";
	public static final String COUNTY = "西峰区";
	
	/**
	 * Not final, so these two can be assigned at run time; they start empty.
	 */
	public static String SHARE_WX_APP_ID="";
	public static String SHARE_WX_APP_SECRET="";
	
	public static final String SHARE_QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static final String SHARE_QQ_APP_KEY = "YOUR_QQ_APP_KEY";
	
	public static final String YW_APP_KEY = "YOUR_YW_APP_KEY";
	public static final String YW_APP_KEY_TEST="YOUR_YW_APP_KEY_TEST";
	
	/**
	 * Built once when the class is initialised by concatenating onto API_URL_USER.
	 */
	public static final String TWO_DIMENSION_CODE_ADDRESS=
			"http://qr.liantu.com/api.php?w=500&text="+NetworkConstants.API_URL_USER+"download/index.jsp?projectType=1";	//二维码
	
	public static final String REGITER_INVITATION=NetworkConstants.API_URL_USER+"download/index.jsp?projectType=1"; 

	/**
	 * A URL ending in "=" expects the caller to append an id, for example PRODUCT_SHARE +
	 * productId.
	 */
	public static final String PRODUCT_SHARE=NetworkConstants.API_URL_USER+"product/share.do?productId=";
	public static final String ADLIFE_SHARE=NetworkConstants.API_URL_USER+"adlife/share.do?projectType=1&adlifeId=";
	
	//活动列表跳转
	public static final String PRODUCT_FB=NetworkConstants.API_URL_USER+"product/fbH5.do";
	public static final String PRODUCT_BANNER=NetworkConstants.API_URL_USER+"product/bmsH5.do";
	
	public static final String ONEACTION_ONE=NetworkConstants.API_URL_USER+"oneAction/oneH5.do";//0元广告，投放
	public static final String ONEACTION_HELP=NetworkConstants.API_URL_USER+"oneAction/toHelp.do";//帮助
	public static final String ONEACTION_USER=NetworkConstants.API_URL_USER+"oneAction/toUserXy.do";//协议
	public static final String ONEACTION_SHARE=NetworkConstants.API_URL_USER+"oneAction/toShareActivity.do?projectType=1&actionId=";
	
	public static final String QBB_DETAIL=NetworkConstants.API_URL_USER+"video/detail.do?projectType=1&videoId="; 
	public static final String QBB_SHARE=NetworkConstants.API_URL_USER+"video/share.do?projectType=1&videoId="; 
	
}
