/*
 * Holds one sign-in record as plain fields with getters and setters and no logic of its own; it is
 * Serializable.
 */
package com.torvevik.module.manager.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignBean implements Serializable{

	private String date;//签到天数
	/**
	 * Starts as an empty list, but the setter stores whatever it is given, null included, and the
	 * getter returns the stored list itself, so changes made through it reach this bean.
	 */
	private List<Integer> waterSignList=new ArrayList<>();//签到得水数
	private String month;//月
	private String year;//年
	/**
	 * A primitive int, so it reads 0 until set, while the string fields start as null.
	 */
	private int nowSign;//是否已经签到

	public List<Integer> getWaterSignList() {
		return waterSignList;
	}
	public void setWaterSignList(List<Integer> waterSignList) {
		this.waterSignList = waterSignList;
	}


	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public int getNowSign() {
		return nowSign;
	}
	public void setNowSign(int nowSign) {
		this.nowSign = nowSign;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}


}
