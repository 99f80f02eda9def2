/*
 * Summarizes one list item: id, title, picture and the counts fbNum, joinNum, needNum and yetNum,
 * all strings; needNum alone has a setter, so a holder can replace it in place.
 */
package com.torvevik.module.manager.bean;

import java.io.Serializable;

public class UnitaryListBean implements Serializable {

	private String fbNum;
	private String id;
	private String joinNum;
	private String needNum;
	private String pic;
	private String title;
	private String yetNum;

	public String getFbNum() {
		return fbNum;
	}

	public String getId() {
		return id;
	}

	public String getJoinNum() {
		return joinNum;
	}

	public String getNeedNum() {
		return needNum;
	}

	public void setNeedNum(String needNum) {
		this.needNum = needNum;
	}

	public String getPic() {
		return pic;
	}

	public String getTitle() {
		return title;
	}

	public String getYetNum() {
		return yetNum;
	}
}
