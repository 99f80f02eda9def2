package com.torvevik.module.manager.bean;

import com.torvevik.module.sendFlash.bean.EvaluateListBean;

/**
 * A winner's post (晒单). TheSunRecordAdapter hands it to EvaluateListPicView as "bean", which reads it
 * as an EvaluateListBean, so it extends that bean (content and nickname come from there) and gives
 * its pictures as evaPics.
 */
public class TheSunListBean extends EvaluateListBean {

	private String createDate;
	private String img;
	private String period;
	private String pics;
	private String title;

	public String getCreateDate() {
		return createDate;
	}

	public String getImg() {
		return img;
	}

	public String getPeriod() {
		return period;
	}

	public String getPics() {
		return pics;
	}

	/**
	 * getEvaPics and getPics return the same field, so EvaluateListPicView and direct readers
	 * always see one value.
	 */
	@Override
	public String getEvaPics() {
		return pics;
	}

	public String getTitle() {
		return title;
	}
}
