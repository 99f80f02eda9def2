package com.torvevik.module.manager.bean;

import java.io.Serializable;

public class TheSunListBean implements Serializable {

	private String content;
	private String createDate;
	private String img;
	private String nickname;
	private String period;
	private String pics;
	private String title;

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getImg() {
		return img;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPeriod() {
		return period;
	}

	public String getPics() {
		return pics;
	}

	public String getTitle() {
		return title;
	}
}
