package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Content: news topics by channel (看报 topic/toindex, 百事通 topic/list), public-number items, local listings
 * (adlife), videos, the H5 pages the app opens in its WebView, and the images the seed's picture paths name.
 */
class ContentApi {
	/** topic/toindex and topic/list send no page size; the server's page is this many topics. */
	static final int TOPIC_PAGE = 3;

	static void register(BackendServer s) {
		// 看报: {topics, pageNow, pageNumber}; pageNumber is the page the next "load more" asks for, and pageNow
		// is "2" after a first page, when the app takes its publishDate from the top row.
		s.route("topic/toindex", c -> {
			int page = Math.max(c.intParam("pageNumber", 1), 1);
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("topics", topics(c, page));
			r.put("pageNow", String.valueOf(page + 1));
			r.put("pageNumber", String.valueOf(page + 1));
			return r;
		});
		// 百事通 news tabs: {topicList, isNew, pageNumber}; isNew is "2" when a first page holds topics newer
		// than the publishDate sent (always on the first load, which sends none), else "1".
		s.route("topic/list", c -> {
			int page = Math.max(c.intParam("pageNumber", 1), 1);
			List<Store.Topic> list = topics(c, page);
			String since = c.str("publishDate");
			boolean fresh = page == 1 && !list.isEmpty() && list.get(0).publishDate.compareTo(since) > 0;
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("topicList", list);
			r.put("isNew", fresh ? "2" : "1");
			r.put("pageNumber", String.valueOf(page + 1));
			return r;
		});
		s.route("topic/publicIndex", c -> {
			List<Store.PublicTopic> list = new ArrayList<>();
			for (Store.PublicTopic t : c.store.publicTopics)
				if (t.type.equals(c.str("type")))
					list.add(t);
			return BackendServer.page(list, c.intParam("pageNumber", 1), c.intParam("pageSize", 10));
		});
		s.route("adlife/list.do", c -> {
			List<Map<String, Object>> list = new ArrayList<>();
			for (Store.Listing l : c.store.listings) {
				if (!l.title.contains(c.str("title")))
					continue;
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("id", l.id);
				m.put("title", l.title);
				m.put("address", l.address);
				m.put("phone", l.phone);
				m.put("pic", l.pic);
				m.put("rzTag", l.rzTag);
				m.put("dbTag", l.dbTag);
				list.add(m);
			}
			return BackendServer.page(list, c.intParam("pageNumber", 1), c.intParam("pageSize", 10));
		});
		s.route("adlife/detail.do", c -> {
			Store.Listing l = listing(c, c.str("id"));
			l.readNum++;
			Map<String, Object> adlife = new LinkedHashMap<>();
			adlife.put("id", l.id);
			adlife.put("title", l.title);
			adlife.put("address", l.address);
			adlife.put("phone", l.phone);
			adlife.put("pic", l.pic);
			adlife.put("content", l.content);
			adlife.put("createDate", l.createDate);
			adlife.put("pulishTime", l.pulishTime);
			adlife.put("readNum", l.readNum);
			adlife.put("status", "1");
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("adlife", adlife);
			r.put("picList", l.picList);
			r.put("detailList", l.detailList);
			return r;
		});
		s.route("video/list.do", c -> BackendServer.page(c.store.videos, c.intParam("pageNumber", 1), c.intParam("pageSize", 10)));

		// H5 pages. Opening a detail page counts one read.
		s.route("public/topicDetail", c -> {
			Store.Topic t = topic(c, c.str("id"));
			t.readnum++;
			return BackendServer.html(t.title, "<p>" + t.topicSource + " " + t.publishDate + " 阅读" + t.readnum + "</p><p>"
					+ t.content + "</p>");
		});
		s.route("public/share", c -> {
			Store.Topic t = topic(c, c.str("id"));
			return BackendServer.html(t.title, "<p>" + t.content + "</p>");
		});
		s.route("video/detail.do", c -> {
			Store.Video v = video(c, c.str("videoId"));
			v.readNum++;
			return BackendServer.html(v.content, "<img src=\"" + s.url() + v.pic + "\"><p>播放" + v.readNum + "次</p>");
		});
		s.route("video/share.do", c -> {
			Store.Video v = video(c, c.str("videoId"));
			return BackendServer.html(v.content, "<img src=\"" + s.url() + v.pic + "\">");
		});
		s.route("adlife/share.do", c -> {
			Store.Listing l = listing(c, c.str("adlifeId"));
			return BackendServer.html(l.title, "<p>地址：" + l.address + "</p><p>电话：" + l.phone + "</p><p>" + l.content + "</p>");
		});
		s.route("adlife/share", c -> {
			for (Store.PublicTopic t : c.store.publicTopics)
				if (t.id.equals(c.str("id")))
					return BackendServer.html(t.title, "<p>" + t.content + "</p>");
			throw new Fail("内容不存在");
		});
		s.route("oneAction/toHelp.do", c -> BackendServer.html("帮助",
				"<p>福币夺宝：每件商品分成若干份，用福币参与，每份一个号码；份数满后开奖，中奖号码的参与者得到商品。</p>"));
		s.route("oneAction/toUserXy.do", c -> BackendServer.html("用户协议",
				"<p>参与福币夺宝即表示您同意本协议。福币不可兑换现金，奖品以实物为准。</p>"));
		s.route("product/fbH5.do", c -> BackendServer.html("关于福币",
				"<p>福币是平台的积分，签到、购物可获得福币，可用于福币兑换和福币夺宝。</p>"));

		// Images: "img/content.png?c=RRGGBB", a small solid PNG of that colour (grey without one).
		s.route("img/content.png", c -> {
			try {
				return BackendServer.png(Integer.parseInt(c.str("c"), 16));
			} catch (NumberFormatException e) {
				return BackendServer.png(0x808080);
			}
		});
	}

	/**
	 * One page of the channel's topics (the "type" field), newest first. Pages after the first hold only topics
	 * published at or before the publishDate sent, so topics added since the first page don't shift them.
	 */
	private static List<Store.Topic> topics(Call c, int page) {
		String since = c.str("publishDate");
		List<Store.Topic> list = new ArrayList<>();
		for (Store.Topic t : c.store.topics)
			if (t.type.equals(c.str("type")) && (page == 1 || since.isEmpty() || t.publishDate.compareTo(since) <= 0))
				list.add(t);
		list.sort(Comparator.comparing((Store.Topic t) -> t.publishDate).reversed());
		return BackendServer.page(list, page, TOPIC_PAGE);
	}

	private static Store.Topic topic(Call c, String id) throws Fail {
		for (Store.Topic t : c.store.topics)
			if (String.valueOf(t.id).equals(id))
				return t;
		throw new Fail("内容不存在");
	}

	private static Store.Video video(Call c, String id) throws Fail {
		for (Store.Video v : c.store.videos)
			if (v.id.equals(id))
				return v;
		throw new Fail("视频不存在");
	}

	private static Store.Listing listing(Call c, String id) throws Fail {
		for (Store.Listing l : c.store.listings)
			if (l.id.equals(id))
				return l;
		throw new Fail("信息不存在");
	}
}
