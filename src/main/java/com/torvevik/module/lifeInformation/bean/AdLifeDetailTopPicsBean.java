/*
 * Holds one read-only picture string, an entry of AdLifeDetailBean's picList.
 */
package com.torvevik.module.lifeInformation.bean;

import java.io.Serializable;

public class AdLifeDetailTopPicsBean implements Serializable {

	private String pic;

	public String getPic() {
		return pic;
	}
}
