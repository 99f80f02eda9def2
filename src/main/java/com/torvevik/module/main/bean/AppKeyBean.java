/*
 * Holds an appKey and an appSecret string, each with a plain getter and setter and nothing else.
 */
package com.torvevik.module.main.bean;

import java.io.Serializable;

public class AppKeyBean implements Serializable {

	private String appKey;
	private String appSecret;

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}
}
