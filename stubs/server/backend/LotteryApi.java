package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 福币夺宝: the draws (one per period), their joiners and past winners, buying numbers with coins, the user's
 * records and the winners' posts (晒单). Also the "lotteryimg/..." pictures: each seeded path answers a tiny
 * solid PNG (the app puts NetworkConstants.IMG_SERVE in front of such paths).
 */
class LotteryApi {
	static final int FIRST_NO = 10000001;

	static void register(BackendServer s) {
		Store st = s.store();
		for (Store.Draw d : st.draws) {
			image(s, d.pic);
			for (String p : d.pics)
				image(s, p);
			for (Store.Detail p : d.details)
				image(s, p.pic);
			for (Store.Join j : d.joins)
				image(s, j.pic);
		}
		for (Store.Sun p : st.suns) {
			image(s, p.img);
			for (String pic : p.pics.split(","))
				image(s, pic);
		}

		s.route("oneAction/list.do", c -> {
			List<Map<String, Object>> r = new ArrayList<>();
			for (Store.Draw d : c.store.draws) {
				if (d != latest(c.store, d.productId))
					continue;
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("id", d.id);
				m.put("title", d.title);
				m.put("pic", d.pic);
				m.put("fbNum", String.valueOf(d.fbNum));
				m.put("joinNum", String.valueOf(d.joinNum));
				m.put("yetNum", String.valueOf(d.sold()));
				m.put("needNum", String.valueOf(d.joinNum - d.sold()));
				r.add(m);
			}
			return BackendServer.page(r, c.intParam("pageNumber", 1), c.intParam("pageSize", 10));
		});
		s.route("oneAction/detail.do", c -> {
			Store.Draw d = draw(c, "actionId");
			Store.Account me = c.store.tokens.get(c.str("token"));
			Map<String, Object> product = new LinkedHashMap<>();
			product.put("id", d.productId);
			product.put("title", d.title);
			product.put("content", d.content);
			product.put("pic", d.pic);
			product.put("price", d.price);
			product.put("pref_price", d.price);
			product.put("spec", d.spec);
			product.put("storeName", d.storeName);
			product.put("storePic", d.pic);
			product.put("mid", "1");
			product.put("status", "1");
			product.put("type", "2");
			product.put("num", String.valueOf(d.joinNum));
			product.put("surplus_num", String.valueOf(d.joinNum - d.sold()));
			product.put("sale_num", String.valueOf(d.sold()));
			product.put("createTime", d.publishTime);
			Store.Join w = d.winner();
			Map<String, Object> action = new LinkedHashMap<>();
			action.put("id", d.id);
			action.put("productId", d.productId);
			action.put("title", d.title);
			action.put("pic", d.pic);
			action.put("period", String.valueOf(d.period));
			action.put("joinNum", String.valueOf(d.joinNum));
			action.put("fbNum", d.fbNum);
			action.put("status", w == null ? "0" : "1");
			action.put("delflag", "0");
			action.put("mid", "1");
			action.put("prizeNo", d.prizeNo);
			action.put("uid", w == null ? "" : w.uid);
			action.put("createTime", d.publishTime);
			action.put("publishTime", d.openTime);
			action.put("endTime", d.openTime);
			List<Map<String, String>> mainPics = new ArrayList<>();
			for (String p : d.pics)
				mainPics.add(Map.of("pic", p));
			List<Map<String, String>> myNos = new ArrayList<>();
			int no = FIRST_NO;
			for (Store.Join j : d.joins) {
				for (int i = 0; i < j.num; i++, no++)
					if (me != null && me.id.equals(j.uid))
						myNos.add(Map.of("prizeNum", String.valueOf(no)));
			}
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("product", product);
			r.put("oneAction", action);
			r.put("picMainList", mainPics);
			r.put("picList", d.details);
			r.put("prizeNumList", myNos);
			r.put("nickName", w == null ? "" : w.nickname);
			r.put("pic", w == null ? "" : w.pic);
			r.put("fbNum", me == null ? 0 : me.fbNum);
			r.put("yetBuyNum", String.valueOf(d.sold()));
			r.put("myYetBuyNum", String.valueOf(myNos.size()));
			r.put("publishTime", d.publishTime);
			return r;
		});
		s.route("oneAction/yetJoinList.do", c -> {
			List<Map<String, Object>> r = new ArrayList<>();
			for (Store.Join j : draw(c, "actionId").joins) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("nickname", j.nickname);
				m.put("joinNum", String.valueOf(j.num));
				m.put("add_time", j.add_time);
				r.add(m);
			}
			Collections.reverse(r);
			return BackendServer.page(r, c.intParam("pageNumber", 1), c.intParam("pageSize", 10));
		});
		s.route("oneAction/agoWinRecord.do", c -> {
			List<Map<String, Object>> r = new ArrayList<>();
			for (Store.Draw d : c.store.draws) {
				Store.Join w = d.winner();
				if (!d.productId.equals(c.str("productId")) || w == null)
					continue;
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("period", String.valueOf(d.period));
				m.put("prizeNo", d.prizeNo);
				m.put("nickname", w.nickname);
				m.put("openTime", d.openTime);
				r.add(m);
			}
			r.sort((a, b) -> Integer.parseInt((String) b.get("period")) - Integer.parseInt((String) a.get("period")));
			return BackendServer.page(r, c.intParam("pageNumber", 1), c.intParam("pageSize", 10));
		});
		s.route("oneAction/add.do", c -> {
			Store.Account a = c.user();
			Store.Draw d = draw(c, "actionId");
			int num = c.intParam("num", 0);
			int left = d.joinNum - d.sold();
			if (num <= 0)
				throw new Fail("请选择参与人次");
			if (left == 0)
				throw new Fail("本期已满，活动结束");
			if (num > left)
				throw new Fail("本期只剩" + left + "人次");
			if (a.fbNum < num * d.fbNum)
				throw new Fail("福币不够了哦");
			a.fbNum -= num * d.fbNum;
			Store.Join j = new Store.Join();
			j.uid = a.id;
			j.nickname = a.nickName;
			j.pic = a.imgUrl == null ? "" : a.imgUrl;
			j.num = num;
			j.addressId = c.str("addressId");
			j.add_time = now();
			d.joins.add(j);
			if (num == left) {
				// Seeded by the draw's id, so a given draw always picks the same number.
				d.prizeNo = String.valueOf(FIRST_NO + new Random(d.id.hashCode()).nextInt(d.joinNum));
				d.openTime = now();
				d.orderStatus = 2;
			}
			return Map.of();
		});
		s.route("oneAction/myJoinRecord.do", c -> {
			Store.Account a = c.user();
			boolean wonOnly = "0".equals(c.str("type"));
			List<Map<String, Object>> r = new ArrayList<>();
			for (Store.Draw d : c.store.draws) {
				int mine = 0;
				for (Store.Join j : d.joins)
					if (a.id.equals(j.uid))
						mine += j.num;
				Store.Join w = d.winner();
				boolean won = w != null && a.id.equals(w.uid);
				if (mine == 0 || wonOnly && !won)
					continue;
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("id", d.id);
				m.put("title", d.title);
				m.put("pic", d.pic);
				m.put("period", String.valueOf(d.period));
				m.put("myJoinNum", String.valueOf(mine));
				m.put("prizeNo", d.prizeNo);
				m.put("ifWining", w == null ? "2" : won ? "1" : "0");
				m.put("orderStatus", won ? d.orderStatus : 0);
				m.put("ifSun", won && d.sunned ? "1" : "0");
				m.put("syween", 0);
				r.add(m);
			}
			Collections.reverse(r);
			return BackendServer.page(r, c.intParam("pageNumber", 1), c.intParam("pageSize", 10));
		});
		s.route("oneAction/theSunList.do", c -> {
			String actionId = c.str("actionId");
			List<Map<String, Object>> r = new ArrayList<>();
			for (Store.Sun p : c.store.suns) {
				if (!actionId.isEmpty() && !actionId.equals(p.actionId))
					continue;
				Store.Draw d = find(c.store, p.actionId);
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("nickname", p.nickname);
				m.put("img", p.img);
				m.put("content", p.content);
				m.put("pics", p.pics);
				m.put("createDate", p.createDate);
				m.put("title", d == null ? "" : d.title);
				m.put("period", d == null ? "" : String.valueOf(d.period));
				r.add(m);
			}
			Collections.reverse(r);
			return BackendServer.page(r, c.intParam("pageNumber", 1), c.intParam("pageSize", 10));
		});
		s.route("oneAction/addTheSun.do", c -> {
			Store.Account a = c.user();
			Store.Draw d = draw(c, "actionId");
			Store.Join w = d.winner();
			if (w == null || !a.id.equals(w.uid))
				throw new Fail("您没有抢中本期，不能晒单");
			if (d.sunned)
				throw new Fail("本期已晒单");
			Store.Sun p = new Store.Sun();
			p.actionId = d.id;
			p.uid = a.id;
			p.nickname = a.nickName;
			p.img = a.imgUrl == null ? "" : a.imgUrl;
			p.content = c.str("content");
			p.pics = c.str("pics");
			p.createDate = now();
			c.store.suns.add(p);
			d.sunned = true;
			return Map.of();
		});
	}

	private static Store.Draw find(Store st, String id) {
		for (Store.Draw d : st.draws)
			if (d.id.equals(id))
				return d;
		return null;
	}

	private static Store.Draw draw(Call c, String field) throws Fail {
		Store.Draw d = find(c.store, c.str(field));
		if (d == null)
			throw new Fail("活动不存在");
		return d;
	}

	/** The product's newest period: the one the card list shows. */
	private static Store.Draw latest(Store st, String productId) {
		Store.Draw best = null;
		for (Store.Draw d : st.draws)
			if (d.productId.equals(productId) && (best == null || d.period > best.period))
				best = d;
		return best;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Routes a "lotteryimg/..." path to a small PNG of one colour taken from the path. */
	static void image(BackendServer s, String path) {
		if (path == null || !path.startsWith("lotteryimg/"))
			return;
		BackendServer.Raw png = BackendServer.png(0x404040 | path.hashCode() & 0xBFBFBF);
		s.route(path, c -> png);
	}
}
