package backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** App-level endpoints: the update check, the share app keys and the tab flags. */
class AppApi {
	static void register(BackendServer s) {
		s.route("version/check.do", c -> {
			Store.Version v = c.store.version;
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("update", v.versionCode > c.intParam("version", 0) ? "Yes" : "No");
			r.put("versionName", v.versionName);
			r.put("path", v.path.startsWith("http") ? v.path : s.url() + v.path);
			r.put("update_log", v.update_log);
			return r;
		});
		// The installer package that check.do points at (a path of this server): bytes standing for the new version.
		Store.Version v = s.store().version;
		if (!v.path.startsWith("http"))
			s.route(v.path, c -> new BackendServer.Raw("application/vnd.android.package-archive",
					("stand-in package " + v.versionName).getBytes(StandardCharsets.UTF_8)));
		s.route("version/appKey.do", c -> c.store.appKey);
		s.route("product/ifTo.do", c -> {
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("ifToShop", c.store.ifToShop);
			r.put("ifToAdlife", c.store.ifToAdlife);
			return r;
		});
	}
}
