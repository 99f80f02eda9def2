package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The 我的 tab: profile update, the media upload token, the 福袋/换一换 images, and the sign-in calendar. */
class ProfileApi {
	static void register(BackendServer s) {
		for (Store.UserPic p : s.store().userPics)
			LotteryApi.image(s, p.pic);

		s.route("user/update.do", c -> {
			Store.Account a = c.user();
			// The app sends pic "" when the avatar was not changed.
			if (!c.str("nickname").isEmpty())
				a.nickName = c.str("nickname");
			if (!c.str("pic").isEmpty())
				a.imgUrl = c.str("pic");
			if (!c.str("sex").isEmpty())
				a.sex = c.str("sex");
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("nickname", a.nickName);
			r.put("pic", a.imgUrl);
			r.put("sex", a.sex);
			return r;
		});
		s.route("user/getImgToken.do", c -> Map.of("token", UUID.randomUUID().toString().replace("-", "")));
		s.route("product/userPicList.do", c -> c.store.userPics);
		s.route("sign/list.do", c -> {
			Store.Account a = c.user();
			Map<String, Integer> signed = c.store.signs.getOrDefault(a.id, new HashMap<>());
			LocalDate today = LocalDate.now();
			List<Integer> days = new ArrayList<>();
			int count = 0;
			for (int d = 1; d <= today.lengthOfMonth(); d++) {
				Integer coins = signed.get(today.withDayOfMonth(d).toString());
				days.add(coins == null ? 0 : coins);
				if (coins != null)
					count++;
			}
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("year", String.valueOf(today.getYear()));
			r.put("month", String.valueOf(today.getMonthValue()));
			r.put("date", String.valueOf(count));
			r.put("nowSign", signed.containsKey(today.toString()) ? 1 : 0);
			r.put("signList", days);
			return r;
		});
		s.route("sign/sign.do", c -> {
			Store.Account a = c.user();
			Map<String, Integer> signed = c.store.signs.computeIfAbsent(a.id, k -> new HashMap<>());
			String today = LocalDate.now().toString();
			if (signed.containsKey(today))
				throw new Fail("今天已经签到过了，明天再来吧");
			signed.put(today, c.store.signCoins);
			a.fbNum += c.store.signCoins;
			return Map.of();
		});
	}
}
