/*
 * Keeps user profile fields in the app-private SharedPreferences file named by USER_CONTEXT, plus
 * a separate file for the wantu token. Each save method writes its own subset of keys and mostly
 * skips empty arguments, so callers can update a few fields without erasing the others. Load reads
 * every key back into one shared UserPrivacy object, then both posts it to the handler given at
 * construction and returns it. Run as an AsyncTask, the class calls Load or clear off the main
 * thread when execute receives GET_USER_CACHE or CLEAR_USER_CACHE as its first parameter. All
 * writes use apply, so they reach disk asynchronously.
 */
package com.torvevik.common.data.mode;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.intercepter.UserPrivacy;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 保存用户相关信息
 */
public class UserPrivacyModule extends AsyncTask<Object, Object, Object> {

	/**
	 * Message code for the loaded profile; it equals GET_USER_CACHE (0x100), so the handler sees
	 * the same number that was used as the load command.
	 */
	private static final int User = 0x100;
	/**
	 * Receives the profile posted by Load; Load does not check it for null, so any instance that
	 * loads needs a non-null handler.
	 */
	private final Handler handler;

	public UserPrivacyModule(Handler handler) {
		this.handler = handler;
	}

	/**
	 * A single instance reused by every Load call: each call overwrites its fields and returns
	 * this same object, so a caller holding an earlier result also sees later loads.
	 */
	private UserPrivacy privacy = new UserPrivacy();

	public UserPrivacy getPrivacy() {
		return privacy;
	}

	// SharedPreferences的存储
	public static final String USER_CONTEXT = "hongbao";
	/**
	 * Names a separate preferences file, so clear, which edits only the USER_CONTEXT file, leaves
	 * the wantu token in place.
	 */
	public static final String WANTU_TOKEN = "wantu";
	public static final String ID = "id";
	private static final String ACCOUNT = "account";
	public static final String PASSWORD = "passwprd";
	private static final String IMGURL = "imgurl";
	public static final String MOBILE = "mobile";
	public static final String ACCOUNTID = "accountId";
	public final static String NICKNAME = "nickName";
	private static final String TYPE = "type";
	private static final String PASSWD = "passwd";
	private static final String MONEY = "money";
	private static final String TOKEN = "token";
	public static final String SEX = "sex";
	public static final String GRADE = "grade";
	public static final String SCORE = "score";
	public final static String CITY = "city";
	public final static String CITYID = "cityId";
	public final static String COUNTRY = "country";// 国家
	public final static String COUNTRYID = "countryId";// 国家ID
	public final static String PROVINCE = "province";// 省
	public final static String PROVINCEID = "provinceId";// 省Id
	public static final String WANTUTOKEN = "wantuToken";
	public static final String BIND = "bind";
	public static final String LOGINSTATUE = "loginStatue";
	public static final String ROOMID = "roomid";
	public static final String COMMUNITYNUM = "commnuityNum";
	public static final String ISBROADCAST = "isBroadcast";

	// 得到wantu的token
	public String getWantuToken() {
		// Returns an empty string until saveWantuToken has stored a non-empty token.
		SharedPreferences sp = YananApplication.getInstance()
				.getSharedPreferences(WANTU_TOKEN, Context.MODE_PRIVATE);
		return sp.getString(WANTUTOKEN, "");
	}

	/**
	 * Missing keys read as empty strings. The method does no threading of its own, so a direct
	 * call reads preferences on the caller's thread; doInBackground is what moves it off the main
	 * thread.
	 */
	public UserPrivacy Load() {
		SharedPreferences sp = YananApplication.getInstance()
				.getSharedPreferences(USER_CONTEXT, Activity.MODE_PRIVATE);

		privacy.setId(sp.getString(ID, ""));
		privacy.setAccount(sp.getString(ACCOUNT, ""));
		privacy.setPassword(sp.getString(PASSWORD, ""));
		privacy.setImgUrl(sp.getString(IMGURL, ""));
		// The one stored IMGURL value fills both imgUrl and portrait.
		privacy.setPortrait(sp.getString(IMGURL, ""));
		privacy.setMobile(sp.getString(MOBILE, ""));
		privacy.setAccountId(sp.getString(ACCOUNTID, ""));
		privacy.setNickName(sp.getString(NICKNAME, ""));
		privacy.setType(sp.getString(TYPE, ""));
		privacy.setPasswd(sp.getString(PASSWD, ""));
		// Money is stored as text. A missing key gives "0" and so 0.0, and save writes US-format
		// text such as "12.50", which Double.valueOf parses; any stored text that is not a number
		// would throw NumberFormatException here.
		privacy.setMoney(Double.valueOf(sp.getString(MONEY, "0")));
		privacy.setToken(sp.getString(TOKEN, ""));
		privacy.setScore(sp.getString(SCORE, ""));
		privacy.setSex(sp.getString(SEX, ""));
		privacy.setGrade(sp.getString(GRADE, ""));
		privacy.setCity(sp.getString(CITY, ""));
		privacy.setCityId(sp.getString(CITYID, ""));
		privacy.setCountry(sp.getString(COUNTRY, ""));
		privacy.setCountryId(sp.getString(COUNTRYID, ""));
		privacy.setProvince(sp.getString(PROVINCE, ""));
		privacy.setProvinceId(sp.getString(PROVINCEID, ""));
		privacy.setBind(sp.getString(BIND, ""));
		privacy.setLoginStatue(sp.getString(LOGINSTATUE, ""));
		privacy.setRoomid(sp.getString(ROOMID, ""));
		privacy.setCommnuityNum(sp.getString(COMMUNITYNUM, ""));
		privacy.setIsBroadcast(sp.getString(ISBROADCAST, ""));
		// The handler receives the message on its own thread, with what set to User and obj set to
		// the shared privacy object, which a later Load will overwrite.
		Message message = new Message();
		message.obj = privacy;
		message.what = User;
		handler.sendMessage(message);
		return privacy;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast unboxes an Integer, so an empty array or a parameter of another type throws
		// here. Commands other than the two below do nothing, and the method returns null in every
		// case, so onPostExecute never gets a result.
		int cmd = (int) params[0];
		switch (cmd) {
		case GET_USER_CACHE:
			Load();
			break;
		case CLEAR_USER_CACHE:
			clear();
			break;
		}
		return null;
	}

	/**
	 * Commands for execute: 0x100 loads and 0x102 clears.
	 */
	public static final int GET_USER_CACHE = 0x100;
	public static final int CLEAR_USER_CACHE = GET_USER_CACHE + 2;

	// 用户退出时清除信息，但是不清除登录帐号
	private void clear() {
		// Blanks every profile key except ACCOUNT. Money is set to "0" rather than "" so that Load
		// can still parse it, as 0.0.
		SharedPreferences sp = YananApplication.getInstance()
				.getSharedPreferences(USER_CONTEXT, Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(ID, "");
		editor.putString(PASSWORD, "");
		editor.putString(MOBILE, "");
		editor.putString(ACCOUNTID, "");
		editor.putString(NICKNAME, "");
		editor.putString(IMGURL, "");
		editor.putString(PASSWD, "");
		editor.putString(TYPE, "");
		editor.putString(MONEY, "0");
		editor.putString(TOKEN, "");
		editor.putString(SEX, "");
		editor.putString(GRADE, "");
		editor.putString(SCORE, "");
		editor.putString(CITY, "");
		editor.putString(CITYID, "");
		editor.putString(COUNTRY, "");
		editor.putString(COUNTRYID, "");
		editor.putString(PROVINCE, "");
		editor.putString(PROVINCEID, "");
		editor.putString(BIND, "");
		editor.putString(LOGINSTATUE, "");
		editor.putString(ROOMID, "");
		editor.putString(COMMUNITYNUM, "");
		editor.putString(ISBROADCAST, "");
		// The application cache is cleared before apply runs; apply then writes all the blanked
		// values in one batch.
		YananApplication.getInstance().clearCache();
		editor.apply();

	}

	/**
	 * The password and passwd arguments are not written, so no password is kept on the device.
	 * Null or empty arguments leave the stored value untouched, so this method cannot blank a
	 * field. A money value of exactly 0 is likewise skipped, which keeps the previous balance.
	 * Writes go to the "hongbao" file and are applied asynchronously.
	 */
	public void save(String id, String account, String password,
			String mobile, String accountid, String uname, String nickName,
			String imgUrl, String type, String passwd, double money,
			String token, String bind, String loginStatue,String roomid,String commnuityNum,String isBroadcast) {
		SharedPreferences sp = YananApplication.getInstance()
				.getSharedPreferences(USER_CONTEXT, Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		// 当参数为空的时候不保存
		if (!TextUtils.isEmpty(id)) {
			editor.putString(ID, id);
		}
		if (!TextUtils.isEmpty(account)) {
			editor.putString(ACCOUNT, account);
		}
		if (!TextUtils.isEmpty(mobile)) {
			editor.putString(MOBILE, mobile);
		}
		if (!TextUtils.isEmpty(accountid)) {
			editor.putString(ACCOUNTID, accountid);
		}
		if (!TextUtils.isEmpty(mobile)) {
			editor.putString(MOBILE, mobile);
		}
		if (!TextUtils.isEmpty(uname)) {
			editor.putString("uname", uname);
		}
		if (!TextUtils.isEmpty(nickName)) {
			editor.putString(NICKNAME, nickName);
		}
		if (!TextUtils.isEmpty(imgUrl)) {
			editor.putString(IMGURL, imgUrl);
		}
		if (!TextUtils.isEmpty(type)) {
			editor.putString(TYPE, type);
		}
		if (money != 0) {
			// US symbols force a '.' separator whatever the device locale, which keeps the text
			// parseable by Load. The pattern "0.00" rounds to two places, so 3.456 becomes "3.46"
			// and 1234.5 becomes "1234.50", with no grouping separator.
			DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
			editor.putString(MONEY, df.format(money));
		}
		if (!TextUtils.isEmpty(token)) {
			editor.putString(TOKEN, token);
		}
		if (!TextUtils.isEmpty(bind)) {
			editor.putString(BIND, bind);
		}
		if (!TextUtils.isEmpty(loginStatue)) {
			editor.putString(LOGINSTATUE, loginStatue);
		}
		if (!TextUtils.isEmpty(roomid)) {
			editor.putString(ROOMID, roomid);
		}
		if (!TextUtils.isEmpty(commnuityNum)) {
			editor.putString(COMMUNITYNUM, commnuityNum);
		}
		if (!TextUtils.isEmpty(isBroadcast)) {
			editor.putString(ISBROADCAST, isBroadcast);
		}
		// If every argument was empty, apply has nothing to write and the file is unchanged.
		editor.apply();
	}

	// 保存wantu的token
	public void saveWantuToken(String wantuToken) {
		SharedPreferences sp = YananApplication.getInstance()
				.getSharedPreferences(WANTU_TOKEN, Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		// An empty token is not written, so the previous token stays; this method cannot clear it.
		if (!TextUtils.isEmpty(wantuToken)) {
			editor.putString(WANTUTOKEN, wantuToken);
		}
		editor.apply();
	}

	// 单独保存登录帐号；密码不保存在设备上
	public void saveUserInfo(String accountid, String password, String token,
			String bind, String loginStatue) {
		// Only login-related keys are touched, and the password argument is never put.
		SharedPreferences sp = YananApplication.getInstance()
				.getSharedPreferences(USER_CONTEXT, Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		if (!TextUtils.isEmpty(accountid)) {
			// The same accountid fills both MOBILE and ACCOUNTID, replacing any mobile number
			// written earlier by save.
			editor.putString(MOBILE, accountid);
		}
		if (!TextUtils.isEmpty(accountid)) {
			editor.putString(ACCOUNTID, accountid);
		}
		if (!TextUtils.isEmpty(token)) {
			editor.putString(TOKEN, token);
		}
		if (!TextUtils.isEmpty(bind)) {
			editor.putString(BIND, bind);
		}
		if (!TextUtils.isEmpty(loginStatue)) {
			editor.putString(LOGINSTATUE, loginStatue);
		}
		editor.apply();
	}

	// 保存用户修改之后的信息
	public void saveUpdate(String nickname, String imgUrl, String sex,
			String city, String cityId, String country, String countryId,
			String province, String provinceId, String bind) {
		// Sex, nickname, avatar and bind follow the skip-if-empty rule, but the six location keys
		// below are always written.
		SharedPreferences sp = YananApplication.getInstance()
				.getSharedPreferences(USER_CONTEXT, Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		if (!TextUtils.isEmpty(sex)) {
			editor.putString(SEX, sex);
		}
		if (!TextUtils.isEmpty(nickname)) {
			editor.putString(NICKNAME, nickname);
		}
		if (!TextUtils.isEmpty(imgUrl)) {
			editor.putString(IMGURL, imgUrl);
		}
		// These six keys are put even when empty: an empty string blanks the field, and a null
		// argument removes the key, which Load then reads back as an empty string.
		editor.putString(CITY, city);
		editor.putString(CITYID, cityId);
		editor.putString(COUNTRY, country);
		editor.putString(COUNTRYID, countryId);
		editor.putString(PROVINCE, province);
		editor.putString(PROVINCEID, provinceId);
		if (!TextUtils.isEmpty(bind)) {
			editor.putString(BIND, bind);
		}
		editor.apply();
	}

	// 单独保存头像url
	public void UpdateimgUrl(String imgUrl) {
		SharedPreferences sp = YananApplication.getInstance()
				.getSharedPreferences(USER_CONTEXT, Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		if (!TextUtils.isEmpty(imgUrl)) {
			editor.putString(IMGURL, imgUrl);
		}
		editor.apply();
	}

	// 保存等级，经验值
	public void UpdateGradeScore(String grade, String score) {
		// Grade and score are checked separately, so either one can be updated on its own.
		SharedPreferences sp = YananApplication.getInstance()
				.getSharedPreferences(USER_CONTEXT, Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		if (!TextUtils.isEmpty(grade)) {
			editor.putString(GRADE, grade);
		}
		if (!TextUtils.isEmpty(score)) {
			editor.putString(SCORE, score);
		}
		editor.apply();
	}

	// 依次保存用户登录的信息
	public void save1(String sex, String grade, String score, String city,
			String cityId, String country, String countryId, String province,
			String provinceId, String bind, String loginStatue) {
		// Every argument is skipped when empty, so unlike saveUpdate this method never blanks
		// location fields.
		SharedPreferences sp = YananApplication.getInstance()
				.getSharedPreferences(USER_CONTEXT, Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		if (!TextUtils.isEmpty(sex)) {
			editor.putString(SEX, sex);
		}
		if (!TextUtils.isEmpty(grade)) {
			editor.putString(GRADE, grade);
		}
		if (!TextUtils.isEmpty(score)) {
			editor.putString(SCORE, score);
		}
		if (!TextUtils.isEmpty(city)) {
			editor.putString(CITY, city);
		}
		if (!TextUtils.isEmpty(cityId)) {
			editor.putString(CITYID, cityId);
		}
		if (!TextUtils.isEmpty(country)) {
			editor.putString(COUNTRY, country);
		}
		if (!TextUtils.isEmpty(countryId)) {
			editor.putString(COUNTRYID, countryId);
		}
		if (!TextUtils.isEmpty(province)) {
			editor.putString(PROVINCE, province);
		}
		if (!TextUtils.isEmpty(provinceId)) {
			editor.putString(PROVINCEID, provinceId);
		}
		if (!TextUtils.isEmpty(bind)) {
			editor.putString(BIND, bind);
		}
		if (!TextUtils.isEmpty(loginStatue)) {
			editor.putString(LOGINSTATUE, loginStatue);
		}
		editor.apply();
	}
}
