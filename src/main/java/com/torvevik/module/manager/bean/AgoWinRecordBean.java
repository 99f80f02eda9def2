/*
 * Records a past draw, read-only: nickname, open time, period and prize number, all strings with
 * getters only.
 */
package com.torvevik.module.manager.bean;

import java.io.Serializable;

public class AgoWinRecordBean implements Serializable {

	private String nickname;
	private String openTime;
	private String period;
	private String prizeNo;

	public String getNickname() {
		return nickname;
	}

	public String getOpenTime() {
		return openTime;
	}

	public String getPeriod() {
		return period;
	}

	public String getPrizeNo() {
		return prizeNo;
	}
}
