package backend;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in's in-memory data. Gson fills it from seed.json beside this class (the JSON keys are the field
 * names); transient fields are the state requests build up. One Store per server, so each test starts fresh.
 * An area adds its seed data as a field here plus a key in seed.json, and its runtime state as transient fields.
 * Handlers run one at a time under the store's lock; a test that reads or changes the store from its own thread
 * synchronizes on it too, or uses the synchronized helpers below.
 */
public class Store {
	/** The key string the app's login code passes to AES.encrypt. */
	public String aesKey;
	/** The newest app version (version/check.do answers "Yes" when it is above the app's versionCode). */
	public Version version = new Version();
	/** product/ifTo.do; -Dbackend.ifToShop / -Dbackend.ifToAdlife override the seed. */
	public int ifToShop, ifToAdlife;
	/** version/appKey.do: {appKey, appSecret}. */
	public Map<String, String> appKey = new HashMap<>();
	public List<Account> accounts = new ArrayList<>();

	transient Map<String, Account> tokens = new HashMap<>();
	/** Tokens dropped by a newer login of the same account. */
	transient Map<String, Account> replaced = new HashMap<>();
	transient Set<String> nonces = new HashSet<>();
	/** mobile → sign from user/getsigncode.do; mobile → SMS code from user/getcode.do. */
	transient Map<String, String> signCodes = new HashMap<>(), smsCodes = new HashMap<>();

	// --- content ---
	/** News topics of the 看报 and 百事通 channels; type is the channel code (70003-70009) the fragments send. */
	public List<Topic> topics = new ArrayList<>();
	/** The public-number items of topic/publicIndex (SendFlashTopicBean keys plus their list type). */
	public List<PublicTopic> publicTopics = new ArrayList<>();
	/** 百事通 local listings (adlife). */
	public List<Listing> listings = new ArrayList<>();
	/** 趣播吧 videos (VideoListBean keys). */
	public List<Video> videos = new ArrayList<>();

	/** ReadNewspaperBean keys; newest publishDate first in the lists. */
	public static class Topic {
		public int id, readnum;
		public String type, title, pic, topicType, topicSource, publishDate, publishTime, content;
		public List<Pic> pics = new ArrayList<>();
	}

	public static class PublicTopic {
		public String id, pic, title, type, content;
	}

	/** AdLifeListBean keys plus the detail's text, top pictures (picList) and picture/text rows (detailList). */
	public static class Listing {
		public String id, title, address, phone, pic, content, createDate, pulishTime;
		public int rzTag, dbTag, readNum;
		public List<Pic> picList = new ArrayList<>();
		public List<PicText> detailList = new ArrayList<>();
	}

	public static class Pic {
		public String pic;
	}

	public static class PicText {
		public String content, pic;
	}

	public static class Video {
		public String id, content, pic;
		public int readNum;
	}

	// --- letters ---
	/** 鸡毛信 letters (LetterBean keys): type is the audience, 1 男, 0 女, 3 all; uid the sender's id. */
	public List<Letter> letters = new ArrayList<>();

	public static class Letter {
		public String id, uid, type, message, createDate;
	}

	public static class Version {
		public int versionCode;
		public String versionName, path, update_log;
	}

	/** Field names are the keys of the login reply (UserModule.loginResponse). */
	public static class Account {
		public String id, mobile, passwd, accountId, nickName, imgUrl, type, sex, token, createTime;
		public double money;
		/** 福币. */
		public int fbNum;
	}

	static Store load() {
		Store s;
		try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
			s = BackendServer.GSON.fromJson(r, Store.class);
		} catch (Exception e) {
			throw new IllegalStateException("backend/seed.json", e);
		}
		s.ifToShop = Integer.getInteger("backend.ifToShop", s.ifToShop);
		s.ifToAdlife = Integer.getInteger("backend.ifToAdlife", s.ifToAdlife);
		return s;
	}

	public synchronized Account account(String mobile) {
		for (Account a : accounts)
			if (mobile.equals(a.mobile))
				return a;
		return null;
	}

	/** The SMS code user/getcode.do last "sent" to this number (null if none is pending). */
	public synchronized String lastSmsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/** Gives the account a new token; its old token now answers 80000. */
	String login(Account a) {
		if (a.token != null) {
			tokens.remove(a.token);
			replaced.put(a.token, a);
		}
		a.token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(a.token, a);
		return a.token;
	}

	Account newAccount() {
		Account a = new Account();
		a.id = String.valueOf(accounts.size() + 1);
		a.createTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		accounts.add(a);
		return a;
	}
}
