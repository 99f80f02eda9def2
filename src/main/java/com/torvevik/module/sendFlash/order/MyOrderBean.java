/*
 * Read-only order record: an id, a picture, the total as a String, status and method as Strings,
 * an int type, and a list of line items that are each a DetailBean.
 */
package com.torvevik.module.sendFlash.order;

import java.io.Serializable;
import java.util.List;

public class MyOrderBean implements Serializable {

	private String img;
	private List<DetailBean> orderDetailList;
	private String orderId;
	private String order_sumPrice;
	private String status;
	private String supportmethod;
	private int type;

	public String getImg() {
		return img;
	}

	public List<DetailBean> getOrderDetailList() {
		return orderDetailList;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrder_sumPrice() {
		return order_sumPrice;
	}

	public String getStatus() {
		return status;
	}

	public String getSupportmethod() {
		return supportmethod;
	}

	public int getType() {
		return type;
	}

	/**
	 * Nested line item. It must stay Serializable so that an order with a filled orderDetailList
	 * can itself be serialized. realPay and num are text, not numbers.
	 */
	public static class DetailBean implements Serializable {

		private String category;
		private String img;
		private String num;
		private String realPay;
		private String title;

		public String getCategory() {
			return category;
		}

		public String getImg() {
			return img;
		}

		public String getNum() {
			return num;
		}

		public String getRealPay() {
			return realPay;
		}

		public String getTitle() {
			return title;
		}
	}
}
