/*
 * Holds one participant row of three string fields, each with a plain getter and setter;
 * Serializable, with no logic.
 */
package com.torvevik.module.manager.bean;

import java.io.Serializable;

public class YetJoinListBean implements Serializable{

	private String nickname; //参与夺宝用户昵称
	private String joinNum;  //参与次数
	/**
	 * Stored exactly as given; nothing here parses or formats it, and the underscore carries into
	 * the accessor names.
	 */
	private String add_time; //参与时间

	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getJoinNum() {
		return joinNum;
	}
	public void setJoinNum(String joinNum) {
		this.joinNum = joinNum;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}


}
