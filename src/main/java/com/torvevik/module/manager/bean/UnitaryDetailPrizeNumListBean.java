/*
 * Wraps a single string field with a getter and setter; it is Serializable and has no other
 * behavior.
 */
package com.torvevik.module.manager.bean;

import java.io.Serializable;

public class UnitaryDetailPrizeNumListBean implements Serializable{

	private String prizeNum; //获胜者号和自己号码

	public String getPrizeNum() {
		return prizeNum;
	}

	public void setPrizeNum(String prizeNum) {
		this.prizeNum = prizeNum;
	}


}
