/*
 * Holds one user account record as thirteen String fields, stored and returned exactly as given,
 * with no parsing or checks. Being Serializable lets a whole instance travel as one
 * Java-serialized value, which is the form Android's Intent and Bundle extras accept for such
 * objects.
 */
package com.torvevik.module.manager.bean;

import java.io.Serializable;

public class UserInforBean implements Serializable {

	/**
	 * createTime, mid, projectType, pushToken and updateTime have setters but no getters here, so
	 * outside code can write them but not read them back. They still travel when the object is
	 * serialized.
	 */
	private String createTime;
	private String fbNum;
	private String id;
	private String mid;
	private String mobile;
	private String nickname;
	private String passwd;
	private String pic;
	private String projectType;
	private String pushToken;
	private String sex;
	private String token;
	private String updateTime;

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getFbNum() {
		return fbNum;
	}

	public void setFbNum(String fbNum) {
		this.fbNum = fbNum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
