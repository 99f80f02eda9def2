package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Orders: confirm (prices from the store), create (from one product or the cart, with an address), list by
 * status, detail, the status moves the order screens ask for, delete, the badge counts; payment start
 * (WeChat/Alipay data, the order stays unpaid until {@link Store#reportPayment}) and the third method; reviews
 * of delivered items.
 * <p>
 * Status: 1 待付款, 2 待发货, 3 待收货, 4 已完成, 5 已取消, 6 取消订单审核中, 7 申请退款审核中. A new order of a 惠民送 product
 * (type 1) is cash on delivery (货到付款) and starts at 2, as does a free bottle of water (the user's first) and a
 * 福币 exchange (type 4, paid in coins); the others (gifts, water) start at 1.
 */
class OrderApi {
	static void register(BackendServer s) {
		s.route("order/oneConfirmOrder.do", c -> {
			List<Line> lines = lines(c, c.user());
			List<Map<String, Object>> products = new ArrayList<>();
			for (Line l : lines) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("title", l.p.title);
				m.put("pic", l.p.pic);
				m.put("pref_price", l.price);
				m.put("num", String.valueOf(l.num));
				products.add(m);
			}
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("orderPrice", sum(lines));
			r.put("storeName", c.store.storeName);
			r.put("storePic", c.store.storePic);
			r.put("productList", products);
			return r;
		});
		s.route("order/oneAddOrder.do", c -> {
			Store.Account a = c.user();
			List<Line> lines = lines(c, a);
			double sum = sum(lines);
			Store.Address addr;
			try {
				addr = AddressApi.find(c.store, a.id, c.str("addressId"));
			} catch (Fail f) {
				throw new Fail("您还没有选择地址");
			}
			double sent;
			try {
				sent = Double.parseDouble(c.str("order_Price"));
			} catch (NumberFormatException e) {
				sent = -1;
			}
			if (Math.abs(sent - sum) > 0.005)
				throw new Fail("商品价格已变动，请重新确认订单");
			Store.Order o = new Store.Order();
			o.type = lines.get(0).p.type;
			if ("4".equals(o.type)) {
				if (a.fbNum < sum)
					throw new Fail("您的福币不足");
				a.fbNum -= (int) sum;
				o.status = "2";
				o.supportmethod = "福币兑换";
			} else if ("1".equals(o.type)) {
				o.status = "2";
				o.supportmethod = "货到付款";
			} else if (sum == 0) {
				o.status = "2";
				o.supportmethod = "免费领取";
			} else {
				o.status = "1";
				o.supportmethod = "在线支付";
			}
			o.id = c.store.newId();
			o.orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
			o.uid = a.id;
			o.addressId = addr.id;
			o.userName = addr.name;
			o.mobile = addr.mobile;
			o.address = addr.parentAddress + addr.address;
			o.createTime = o.updateTime = now();
			o.sum = sum;
			for (Line l : lines) {
				Store.OrderItem it = new Store.OrderItem();
				it.id = c.store.newId();
				it.productId = l.p.id;
				it.title = l.p.title;
				it.img = l.p.pic;
				it.category = l.cate;
				it.price = l.price;
				it.num = l.num;
				o.items.add(it);
				l.p.sale_num += l.num;
				if ("1".equals(c.str("ifCart")))
					c.store.cart.removeIf(x -> x.uid.equals(a.id) && x.productId.equals(l.p.id) && x.category.equals(l.cate));
			}
			c.store.orders.add(o);
			return o.orderId;
		});
		// status "" = all; newest first; pageNumber/pageSize as sent. MyOrderBean keys.
		s.route("order/list.do", c -> {
			String uid = c.user().id;
			List<Map<String, Object>> all = new ArrayList<>();
			for (int i = c.store.orders.size() - 1; i >= 0; i--) {
				Store.Order o = c.store.orders.get(i);
				if (!o.uid.equals(uid) || !(c.str("status").isEmpty() || c.str("status").equals(o.status)))
					continue;
				List<Map<String, String>> items = new ArrayList<>();
				for (Store.OrderItem it : o.items) {
					Map<String, String> m = new LinkedHashMap<>();
					m.put("title", it.title);
					m.put("img", it.img);
					m.put("num", String.valueOf(it.num));
					m.put("realPay", money(it.price));
					m.put("category", it.category);
					items.add(m);
				}
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("orderId", o.orderId);
				m.put("type", Integer.parseInt(o.type));
				m.put("status", o.status);
				m.put("supportmethod", o.supportmethod);
				m.put("order_sumPrice", money(o.sum));
				m.put("img", c.store.storePic);
				m.put("orderDetailList", items);
				all.add(m);
			}
			return BackendServer.page(all, c.intParam("pageNumber", 1), c.intParam("pageSize", 10));
		});
		s.route("order/detail.do", c -> {
			Store.Order o = order(c);
			Map<String, Object> order = new LinkedHashMap<>();
			order.put("id", o.id);
			order.put("orderId", o.orderId);
			order.put("uid", o.uid);
			order.put("type", o.type);
			order.put("status", o.status);
			order.put("supportmethod", o.supportmethod);
			order.put("storePic", c.store.storePic);
			order.put("goods_sumPrice", money(o.sum));
			order.put("order_sumPrice", money(o.sum));
			order.put("addressId", o.addressId);
			order.put("userName", o.userName);
			order.put("mobile", o.mobile);
			order.put("address", o.address);
			order.put("createTime", o.createTime);
			order.put("updateTime", o.updateTime);
			List<Map<String, Object>> items = new ArrayList<>();
			for (Store.OrderItem it : o.items) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("id", it.id);
				m.put("orderId", o.orderId);
				m.put("productId", it.productId);
				m.put("title", it.title);
				m.put("img", it.img);
				m.put("price", it.price);
				m.put("realPay", money(it.price));
				m.put("num", String.valueOf(it.num));
				m.put("category", it.category);
				m.put("isEvaluate", it.isEvaluate);
				items.add(m);
			}
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("order", order);
			r.put("orderDetailList", items);
			r.put("serverTel", c.store.serverTel);
			return r;
		});
		// 5 cancel an unpaid order, 6 ask to cancel a cash-on-delivery order, 7 ask for a refund of a paid
		// one (both before shipping), 4 confirm receipt.
		s.route("order/updateStatus.do", c -> {
			Store.Order o = order(c);
			String to = c.str("status");
			boolean cod = "货到付款".equals(o.supportmethod);
			boolean ok = switch (to) {
			case "5" -> o.status.equals("1");
			case "6" -> o.status.equals("2") && cod;
			case "7" -> o.status.equals("2") && !cod;
			case "4" -> o.status.equals("3");
			default -> false;
			};
			if (!ok)
				throw new Fail("该订单当前不能进行此操作");
			o.status = to;
			o.updateTime = now();
			return Map.of();
		});
		s.route("order/delOrder.do", c -> {
			Store.Order o = order(c);
			if (!o.status.equals("4") && !o.status.equals("5"))
				throw new Fail("该订单当前不能删除");
			c.store.orders.remove(o);
			return Map.of();
		});
		// OrderGetNumBean keys (JsonUtil.getOrderNum).
		s.route("order/getNum.do", c -> {
			String uid = c.user().id;
			int pay = 0, send = 0, take = 0;
			for (Store.Order o : c.store.orders)
				if (o.uid.equals(uid)) {
					pay += o.status.equals("1") ? 1 : 0;
					send += o.status.equals("2") ? 1 : 0;
					take += o.status.equals("3") ? 1 : 0;
				}
			Map<String, String> r = new LinkedHashMap<>();
			r.put("waitPayNum", String.valueOf(pay));
			r.put("waitSendNum", String.valueOf(send));
			r.put("waitTake", String.valueOf(take));
			r.put("waitEvaluteNum", String.valueOf(toReview(c.store, uid).size()));
			r.put("cartNum", String.valueOf(ShopApi.cartNum(c.store, uid)));
			return r;
		});

		// payType 1: the WeChat PayReq fields (PayPlatForm.wxJsonParse); 2: the Alipay order string. Nothing
		// is paid here: the order stays 待付款 until the platform reports the payment.
		s.route("pay/begin.do", c -> {
			Store.Order o = order(c);
			if (!o.status.equals("1"))
				throw new Fail("该订单已支付或已取消");
			String type = c.str("payType");
			if (type.equals("1")) {
				Map<String, String> p = new TreeMap<>();
				p.put("appid", c.store.appKey.get("appKey"));
				p.put("partnerid", "1900000109");
				p.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
				p.put("package", "Sign=WXPay");
				p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
				p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
				p.put("sign", md5(p.toString()));
				o.payType = type;
				return p;
			}
			if (type.equals("2")) {
				String info = "out_trade_no=\"" + o.orderId + "\"&subject=\"" + o.items.get(0).title + "\"&total_fee=\""
						+ money(o.sum) + "\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
				o.payType = type;
				return info + "&sign=\"" + md5(info) + "\"&sign_type=\"MD5\"";
			}
			throw new Fail("请您选择支付方式");
		});
		// The third method: the order is recorded as cash on delivery and goes on to 待发货.
		s.route("order/nowPay.do", c -> {
			Store.Order o = order(c);
			if (!o.status.equals("1"))
				throw new Fail("该订单已支付或已取消");
			o.status = "2";
			o.supportmethod = "货到付款";
			o.updateTime = now();
			return o.orderId;
		});

		// The items of the user's completed orders not yet reviewed (WaitEvaluateListBean keys).
		s.route("productEvaluate/list.do", c -> {
			List<Map<String, String>> r = new ArrayList<>();
			for (Store.OrderItem it : toReview(c.store, c.user().id)) {
				Store.Order order = null;
				for (Store.Order o : c.store.orders)
					if (o.items.contains(it))
						order = o;
				Map<String, String> m = new LinkedHashMap<>();
				m.put("id", it.id);
				m.put("productId", it.productId);
				m.put("title", it.title);
				m.put("img", it.img);
				m.put("num", String.valueOf(it.num));
				m.put("realPay", money(order.sum));     // what was paid for the order
				r.add(m);
			}
			return r;
		});
		// id: the item (WaitEvaluateListBean.id). The review goes first in the product's list.
		s.route("productEvaluate/add.do", c -> {
			Store.Account a = c.user();
			Store.OrderItem item = null;
			for (Store.OrderItem it : toReview(c.store, a.id))
				if (it.id.equals(c.str("id")) && it.productId.equals(c.str("productId")))
					item = it;
			if (item == null)
				throw new Fail("该商品已评价");
			item.isEvaluate = "1";
			Map<String, String> e = new LinkedHashMap<>();
			e.put("content", c.str("content"));
			e.put("evaPics", c.str("evaPics"));
			e.put("isAnonymous", c.str("isAnonymous"));
			e.put("nickname", a.nickName == null ? a.mobile : a.nickName);
			e.put("pic", a.imgUrl == null ? "" : a.imgUrl);
			e.put("reply", "");
			e.put("time", now());
			ShopApi.product(c.store, item.productId).listEval.add(0, e);
			return Map.of();
		});
	}

	/** One product of an order being confirmed or created, at the unit price the store charges. */
	private static class Line {
		Store.Product p;
		int num;
		String cate;
		double price;
	}

	/** productIds, productNums and category: one value or parallel comma lists (the cart). */
	private static List<Line> lines(Call c, Store.Account a) throws Fail {
		String[] ids = c.str("productIds").split(","), nums = c.str("productNums").split(","),
				cates = c.str("category").split(",", -1);
		if (ids.length != nums.length)
			throw new Fail("参数错误");
		boolean freeWater = waterOrders(c.store, a.id) == 0;
		List<Line> lines = new ArrayList<>();
		for (int i = 0; i < ids.length; i++) {
			Line l = new Line();
			l.p = ShopApi.product(c.store, ids[i]);
			l.cate = ShopApi.category(l.p, i < cates.length ? cates[i] : "");
			try {
				l.num = Integer.parseInt(nums[i].trim());
			} catch (NumberFormatException e) {
				l.num = 0;
			}
			if (l.num < 1)
				throw new Fail("请选择购买数量");
			if (l.num > l.p.num - l.p.sale_num)
				throw new Fail("库存不足");
			l.price = "2".equals(l.p.type) && freeWater ? 0 : l.p.pref_price;
			lines.add(l);
		}
		return lines;
	}

	private static double sum(List<Line> lines) {
		double sum = 0;
		for (Line l : lines)
			sum += l.price * l.num;
		return Math.round(sum * 100) / 100.0;
	}

	/** The user's water orders that were not cancelled; before the first one a bottle is free. */
	static int waterOrders(Store store, String uid) {
		int n = 0;
		for (Store.Order o : store.orders)
			if (o.uid.equals(uid) && "2".equals(o.type) && !"5".equals(o.status))
				n++;
		return n;
	}

	private static List<Store.OrderItem> toReview(Store store, String uid) {
		List<Store.OrderItem> r = new ArrayList<>();
		for (Store.Order o : store.orders)
			if (o.uid.equals(uid) && o.status.equals("4"))
				for (Store.OrderItem it : o.items)
					if (it.isEvaluate.equals("0"))
						r.add(it);
		return r;
	}

	private static Store.Order order(Call c) throws Fail {
		String uid = c.user().id;
		for (Store.Order o : c.store.orders)
			if (o.uid.equals(uid) && o.orderId.equals(c.str("orderId")))
				return o;
		throw new Fail("订单不存在");
	}

	private static String money(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String md5(String s) {
		try {
			return HexFormat.of().withUpperCase()
					.formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
