/*
 * Describes one list entry, read-only: id, title, address, phone and picture as strings, plus the
 * int tags dbTag and rzTag, which stay 0 unless filled in.
 */
package com.torvevik.module.lifeInformation.bean;

import java.io.Serializable;

public class AdLifeListBean implements Serializable {

	private String address;
	private int dbTag;
	private String id;
	private String phone;
	private String pic;
	private int rzTag;
	private String title;

	public String getAddress() {
		return address;
	}

	public int getDbTag() {
		return dbTag;
	}

	public String getId() {
		return id;
	}

	public String getPhone() {
		return phone;
	}

	public String getPic() {
		return pic;
	}

	public int getRzTag() {
		return rzTag;
	}

	public String getTitle() {
		return title;
	}
}
