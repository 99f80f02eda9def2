package backend;

import java.util.Map;

/** One request as a handler sees it: its form fields (query and urlencoded body), the caller and the store. */
public class Call {
	public final Map<String, String> params;
	public final Store store;

	Call(Map<String, String> params, Store store) {
		this.params = params;
		this.store = store;
	}

	/** The field's value, "" when missing (the app sends a null value as the text "null"). */
	public String str(String name) {
		String v = params.get(name);
		return v == null || v.equals("null") ? "" : v;
	}

	public int intParam(String name, int def) {
		try {
			return Integer.parseInt(str(name).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The account of the "token" field: 70000 when missing or unknown, 80000 when a newer login replaced it. */
	public Store.Account user() throws Fail {
		String token = str("token");
		Store.Account a = store.tokens.get(token);
		if (a != null)
			return a;
		if (store.replaced.containsKey(token))
			throw new Fail(80000, "您的账号已在其他设备登录");
		throw new Fail(70000, "请先登录");
	}
}
