/*
 * Holds one detail page: text fields, a picture, two lists of nested picture beans and a read
 * count. Address, id, phone, pic, title and both lists have getters; content, createDate, dayNum,
 * emNum, mid, payMoney, pulishTime, readNum, serverBusinessId and status are set-only.
 */
package com.torvevik.module.lifeInformation.bean;

import java.io.Serializable;
import java.util.List;

public class AdLifeDetailBean implements Serializable {

	private String address;
	private String content;
	private String createDate;
	private String dayNum;
	/**
	 * Body sections, each a picture and its text; null until set, and the setter keeps the
	 * caller's list itself.
	 */
	private List<AdLifeDetailPicTextBean> detailList;
	private String emNum;
	private String id;
	private String mid;
	private String payMoney;
	private String phone;
	private String pic;
	/**
	 * Top pictures, each holding only a picture string; null until set.
	 */
	private List<AdLifeDetailTopPicsBean> picList;
	private String pulishTime;
	/**
	 * The only field that is neither a string nor a list; it can be set but not read back here.
	 */
	private int readNum;
	private String serverBusinessId;
	private String status;
	private String title;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDayNum(String dayNum) {
		this.dayNum = dayNum;
	}

	/**
	 * Returns the stored list, not a copy, so edits made through it change this bean.
	 */
	public List<AdLifeDetailPicTextBean> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<AdLifeDetailPicTextBean> detailList) {
		this.detailList = detailList;
	}

	public void setEmNum(String emNum) {
		this.emNum = emNum;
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

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public List<AdLifeDetailTopPicsBean> getPicList() {
		return picList;
	}

	public void setPicList(List<AdLifeDetailTopPicsBean> picList) {
		this.picList = picList;
	}

	public void setPulishTime(String pulishTime) {
		this.pulishTime = pulishTime;
	}

	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}

	public void setServerBusinessId(String serverBusinessId) {
		this.serverBusinessId = serverBusinessId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
