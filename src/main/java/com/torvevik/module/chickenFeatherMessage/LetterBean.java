/*
 * Holds a message record with id, type, uid, text and creation date as strings; only message and
 * uid have getters, and the other three fields are set-only.
 */
package com.torvevik.module.chickenFeatherMessage;

import java.io.Serializable;

public class LetterBean implements Serializable {

	private String createDate;
	private String id;
	private String message;
	private String type;
	private String uid;

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
