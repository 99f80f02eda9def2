/*
 * Holds one item's full detail, mixing plain item fields (price, counts, store, shipping) with a
 * parallel set of sixteen oneAction-prefixed fields and three lists of nested beans. Only some
 * fields have getters; the rest can be set but not read back through this class. Every count
 * except fbNum and oneActionFbNum is a string, so readers must parse it. Field names mix camelCase
 * and underscores, and Java serialization records them exactly as written.
 */
package com.torvevik.module.manager.bean;

import java.io.Serializable;
import java.util.List;
import com.torvevik.module.sendFlash.bean.SendFlashDetailPicTextBean;
import com.torvevik.module.sendFlash.bean.SendFlashDetailTopPicBean;

public class UnitaryDetailsBean implements Serializable {

	/**
	 * Set-only, like createTime, num, pref_price, price, sale_num, seq, serverTel, ship_address,
	 * spec, storePic and type.
	 */
	private String content;
	private String createTime;
	/**
	 * One of only two int fields, the other being oneActionFbNum; both read 0 when never set.
	 */
	private int fbNum;
	private String id;
	private String mid;
	private String myYetBuyNum;
	private String nickName;
	private String num;
	/**
	 * The oneAction fields run through oneActionUid; only FbNum, Id, JoinNum, Period, PrizeNo and
	 * ProductId have getters, and the other ten are set-only.
	 */
	private String oneActionCreateTime;
	private String oneActionDelflag;
	private String oneActionEndTime;
	private int oneActionFbNum;
	private String oneActionId;
	private String oneActionJoinNum;
	private String oneActionMid;
	private String oneActionOrderId;
	private String oneActionPeriod;
	private String oneActionPic;
	private String oneActionPrizeNo;
	private String oneActionProductId;
	private String oneActionPublishTime;
	private String oneActionStatus;
	private String oneActionTitle;
	private String oneActionUid;
	/**
	 * pic and prizePic have getters, while oneActionPic and storePic are set-only.
	 */
	private String pic;
	/**
	 * Body sections as SendFlashDetailPicTextBean entries; null until set, and the setter keeps
	 * the caller's list itself, so later changes to that list show here.
	 */
	private List<SendFlashDetailPicTextBean> picList;
	/**
	 * Top pictures as SendFlashDetailTopPicBean entries, also null until set.
	 */
	private List<SendFlashDetailTopPicBean> picMainList;
	private String pref_price;
	private String price;
	/**
	 * Entries of UnitaryDetailPrizeNumListBean; null until set.
	 */
	private List<UnitaryDetailPrizeNumListBean> prizeNumList;
	private String prizePic;
	private String publishTime;
	private String sale_num;
	private String seq;
	private String serverTel;
	private String ship_address;
	private String spec;
	/**
	 * status and oneActionStatus are separate strings, and only status has a getter.
	 */
	private String status;
	private String storeName;
	private String storePic;
	/**
	 * Held as a string; parse it before doing any arithmetic.
	 */
	private String surplus_num;
	/**
	 * title has a getter while oneActionTitle is set-only, so readers get only the plain item
	 * title.
	 */
	private String title;
	private String type;
	private String yetBuyNum;

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getFbNum() {
		return fbNum;
	}

	public void setFbNum(int fbNum) {
		this.fbNum = fbNum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMyYetBuyNum() {
		return myYetBuyNum;
	}

	public void setMyYetBuyNum(String myYetBuyNum) {
		this.myYetBuyNum = myYetBuyNum;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setOneActionCreateTime(String oneActionCreateTime) {
		this.oneActionCreateTime = oneActionCreateTime;
	}

	public void setOneActionDelflag(String oneActionDelflag) {
		this.oneActionDelflag = oneActionDelflag;
	}

	public void setOneActionEndTime(String oneActionEndTime) {
		this.oneActionEndTime = oneActionEndTime;
	}

	public int getOneActionFbNum() {
		return oneActionFbNum;
	}

	public void setOneActionFbNum(int oneActionFbNum) {
		this.oneActionFbNum = oneActionFbNum;
	}

	public String getOneActionId() {
		return oneActionId;
	}

	public void setOneActionId(String oneActionId) {
		this.oneActionId = oneActionId;
	}

	public String getOneActionJoinNum() {
		return oneActionJoinNum;
	}

	public void setOneActionJoinNum(String oneActionJoinNum) {
		this.oneActionJoinNum = oneActionJoinNum;
	}

	public void setOneActionMid(String oneActionMid) {
		this.oneActionMid = oneActionMid;
	}

	public void setOneActionOrderId(String oneActionOrderId) {
		this.oneActionOrderId = oneActionOrderId;
	}

	public String getOneActionPeriod() {
		return oneActionPeriod;
	}

	public void setOneActionPeriod(String oneActionPeriod) {
		this.oneActionPeriod = oneActionPeriod;
	}

	public void setOneActionPic(String oneActionPic) {
		this.oneActionPic = oneActionPic;
	}

	public String getOneActionPrizeNo() {
		return oneActionPrizeNo;
	}

	public void setOneActionPrizeNo(String oneActionPrizeNo) {
		this.oneActionPrizeNo = oneActionPrizeNo;
	}

	public String getOneActionProductId() {
		return oneActionProductId;
	}

	public void setOneActionProductId(String oneActionProductId) {
		this.oneActionProductId = oneActionProductId;
	}

	public void setOneActionPublishTime(String oneActionPublishTime) {
		this.oneActionPublishTime = oneActionPublishTime;
	}

	public void setOneActionStatus(String oneActionStatus) {
		this.oneActionStatus = oneActionStatus;
	}

	public void setOneActionTitle(String oneActionTitle) {
		this.oneActionTitle = oneActionTitle;
	}

	public void setOneActionUid(String oneActionUid) {
		this.oneActionUid = oneActionUid;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	/**
	 * The list getters return the stored reference, not a copy, so edits made through them change
	 * this bean.
	 */
	public List<SendFlashDetailPicTextBean> getPicList() {
		return picList;
	}

	public void setPicList(List<SendFlashDetailPicTextBean> picList) {
		this.picList = picList;
	}

	public List<SendFlashDetailTopPicBean> getPicMainList() {
		return picMainList;
	}

	public void setPicMainList(List<SendFlashDetailTopPicBean> picMainList) {
		this.picMainList = picMainList;
	}

	public void setPref_price(String pref_price) {
		this.pref_price = pref_price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public List<UnitaryDetailPrizeNumListBean> getPrizeNumList() {
		return prizeNumList;
	}

	public void setPrizeNumList(List<UnitaryDetailPrizeNumListBean> prizeNumList) {
		this.prizeNumList = prizeNumList;
	}

	public String getPrizePic() {
		return prizePic;
	}

	public void setPrizePic(String prizePic) {
		this.prizePic = prizePic;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setSale_num(String sale_num) {
		this.sale_num = sale_num;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setServerTel(String serverTel) {
		this.serverTel = serverTel;
	}

	public void setShip_address(String ship_address) {
		this.ship_address = ship_address;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setStorePic(String storePic) {
		this.storePic = storePic;
	}

	public String getSurplus_num() {
		return surplus_num;
	}

	public void setSurplus_num(String surplus_num) {
		this.surplus_num = surplus_num;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * yetBuyNum is separate from myYetBuyNum; each has its own getter and setter.
	 */
	public String getYetBuyNum() {
		return yetBuyNum;
	}

	public void setYetBuyNum(String yetBuyNum) {
		this.yetBuyNum = yetBuyNum;
	}
}
