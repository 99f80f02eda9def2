/*
 * Describes a read-only picture entry: a picture string and an int type that stays 0 unless filled
 * in.
 */
package com.torvevik.module.manager.bean;

import java.io.Serializable;

public class ProductUserPicListBean implements Serializable {

	private String pic;
	private int type;

	public String getPic() {
		return pic;
	}

	public int getType() {
		return type;
	}
}
