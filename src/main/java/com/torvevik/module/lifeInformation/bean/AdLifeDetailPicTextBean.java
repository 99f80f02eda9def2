/*
 * Keeps a read-only pair of a picture string and its text, one body section in AdLifeDetailBean's
 * detailList.
 */
package com.torvevik.module.lifeInformation.bean;

import java.io.Serializable;

public class AdLifeDetailPicTextBean implements Serializable {

	private String content;
	private String pic;

	public String getContent() {
		return content;
	}

	public String getPic() {
		return pic;
	}
}
