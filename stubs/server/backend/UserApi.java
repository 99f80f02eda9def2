/*
 * Registers account routes on the server that share state in c.store, each usable nonce, sign code
 * and SMS code being held there until one use removes it: getnonce must come before login, and
 * getsigncode before getcode, which must come before register or resetpassword. The login,
 * oauthlogin and getcode routes read their fields from the AES-decrypted "sign" parameter.
 */
package backend;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Accounts: nonce and login (AES "sign" payloads), third-party login, SMS codes, register, reset, logout. */
class UserApi {
	private static final Random RANDOM = new Random();

	static void register(BackendServer s) {
		s.route("user/getnonce.do", c -> {
			String nonce = UUID.randomUUID().toString();
			c.store.nonces.add(nonce);
			return Map.of("nonce", nonce);
		});
		s.route("user/login.do", c -> {
			JsonObject p = sign(c);
			if (!c.store.nonces.remove(str(p, "nonce")))
				throw new Fail("登录已失效，请重新登录");
			Store.Account a = c.store.account(str(p, "uname"));
			if (a == null || !a.passwd.equals(str(p, "password")))
				throw new Fail("账号或密码错误");
			c.store.login(a);
			return a;
		});
		s.route("user/oauthlogin.do", c -> {
			JsonObject p = sign(c);
			String uid = str(p, "accountId");
			if (uid.isEmpty())
				throw new Fail("授权失败");
			Store.Account a = null;
			for (Store.Account x : c.store.accounts)
				if (uid.equals(x.accountId))
					a = x;
			if (a == null) {
				a = c.store.newAccount();
				a.accountId = uid;
				a.nickName = str(p, "nickName");
				a.imgUrl = str(p, "pic");
			}
			c.store.login(a);
			return a;
		});
		s.route("user/getsigncode.do", c -> {
			String sign = UUID.randomUUID().toString().replace("-", "");
			c.store.signCodes.put(c.str("mobile"), sign);
			return Map.of("sign", sign);
		});
		s.route("user/getcode.do", c -> {
			JsonObject p = sign(c);
			String mobile = str(p, "mobile");
			if (mobile.isEmpty() || !str(p, "codeSign").equals(c.store.signCodes.remove(mobile)))
				throw new Fail("获取验证码失败，请重试");
			c.store.smsCodes.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
			return Map.of();
		});
		s.route("user/register.do", c -> {
			String mobile = c.str("mobile");
			checkSmsCode(c, mobile, c.str("code"));
			if (c.store.account(mobile) != null)
				throw new Fail("该手机号已注册");
			c.store.smsCodes.remove(mobile);
			Store.Account a = c.store.newAccount();
			a.mobile = mobile;
			a.passwd = c.str("passwd");
			a.nickName = mobile;
			a.type = "1";
			return a;
		});
		s.route("user/resetpassword.do", c -> {
			String mobile = c.str("mobile");
			checkSmsCode(c, mobile, c.str("verificationCode"));
			Store.Account a = c.store.account(mobile);
			if (a == null)
				throw new Fail("该手机号未注册");
			c.store.smsCodes.remove(mobile);
			a.passwd = c.str("password");
			return Map.of();
		});
		s.route("user/ifLogin.do", c -> {
			c.user();
			return Map.of();
		});
		s.route("user/getuserinfo.do", c -> {
			Store.Account a = c.user();
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("id", a.id);
			r.put("mobile", a.mobile);
			r.put("nickname", a.nickName);
			r.put("passwd", a.passwd);
			r.put("pic", a.imgUrl);
			r.put("sex", a.sex);
			r.put("token", a.token);
			r.put("projectType", "1");
			r.put("fbNum", String.valueOf(a.fbNum));
			r.put("createTime", a.createTime);
			r.put("updateTime", a.createTime);
			return r;
		});
		s.route("user/logout.do", c -> {
			Store.Account a = c.user();
			c.store.tokens.remove(a.token);
			a.token = null;
			return Map.of();
		});
	}

	private static void checkSmsCode(Call c, String mobile, String code) throws Fail {
		if (code.isEmpty() || !code.equals(c.store.smsCodes.get(mobile)))
			throw new Fail("验证码错误");
	}

	/**
	 * The "sign" field: the app URL-encodes AES.encrypt(json, key) before it is sent as a form field, so it is
	 * decoded once more here, then Base64, then AES/ECB/PKCS5Padding with the key string's UTF-8 bytes
	 * zero-padded (or cut) to 16 bytes, as common.utils.AES encrypts it.
	 */
	private static JsonObject sign(Call c) throws Fail {
		try {
			byte[] raw = c.store.aesKey.getBytes(StandardCharsets.UTF_8);
			byte[] key = new byte[16];
			System.arraycopy(raw, 0, key, 0, Math.min(raw.length, 16));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
			byte[] data = Base64.getMimeDecoder().decode(URLDecoder.decode(c.str("sign"), StandardCharsets.UTF_8));
			return BackendServer.GSON.fromJson(new String(cipher.doFinal(data), StandardCharsets.UTF_8), JsonObject.class);
		} catch (Exception e) {
			throw new Fail("参数错误");
		}
	}

	private static String str(JsonObject o, String name) {
		return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
	}
}
