/*
 * Mutable holder of one user's profile and session fields, with a getter and setter per field and
 * no logic or validation. All fields are Strings except money.
 */
package com.torvevik.common.data.mode.intercepter;

/**
 * 登录用户的信息，由 UserPrivacyModule.Load() 从 SharedPreferences 读出
 */
public class UserPrivacy {

	private String id;
	private String account;
	/**
	 * password and passwd are separate fields, so setting one leaves the other unchanged.
	 */
	private String password;
	/**
	 * imgUrl and portrait are also stored independently of each other.
	 */
	private String imgUrl;
	private String portrait;
	private String mobile;
	private String accountId;
	private String nickName;
	private String type;
	private String passwd;
	/**
	 * Boxed Double that stays null until set, so unboxing getMoney() into a double throws
	 * NullPointerException while it is unset.
	 */
	private Double money;
	private String token;
	private String score;
	private String sex;
	private String grade;
	/**
	 * Each name and id pair (city/cityId, country/countryId, province/provinceId) is set
	 * separately, and nothing keeps the two values consistent.
	 */
	private String city;
	private String cityId;
	private String country;
	private String countryId;
	private String province;
	private String provinceId;
	/**
	 * bind, loginStatue and isBroadcast are Strings, so checks on them compare text and must
	 * handle null.
	 */
	private String bind;
	private String loginStatue;
	private String roomid;
	private String commnuityNum;
	private String isBroadcast;

	public String getId() {
		return id;
	}

	/**
	 * Setters store the reference as given, with no trimming or checks. Every field starts null.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public Double getMoney() {
		return money;
	}

	/**
	 * Accepts null, which puts money back into the unset state.
	 */
	public void setMoney(Double money) {
		this.money = money;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getBind() {
		return bind;
	}

	public void setBind(String bind) {
		this.bind = bind;
	}

	public String getLoginStatue() {
		return loginStatue;
	}

	public void setLoginStatue(String loginStatue) {
		this.loginStatue = loginStatue;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public String getCommnuityNum() {
		return commnuityNum;
	}

	public void setCommnuityNum(String commnuityNum) {
		this.commnuityNum = commnuityNum;
	}

	public String getIsBroadcast() {
		return isBroadcast;
	}

	public void setIsBroadcast(String isBroadcast) {
		this.isBroadcast = isBroadcast;
	}
}
