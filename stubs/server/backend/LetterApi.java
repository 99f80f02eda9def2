package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** 鸡毛信: send a letter to an audience (1 男, 0 女, 3 all) and pick up a random one meant for yours. */
class LetterApi {
	private static final Random RANDOM = new Random();

	static void register(BackendServer s) {
		s.route("letter/add.do", c -> {
			Store.Account a = c.user();
			if (c.str("message").trim().isEmpty())
				throw new Fail("请输入发信内容");
			Store.Letter l = new Store.Letter();
			l.id = String.valueOf(c.store.letters.size() + 1);
			l.uid = a.id;
			l.type = c.str("type");
			l.message = c.str("message");
			l.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			c.store.letters.add(l);
			return Map.of();
		});
		// A letter for the chosen audience ("type" as YananApplication.messageType sends it) or for all (3),
		// never one of the caller's own.
		s.route("letter/getLetter.do", c -> {
			Store.Account a = c.user();
			List<Store.Letter> found = new ArrayList<>();
			for (Store.Letter l : c.store.letters)
				if (!l.uid.equals(a.id) && (l.type.equals(c.str("type")) || l.type.equals("3")))
					found.add(l);
			if (found.isEmpty())
				return Map.of();     // no letter: a success without a uid, which the app shows as 暂无信件
			return found.get(RANDOM.nextInt(found.size()));
		});
	}
}
