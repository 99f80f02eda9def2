/*
 * Read-only record of six String fields with getters only. No method here writes them, so they are
 * filled only by reflection or Java deserialization, and num and realPay stay unparsed text.
 */
package com.torvevik.module.manager.bean;

import java.io.Serializable;

public class WaitEvaluateListBean implements Serializable {

	private String id;
	private String img;
	private String num;
	private String productId;
	private String realPay;
	private String title;

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getNum() {
		return num;
	}

	public String getProductId() {
		return productId;
	}

	public String getRealPay() {
		return realPay;
	}

	public String getTitle() {
		return title;
	}
}
