package backend;

import com.google.gson.JsonElement;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The 惠民送 shop: product lists by type, category and sort, banners and notices, categories, the legacy
 * 送闪 grid, product details (pictures, category chips, reviews) and the cart. Product pictures are paths
 * under "shopimg/" that this area answers with a small solid PNG (the app puts IMG_SERVE in front; banners,
 * which the app shows as they come, are sent as full URLs).
 */
class ShopApi {
	static void register(BackendServer s) {
		// type, productType (category id, "" = all), px: 1 sales, 2 default order, 3 price up, 4 price down.
		s.route("product/list.do", c -> {
			List<Store.Product> list = new ArrayList<>();
			for (Store.Product p : c.store.products)
				if (p.type.equals(c.str("type"))
						&& (c.str("productType").isEmpty() || c.str("productType").equals(p.productType)))
					list.add(p);
			Comparator<Store.Product> order = Comparator.comparingInt(p -> p.seq);
			switch (c.str("px")) {
			case "1":
				order = Comparator.comparingInt((Store.Product p) -> -p.sale_num);
				break;
			case "3":
				order = Comparator.comparingDouble(p -> p.pref_price);
				break;
			case "4":
				order = Comparator.comparingDouble((Store.Product p) -> -p.pref_price);
				break;
			}
			list.sort(order);
			List<Map<String, String>> r = new ArrayList<>();
			for (Store.Product p : BackendServer.page(list, c.intParam("pageNumber", 1), c.intParam("pageSize", 10))) {
				Map<String, String> m = new LinkedHashMap<>();
				m.put("id", p.id);
				m.put("title", p.title);
				m.put("pic", p.pic);
				m.put("price", num(p.price));
				m.put("pref_price", num(p.pref_price));
				m.put("sale_num", String.valueOf(p.sale_num));
				m.put("ship_address", p.ship_address);
				r.add(m);
			}
			return r;
		});
		s.route("product/cdgPicList.do", c -> {
			List<Map<String, String>> banners = new ArrayList<>(), notices = new ArrayList<>();
			for (String pic : c.store.banners.getOrDefault(c.str("type"), List.of()))
				banners.add(Map.of("pic", s.url() + pic));
			for (String line : c.store.notices.getOrDefault(c.str("type"), List.of()))
				notices.add(Map.of("content", line));
			return Map.of("bannerList", banners, "videoList", notices);
		});
		s.route("productType/list.do", c -> c.store.productTypes);
		s.route("product/typeList.do", c -> c.store.eggTypes);
		s.route("product/bmsPic.do", c -> Map.of("pic", c.store.bmsPic));
		// A productId picks the product; without one (the water screen) the first product of the type.
		s.route("product/detail.do", c -> {
			Store.Product p = null;
			for (Store.Product x : c.store.products)
				if (c.str("productId").isEmpty() ? x.type.equals(c.str("type")) : x.id.equals(c.str("productId"))) {
					p = x;
					break;
				}
			if (p == null)
				throw new Fail("商品不存在");
			Map<String, Object> product = new LinkedHashMap<>();
			product.put("id", p.id);
			product.put("type", p.type);
			product.put("title", p.title);
			product.put("spec", p.spec);
			product.put("content", p.content);
			product.put("pic", p.pic);
			product.put("price", p.price);
			product.put("pref_price", p.pref_price);
			product.put("num", p.num);
			product.put("sale_num", p.sale_num);
			product.put("ship_address", p.ship_address);
			product.put("fbNum", p.fbNum);
			product.put("seq", p.seq);
			product.put("status", "1");
			product.put("projectType", "1");
			List<Map<String, String>> mainPics = new ArrayList<>(), cates = new ArrayList<>();
			for (String pic : p.mainPics)
				mainPics.add(Map.of("pic", pic));
			for (String cate : p.cates)
				cates.add(Map.of("categoryName", cate));
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("product", product);
			r.put("listMainPic", mainPics);
			r.put("listDetailPic", p.detailPics);
			r.put("listCate", cates);
			r.put("listEval", p.listEval);
			r.put("serverTel", c.store.serverTel);
			Store.Account a = c.store.tokens.get(c.str("token"));
			r.put("buyNum", a == null ? 0 : OrderApi.waterOrders(c.store, a.id));
			return r;
		});

		s.route("cart/add.do", c -> {
			String uid = c.user().id;
			Store.Product p = product(c.store, c.str("productId"));
			String cate = category(p, c.str("category"));
			int n = c.intParam("num", 0);
			if (n < 1)
				throw new Fail("请选择购买数量");
			Store.CartItem item = null;
			for (Store.CartItem x : c.store.cart)
				if (x.uid.equals(uid) && x.productId.equals(p.id) && x.category.equals(cate))
					item = x;
			if (item == null) {
				item = new Store.CartItem();
				item.id = c.store.newId();
				item.uid = uid;
				item.productId = p.id;
				item.category = cate;
				c.store.cart.add(item);
			}
			if (item.num + n > p.num - p.sale_num)
				throw new Fail("库存不足");
			item.num += n;
			return item.id;
		});
		s.route("cart/list.do", c -> {
			String uid = c.user().id;
			List<Map<String, String>> r = new ArrayList<>();
			for (Store.CartItem x : c.store.cart)
				if (x.uid.equals(uid)) {
					Store.Product p = product(c.store, x.productId);
					Map<String, String> m = new LinkedHashMap<>();
					m.put("id", x.id);
					m.put("productId", p.id);
					m.put("title", p.title);
					m.put("pic", p.pic);
					m.put("pref_price", num(p.pref_price));
					m.put("num", String.valueOf(x.num));
					m.put("category", x.category);
					r.add(m);
				}
			return r;
		});
		// cartId: one id or a comma list.
		s.route("cart/delete.do", c -> {
			String uid = c.user().id;
			List<String> ids = List.of(c.str("cartId").split(","));
			c.store.cart.removeIf(x -> x.uid.equals(uid) && ids.contains(x.id));
			return Map.of();
		});
		s.route("cart/getCartNum.do", c -> String.valueOf(cartNum(c.store, c.user().id)));

		images(s);
	}

	static int cartNum(Store store, String uid) {
		int n = 0;
		for (Store.CartItem x : store.cart)
			if (x.uid.equals(uid))
				n++;
		return n;
	}

	static Store.Product product(Store store, String id) throws Fail {
		for (Store.Product p : store.products)
			if (p.id.equals(id))
				return p;
		throw new Fail("商品不存在");
	}

	/** The chosen category chip: "" only for a product without chips, otherwise one of its chips. */
	static String category(Store.Product p, String cate) throws Fail {
		if (p.cates.isEmpty() ? !cate.isEmpty() : !p.cates.contains(cate))
			throw new Fail("请选择商品种类");
		return cate;
	}

	/** 39.9 → "39.9", 40.0 → "40" (the 福币 list parses its price as an int). */
	static String num(double d) {
		return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
	}

	/** One route per "shopimg/…" path in the seed: a small solid PNG, its colour from the name. */
	private static void images(BackendServer s) {
		List<String> paths = new ArrayList<>();
		collect(BackendServer.GSON.toJsonTree(s.store()), paths);
		for (String path : paths)
			s.route(path, c -> BackendServer.png(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
	}

	private static void collect(JsonElement e, List<String> into) {
		if (e.isJsonObject())
			e.getAsJsonObject().entrySet().forEach(x -> collect(x.getValue(), into));
		else if (e.isJsonArray())
			e.getAsJsonArray().forEach(x -> collect(x, into));
		else if (e.isJsonPrimitive() && e.getAsString().startsWith("shopimg/"))
			into.addAll(List.of(e.getAsString().split(",")));
	}
}
