/*
 * Holds one feed item's data: ids, author and community fields, counters, title and content,
 * keyword styling, a parallel set of source-prefixed fields, and picture lists. It computes
 * nothing; values go in through setters and come out through getters. The list adapter reads its
 * title, topic source, read count, topic type, pic and the first pics entry. Most String fields
 * start as empty strings, so an unset value reads as "" rather than null, while the lists and a
 * few other fields start null.
 */
package com.torvevik.module.readNewspaper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so writing an item also writes its pics and contentList entries, whose nested
 * classes declare Serializable as well.
 */
public class ReadNewspaperBean implements Serializable {
	/**
	 * String fields initialised to "" here return "" from their getters until a setter replaces
	 * them; a setter may still store null.
	 */
	private String accountId = "";
	/**
	 * int ids and counters default to 0 when never set.
	 */
	private int community_id;
	private String content = "";
	private String create_time = "";
	private int flowers_num;
	private int forward_num;
	private String headpic = "";
	private int id;
	private int isshare;
	private String nickname = "";
	private int praise_num;
	private int replies_num;
	private int report_num;
	private String share_content = "";
	/**
	 * Fields prefixed source_ or source parallel the unprefixed ones (accountId, community_id,
	 * create_time, headpic, nickname, topic_id, uid, location, type, topic fields, keywords,
	 * editor) and are stored and returned independently of them.
	 */
	private String source_accountId = "";
	private int source_community_id;
	private String source_create_time = "";
	private String source_headpic = "";
	private String source_nickname = "";
	private String source_location = "";
	private String title = "";
	private String html5Url = "";
	private String location = "";
	private String label = "";
	private int source_topic_id;
	private int source_uid;
	private int uid;
	/**
	 * isdown starts at 0 explicitly, the same value an int field gets by default.
	 */
	private int isdown=0;
	private String url = "";
	private String outurl = "";
	private String type = "";
	private String source_type = "";
	/**
	 * pics has no initialiser and stays null until setPics runs; the adapter's type 2 path reads
	 * pics.get(0), so it needs a non-empty list.
	 */
	private List<PicsEntity> pics;
	private String credit = "";
	private String credit_label_name = "";
	/**
	 * The adapter compares topicType with "2" to choose its layout; the empty default selects the
	 * second layout.
	 */
	private String topicType = "";
	private String topicKind = "";
	private String topicSource = "";
	private String keywords = "";
	/**
	 * keycolor and keyfontsize are kept as raw strings; nothing here parses them as a color or a
	 * size.
	 */
	private String keycolor="";
	private String keyfontsize="";
	private String exeEditor = "";
	/**
	 * contentList also starts null until setContentList runs.
	 */
	private List<NewsContentListEntity> contentList;
	private String sourceTopicType = "";
	private String sourceTopicSource = "";
	private String sourceKeywords = "";
	private String sourceKeycolor="";
	private String sourceKeyfontsize="";
	private String sourceTopicKind = "";
	private String sourceExeEditor = "";
	private String showflag = "";
	private String readflag = "";
	private String level = "";
	private String newestflag ="";
	private String issquare = "";
	/**
	 * pic, publishTime, publishDate, img and sortNumber have no initialiser and start null, unlike
	 * the empty-string fields above; the adapter's type 1 path calls startsWith on pic, so it
	 * needs a non-null value there.
	 */
	private String pic;
	/**
	 * readnum is printed by the adapter after the topic source; with no value set it shows 0.
	 */
	private int readnum;
	private String publishTime;

	private String publishDate;
	private String img;

	/**
	 * goodsId starts as "", while sortNumber below starts null.
	 */
	private String goodsId = "";

	private String sortNumber;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getNewestflag() {
		return newestflag;
	}
	public void setNewestflag(String newestflag) {
		this.newestflag = newestflag;
	}
	public String getHtml5Url() {
		return html5Url;
	}

	public void setHtml5Url(String html5Url) {
		this.html5Url = html5Url;
	}

	public String getSortNumber() {
		return sortNumber;
	}

	public void setSortNumber(String sortNumber) {
		this.sortNumber = sortNumber;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * The matching setReadnum appears further down, beside setSourceTopicSource.
	 */
	public int getReadnum() {
		return readnum;
	}

	public String getIssquare() {
		return issquare;
	}

	public void setIssquare(String issquare) {
		this.issquare = issquare;
	}
	
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getReadflag() {
		return readflag;
	}
	public void setReadflag(String readflag) {
		this.readflag = readflag;
	}
	public String getShowflag() {
		return showflag;
	}
	public void setShowflag(String showflag) {
		this.showflag = showflag;
	}
	public String getSourceTopicSource() {
		return sourceTopicSource;
	}
	public void setSourceTopicSource(String sourceTopicSource) {
		this.sourceTopicSource = sourceTopicSource;
	}
	public void setReadnum(int readnum) {
		this.readnum = readnum;
	}
	public String getSourceKeywords() {
		return sourceKeywords;
	}
	public void setSourceKeywords(String sourceKeywords) {
		this.sourceKeywords = sourceKeywords;
	}
	public String getSourceKeycolor() {
		return sourceKeycolor;
	}
	public void setSourceKeycolor(String sourceKeycolor) {
		this.sourceKeycolor = sourceKeycolor;
	}
	public String getSourceKeyfontsize() {
		return sourceKeyfontsize;
	}
	public void setSourceKeyfontsize(String sourceKeyfontsize) {
		this.sourceKeyfontsize = sourceKeyfontsize;
	}
	public String getSourceTopicKind() {
		return sourceTopicKind;
	}
	public void setSourceTopicKind(String sourceTopicKind) {
		this.sourceTopicKind = sourceTopicKind;
	}
	public String getSourceExeEditor() {
		return sourceExeEditor;
	}
	public void setSourceExeEditor(String sourceExeEditor) {
		this.sourceExeEditor = sourceExeEditor;
	}
	public String getSourceTopicType() {
		return sourceTopicType;
	}
	public void setSourceTopicType(String sourceTopicType) {
		this.sourceTopicType = sourceTopicType;
	}
	public String getExeEditor() {
		return exeEditor;
	}
	public void setExeEditor(String exeEditor) {
		this.exeEditor = exeEditor;
	}
	public List<NewsContentListEntity> getContentList() {
		return contentList;
	}
	public void setContentList(List<NewsContentListEntity> contentList) {
		this.contentList = contentList;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public String getKeyfontsize() {
		return keyfontsize;
	}
	public String getKeycolor() {
		return keycolor;
	}
	public void setKeycolor(String keycolor) {
		this.keycolor = keycolor;
	}
	public void setKeyfontsize(String keyfontsize) {
		this.keyfontsize = keyfontsize;
	}
	public String getOuturl() {
		return outurl;
	}
	public void setOuturl(String outurl) {
		this.outurl = outurl;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setCommunity_id(int community_id) {
		this.community_id = community_id;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setFlowers_num(int flowers_num) {
		this.flowers_num = flowers_num;
	}
	public void setForward_num(int forward_num) {
		this.forward_num = forward_num;
	}
	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsshare(int isshare) {
		this.isshare = isshare;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPraise_num(int praise_num) {
		this.praise_num = praise_num;
	}
	public void setReplies_num(int replies_num) {
		this.replies_num = replies_num;
	}
	public void setReport_num(int report_num) {
		this.report_num = report_num;
	}
	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}
	public void setSource_community_id(int source_community_id) {
		this.source_community_id = source_community_id;
	}
	public void setSource_create_time(String source_create_time) {
		this.source_create_time = source_create_time;
	}
	public void setSource_headpic(String source_headpic) {
		this.source_headpic = source_headpic;
	}
	public void setSource_nickname(String source_nickname) {
		this.source_nickname = source_nickname;
	}
	public void setSource_topic_id(int source_topic_id) {
		this.source_topic_id = source_topic_id;
	}
	public void setSource_uid(int source_uid) {
		this.source_uid = source_uid;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	/**
	 * Stores the given list reference as it is, so later changes to that list show through
	 * getPics.
	 */
	public void setPics(List<PicsEntity> pics) {
		this.pics = pics;
	}
	public String getAccountId() {
		return accountId;
	}

	public int getCommunity_id() {
		return community_id;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public int getFlowers_num() {
		return flowers_num;
	}

	public int getForward_num() {
		return forward_num;
	}

	public String getHeadpic() {
		return headpic;
	}

	public int getId() {
		return id;
	}

	public int getIsshare() {
		return isshare;
	}

	public String getNickname() {
		return nickname;
	}

	public int getPraise_num() {
		return praise_num;
	}

	public int getReplies_num() {
		return replies_num;
	}

	public int getReport_num() {
		return report_num;
	}

	public String getShare_content() {
		return share_content;
	}

	public int getSource_community_id() {
		return source_community_id;
	}

	public String getSource_create_time() {
		return source_create_time;
	}

	public String getSource_headpic() {
		return source_headpic;
	}

	public String getSource_nickname() {
		return source_nickname;
	}

	public int getSource_topic_id() {
		return source_topic_id;
	}

	public int getSource_uid() {
		return source_uid;
	}

	public String getTitle() {
		return title;
	}

	public int getUid() {
		return uid;
	}

	public int getIsdown() {
		return isdown;
	}

	public void setIsdown(int isdown) {
		this.isdown = isdown;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Returns null if setPics was never called.
	 */
	public List<PicsEntity> getPics() {
		return pics;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSource_accountId() {
		return source_accountId;
	}

	public void setSource_accountId(String source_accountId) {
		this.source_accountId = source_accountId;
	}
	public String getCredit_label_name() {
		return credit_label_name;
	}
	public void setCredit_label_name(String credit_label_name) {
		this.credit_label_name = credit_label_name;
	}
	public String getCredit() {
		return credit;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}
	public String getSource_location() {
		return source_location;
	}
	public void setSource_location(String source_location) {
		this.source_location = source_location;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSource_type() {
		return source_type;
	}
	public void setSource_type(String source_type) {
		this.source_type = source_type;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}

	@Override
	public String toString() {
		// The label reads CommunityDetailsBean, and only the fields from accountId through url
		// plus pics are printed; topic, keyword, type, location, credit, pic, readnum and the
		// later fields are left out, so two items differing only there print alike. The pics
		// entries print with Object's default toString, since PicsEntity does not override it.
		return "CommunityDetailsBean{" +
				"accountId='" + accountId + '\'' +
				", community_id=" + community_id +
				", content='" + content + '\'' +
				", create_time='" + create_time + '\'' +
				", flowers_num=" + flowers_num +
				", forward_num=" + forward_num +
				", headpic='" + headpic + '\'' +
				", id=" + id +
				", isshare=" + isshare +
				", nickname='" + nickname + '\'' +
				", praise_num=" + praise_num +
				", replies_num=" + replies_num +
				", report_num=" + report_num +
				", share_content='" + share_content + '\'' +
				", source_accountId='" + source_accountId + '\'' +
				", source_community_id=" + source_community_id +
				", source_create_time='" + source_create_time + '\'' +
				", source_headpic='" + source_headpic + '\'' +
				", source_nickname='" + source_nickname + '\'' +
				", source_topic_id=" + source_topic_id +
				", source_uid=" + source_uid +
				", title='" + title + '\'' +
				", uid=" + uid +
				", url='" + url + '\'' +
				", pics=" + pics +
				'}';
	}

	public String getTopicType() {
		return topicType;
	}

	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}

	public String getTopicKind() {
		return topicKind;
	}

	public void setTopicKind(String topicKind) {
		this.topicKind = topicKind;
	}

	public String getTopicSource() {
		return topicSource;
	}

	public void setTopicSource(String topicSource) {
		this.topicSource = topicSource;
	}

	/**
	 * Non-static inner class: each instance keeps a hidden reference to a ReadNewspaperBean and
	 * must be created through one, and serializing a PicsEntity also writes that enclosing bean.
	 */
	public class PicsEntity implements Serializable {
		private String pic;
		private String small_pic;
		private String type;
		private String video;
		/**
		 * width and height are floats defaulting to 0; nothing here ties them to the adapter's own
		 * 5:3 sizing.
		 */
		private float width;
		private float height;

		public String getVideo() {
			return video;
		}

		public void setVideo(String video) {
			this.video = video;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}
		public void setSmall_pic(String small_pic) {
			this.small_pic = small_pic;
		}
		public String getPic() {
			return pic;
		}
		public String getSmall_pic() {
			return small_pic;
		}

		public float getHeight() {
			return height;
		}

		public void setHeight(float height) {
			this.height = height;
		}

		public float getWidth() {
			return width;
		}

		public void setWidth(float width) {
			this.width = width;
		}
	}

	/**
	 * Also an inner class carrying the same reference to its enclosing bean; one entry pairs an id
	 * and topicContent text with its own list of pictures.
	 */
	public class NewsContentListEntity implements Serializable{
		private String id;
		/**
		 * contentPicList starts null until setContentPicList runs.
		 */
		private List<NewsContentPicListEntity> contentPicList;
		private String topicContent;

		public List<NewsContentPicListEntity> getContentPicList() {
			return contentPicList;
		}

		public void setContentPicList(
				List<NewsContentPicListEntity> contentPicList) {
			this.contentPicList = contentPicList;
		}

		public String getTopicContent() {
			return topicContent;
		}

		public void setTopicContent(String topicContent) {
			this.topicContent = topicContent;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

	/**
	 * Inner class for one picture of a content entry, holding an id plus full and small picture
	 * values, all null until set.
	 */
	public class NewsContentPicListEntity implements Serializable{
		private String id;
		private String pic;
		private String smallPic;
		public String getPic() {
			return pic;
		}
		public void setPic(String pic) {
			this.pic = pic;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getSmallPic() {
			return smallPic;
		}
		public void setSmallPic(String smallPic) {
			this.smallPic = smallPic;
		}
	}



}
