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
	/** "resource/…" path → the bytes the media stand-in uploaded there. */
	transient Map<String, byte[]> uploads = new HashMap<>();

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

	// --- manager: profile, sign-in, 福币夺宝 ---
	/** Coins (Account.fbNum) one sign-in adds. */
	public int signCoins;
	/** product/userPicList.do: the 福袋 and 换一换 images of the 我的 tab. */
	public List<UserPic> userPics = new ArrayList<>();
	/** The draws, one per period; a product's earlier periods are its past draws (oneAction/agoWinRecord.do). */
	public List<Draw> draws = new ArrayList<>();
	/** Winners' posts (晒单), oldest first. */
	public List<Sun> suns = new ArrayList<>();
	/** account id → signed date (yyyy-MM-dd) → coins it gave. */
	transient Map<String, Map<String, Integer>> signs = new HashMap<>();

	/** Field names are the keys of ProductUserPicListBean. */
	public static class UserPic {
		public String pic;
		public int type;
	}

	/** One period of a draw, with its product. Numbers are sold in order from 10000001; prizeNo is set when the last one goes. */
	public static class Draw {
		public String id, productId, title, content, pic, storeName, spec, price, publishTime;
		/** The top pictures (picMainList). */
		public List<String> pics = new ArrayList<>();
		/** The picture-and-text details (picList). */
		public List<Detail> details = new ArrayList<>();
		/** period; joinNum = numbers in all; fbNum = coins per number. */
		public int period, joinNum, fbNum;
		public List<Join> joins = new ArrayList<>();
		public String prizeNo = "", openTime = "";
		/** The winner's prize order: 2 待发货, 3 待收货, 4 received. */
		public int orderStatus;
		public boolean sunned;

		int sold() {
			int n = 0;
			for (Join j : joins)
				n += j.num;
			return n;
		}

		/** The join holding the winning number (null while the draw is open). */
		Join winner() {
			int first = 10000001;
			for (Join j : joins) {
				if (!prizeNo.isEmpty() && Integer.parseInt(prizeNo) < first + j.num)
					return j;
				first += j.num;
			}
			return null;
		}
	}

	public static class Detail {
		public String pic, description;
	}

	/** One purchase of numbers: num numbers, following those of the joins before it. */
	public static class Join {
		public String uid, nickname, pic, add_time, addressId;
		public int num;
	}

	/** A winner's post; field names are the keys of TheSunListBean where they match. */
	public static class Sun {
		public String actionId, uid, nickname, img, content, pics, createDate;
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

	// --- shop: addresses, express, products, cart, orders, reviews ---
	/** The customer-service phone the shop and express replies carry. */
	public String serverTel;
	/** The shop every order is sold by (PayOrder's store row). */
	public String storeName, storePic;
	/** address/managerList.do: provinces > cities > counties; a county is what an address picks. */
	public List<Region> regions = new ArrayList<>();
	/** Sent parcels (express/getUserExpressList.do); express/expressEventAdd.do adds one. */
	public List<Parcel> parcels = new ArrayList<>();
	/** productType/list.do (NTbkItem keys). */
	public List<Map<String, String>> productTypes = new ArrayList<>();
	/** product/typeList.do (SendFlashEggType keys) and product/bmsPic.do's picture. */
	public List<EggType> eggTypes = new ArrayList<>();
	public String bmsPic;
	/** product/cdgPicList.do by type: banner pictures and notice lines. */
	public Map<String, List<String>> banners = new HashMap<>(), notices = new HashMap<>();
	public List<Product> products = new ArrayList<>();

	public transient List<Address> addresses = new ArrayList<>();
	public transient List<ExpressEvent> expressEvents = new ArrayList<>();
	transient List<CartItem> cart = new ArrayList<>();
	transient List<Order> orders = new ArrayList<>();
	transient int nextId = 1000;

	public static class EggType {
		public int type;
		public String typePic;
	}

	public static class Region {
		public String id, name;
		public List<Region> children = new ArrayList<>();
	}

	/** Keys of AddressListBean (uid is the owner). */
	public static class Address {
		public String id, name, mobile, address, managerAddressId, parentAddress;
		public transient String uid;
	}

	/** A pickup request; its id is the pickup code. Status 0 while fresh, 1 once it has expired. */
	public static class ExpressEvent {
		public int id;
		public String uid, addressId, sendUser, mobile;
		public long created;
	}

	/** Keys of UserSendExpressList, plus the tracking state and steps express/info.do answers. */
	public static class Parcel {
		public String id, uid, expressEventId, expressCompanyId, waybillNum, createDate, expressName, time, state;
		public List<Map<String, String>> steps = new ArrayList<>();
	}

	/** type: 0 SLLove gift, 1 惠民送 mall (cash on delivery), 2 bottled water, 4 福币 exchange. */
	public static class Product {
		public String id, type, productType, title, spec, content, pic, ship_address;
		public double price, pref_price;
		public int num, sale_num, fbNum, seq;
		public List<String> mainPics = new ArrayList<>(), cates = new ArrayList<>();
		public List<Map<String, String>> detailPics = new ArrayList<>();
		/** EvaluateListBean keys: content, evaPics, isAnonymous, nickname, pic, reply, time. */
		public List<Map<String, String>> listEval = new ArrayList<>();
	}

	static class CartItem {
		String id, uid, productId, category;
		int num;
	}

	/** Status: 1 待付款, 2 待发货, 3 待收货, 4 已完成, 5 已取消, 6 取消审核中, 7 退款审核中. */
	static class Order {
		String id, orderId, uid, type, status, supportmethod, payType = "", addressId, userName, mobile, address,
				createTime, updateTime;
		double sum;
		List<OrderItem> items = new ArrayList<>();
	}

	static class OrderItem {
		String id, productId, title, img, category, isEvaluate = "0";
		double price;
		int num;
	}

	String newId() {
		return String.valueOf(++nextId);
	}

	/** The merchant ships a paid or cash-on-delivery order: 待发货 (2) becomes 待收货 (3). */
	public synchronized boolean shipOrder(String orderId) {
		for (Order o : orders)
			if (o.orderId.equals(orderId) && "2".equals(o.status)) {
				o.status = "3";
				return true;
			}
		return false;
	}

	/**
	 * The payment platform reports a WeChat or Alipay payment that pay/begin.do started: the order leaves
	 * 待付款 (1) for 待发货 (2).
	 */
	public synchronized boolean reportPayment(String orderId) {
		for (Order o : orders)
			if (o.orderId.equals(orderId) && "1".equals(o.status) && !o.payType.isEmpty()) {
				o.status = "2";
				o.supportmethod = "1".equals(o.payType) ? "微信支付" : "支付宝";
				return true;
			}
		return false;
	}

	/** An order's status code (null for an unknown order id). */
	public synchronized String orderStatus(String orderId) {
		for (Order o : orders)
			if (o.orderId.equals(orderId))
				return o.status;
		return null;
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
