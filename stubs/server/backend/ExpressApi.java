package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Courier pickup: the user's pickup code, pickup requests (each adds a sent parcel), the parcel list and its
 * tracking steps.
 */
class ExpressApi {
	/** A pickup code is good for a day; after that it reads as expired (status 1). */
	static final long CODE_LIFE = 24 * 3600 * 1000L;

	static void register(BackendServer s) {
		// SendExpressNumber keys; id 0 when the user never asked for a pickup.
		s.route("express/getExpress.do", c -> {
			Store.Account a = c.user();
			Store.ExpressEvent e = latest(c.store, a.id);
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("id", e == null ? 0 : e.id);
			r.put("uid", a.id);
			r.put("status", e != null && expired(e) ? 1 : 0);
			if (e != null) {
				r.put("addressId", e.addressId);
				r.put("sendUser", e.sendUser);
				r.put("mobile", e.mobile);
			}
			r.put("serverTel", c.store.serverTel);
			return r;
		});
		s.route("express/expressEventAdd.do", c -> {
			Store.Account a = c.user();
			Store.Address addr = AddressApi.find(c.store, a.id, c.str("addressId"));
			Store.ExpressEvent last = latest(c.store, a.id);
			if (last != null && !expired(last))
				throw new Fail("取件员正在上门，请勿重复呼叫");
			Store.ExpressEvent e = new Store.ExpressEvent();
			e.id = 100000 + c.store.expressEvents.size() + 1;
			e.uid = a.id;
			e.addressId = addr.id;
			e.sendUser = addr.name;
			e.mobile = addr.mobile;
			e.created = System.currentTimeMillis();
			c.store.expressEvents.add(e);
			Date now = new Date(e.created);
			Store.Parcel p = new Store.Parcel();
			p.id = c.store.newId();
			p.uid = a.id;
			p.expressEventId = String.valueOf(e.id);
			p.expressCompanyId = "yuantong";
			p.expressName = "圆通速递";
			p.waybillNum = "YT" + (8800000000L + e.id);
			p.createDate = new SimpleDateFormat("yyyy-MM-dd").format(now);
			p.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
			p.state = "0";
			p.steps.add(Map.of("time", p.time, "context",
					"已下单，取件员正在前往" + addr.parentAddress + addr.address + "取件"));
			c.store.parcels.add(p);
			return String.valueOf(e.id);
		});
		// Newest first, pageNumber/pageSize as sent.
		s.route("express/getUserExpressList.do", c -> {
			String uid = c.user().id;
			List<Map<String, String>> mine = new ArrayList<>();
			for (int i = c.store.parcels.size() - 1; i >= 0; i--) {
				Store.Parcel p = c.store.parcels.get(i);
				if (!p.uid.equals(uid))
					continue;
				Map<String, String> m = new LinkedHashMap<>();
				m.put("id", p.id);
				m.put("expressEventId", p.expressEventId);
				m.put("expressCompanyId", p.expressCompanyId);
				m.put("waybillNum", p.waybillNum);
				m.put("createDate", p.createDate);
				m.put("expressName", p.expressName);
				m.put("time", p.time);
				mine.add(m);
			}
			return BackendServer.page(mine, c.intParam("pageNumber", 1), c.intParam("pageSize", 10));
		});
		s.route("express/delExpress.do", c -> {
			String uid = c.user().id;
			if (!c.store.parcels.removeIf(p -> p.uid.equals(uid) && p.id.equals(c.str("id"))))
				throw new Fail("快递记录不存在");
			return Map.of();
		});
		// LogisticsBean: the steps newest first; "" (a null bean: Logistics' empty state) when none are known.
		s.route("express/info.do", c -> {
			c.user();
			for (Store.Parcel p : c.store.parcels)
				if (p.waybillNum.equals(c.str("expressNumber")) && p.expressCompanyId.equals(c.str("expressId"))
						&& !p.steps.isEmpty()) {
					List<Map<String, String>> data = new ArrayList<>(p.steps);
					Collections.reverse(data);
					Map<String, Object> r = new LinkedHashMap<>();
					r.put("expressId", p.waybillNum);
					r.put("expressName", p.expressName);
					r.put("state", p.state);
					r.put("data", data);
					return r;
				}
			return "";
		});
	}

	private static Store.ExpressEvent latest(Store store, String uid) {
		Store.ExpressEvent last = null;
		for (Store.ExpressEvent e : store.expressEvents)
			if (e.uid.equals(uid))
				last = e;
		return last;
	}

	private static boolean expired(Store.ExpressEvent e) {
		return System.currentTimeMillis() - e.created > CODE_LIFE;
	}
}
