/*
 * Holds one sign-in row as its date text and flag text, both stored as strings.
 */
package com.torvevik.common.widgets.signcalendar;

/**
 * 一条签到记录：日期（yyyy-MM-dd）和标记
 */
public class sqlit {

	public String date;
	public String flag;

	public sqlit(String date, String flag) {
		this.date = date;
		this.flag = flag;
	}

	public String getDate() {
		return date;
	}

	public String getFlag() {
		return flag;
	}
}
