/*
 * Holds order and cart counts as strings, each with a plain getter and setter and no other logic.
 * It is Serializable, so an instance can be written out and read back whole.
 */
package com.torvevik.module.manager.bean;

import java.io.Serializable;

public class OrderGetNumBean implements Serializable{

	/**
	 * Each count starts as an empty string, not null, so a getter returns "" until a setter stores
	 * something else; code that parses these as numbers must handle that empty case.
	 */
	private String waitEvaluteNum ="";//待评价数量
	private String cartNum="";      //购物车中商品数量 
	private String waitPayNum="";   //待付款订单数量
	private String waitTake="";     //待收货订单数量
	private String waitSendNum="";  //待发货订单数量
	/**
	 * Has no note of its own; like the other counts it is a string that starts empty.
	 */
	private String allNum="";

	public String getAllNum() {
		return allNum;
	}

	public void setAllNum(String allNum) {
		this.allNum = allNum;
	}

	public String getWaitEvaluteNum() {
		return waitEvaluteNum;
	}
	public void setWaitEvaluteNum(String waitEvaluteNum) {
		this.waitEvaluteNum = waitEvaluteNum;
	}
	public String getCartNum() {
		return cartNum;
	}
	public void setCartNum(String cartNum) {
		this.cartNum = cartNum;
	}
	public String getWaitPayNum() {
		return waitPayNum;
	}
	public void setWaitPayNum(String waitPayNum) {
		this.waitPayNum = waitPayNum;
	}
	public String getWaitTake() {
		return waitTake;
	}
	public void setWaitTake(String waitTake) {
		this.waitTake = waitTake;
	}
	public String getWaitSendNum() {
		return waitSendNum;
	}
	public void setWaitSendNum(String waitSendNum) {
		this.waitSendNum = waitSendNum;
	}
}
