package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The user's addresses (AddressListBean keys) and the region picker's list. */
class AddressApi {
	static void register(BackendServer s) {
		s.route("address/list.do", c -> {
			String uid = c.user().id;
			List<Store.Address> r = new ArrayList<>();
			for (Store.Address a : c.store.addresses)
				if (a.uid.equals(uid))
					r.add(a);
			return r;
		});
		// One wheel of counties, each as "province city county" text (AddressWheelView shows getAddress()).
		s.route("address/managerList.do", c -> {
			List<Map<String, String>> r = new ArrayList<>();
			for (Store.Region p : c.store.regions)
				for (Store.Region city : p.children)
					for (Store.Region county : city.children) {
						Map<String, String> m = new LinkedHashMap<>();
						m.put("id", county.id);
						m.put("address", p.name + city.name + county.name);
						m.put("parentAddress", p.name + city.name);
						r.add(m);
					}
			return r;
		});
		// An empty id adds, an id edits; the reply is the address id.
		s.route("address/add.do", c -> {
			String uid = c.user().id;
			String name = c.str("name").trim(), mobile = c.str("mobile").trim(), detail = c.str("address").trim();
			if (name.isEmpty())
				throw new Fail("请填写收货人");
			if (mobile.length() != 11)
				throw new Fail("手机号码格式不正确");
			if (detail.isEmpty())
				throw new Fail("请填写详细地址");
			String region = region(c.store, c.str("managerAddressId"));
			if (region == null)
				throw new Fail("请选择区/街道");
			Store.Address a;
			if (c.str("id").isEmpty()) {
				a = new Store.Address();
				a.id = c.store.newId();
				a.uid = uid;
				c.store.addresses.add(a);
			} else {
				a = find(c.store, uid, c.str("id"));
			}
			a.name = name;
			a.mobile = mobile;
			a.address = detail;
			a.managerAddressId = c.str("managerAddressId");
			a.parentAddress = region;
			return a.id;
		});
		s.route("address/delete.do", c -> {
			c.store.addresses.remove(find(c.store, c.user().id, c.str("addressId")));
			return Map.of();
		});
	}

	static Store.Address find(Store store, String uid, String id) throws Fail {
		for (Store.Address a : store.addresses)
			if (a.uid.equals(uid) && a.id.equals(id))
				return a;
		throw new Fail("地址不存在");
	}

	/** The full name of a county id ("甘肃省庆阳市西峰区"), null for an unknown id. */
	private static String region(Store store, String id) {
		for (Store.Region p : store.regions)
			for (Store.Region city : p.children)
				for (Store.Region county : city.children)
					if (county.id.equals(id))
						return p.name + city.name + county.name;
		return null;
	}
}
