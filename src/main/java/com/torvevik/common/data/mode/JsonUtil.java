/*
 * Turns server JSON payloads into the app's bean objects, with one static method per response
 * shape and no state shared between calls. Each method creates a new bean and copies scalar fields
 * with the org.json opt getters, so a missing key gives a default (empty string, 0, or NaN for
 * doubles) instead of throwing. Nested arrays are handed to GSONUtils.parseJson as raw JSON text,
 * together with a Gson TypeToken that names the list's element type. Several methods also read a
 * nested object such as adlife, product or oneAction and use it directly, so those keys must be
 * present.
 */
package com.torvevik.common.data.mode;

import com.google.gson.reflect.TypeToken;
import com.torvevik.common.utils.GSONUtils;
import com.torvevik.module.chickenFeatherMessage.LetterBean;
import com.torvevik.module.lifeInformation.bean.AdLifeDetailBean;
import com.torvevik.module.lifeInformation.bean.AdLifeDetailPicTextBean;
import com.torvevik.module.lifeInformation.bean.AdLifeDetailTopPicsBean;
import com.torvevik.module.main.bean.AppKeyBean;
import com.torvevik.module.manager.bean.OrderGetNumBean;
import com.torvevik.module.manager.bean.SignBean;
import com.torvevik.module.manager.bean.UnitaryDetailPrizeNumListBean;
import com.torvevik.module.manager.bean.UnitaryDetailsBean;
import com.torvevik.module.manager.bean.UserInforBean;
import com.torvevik.module.sendFlash.bean.CartShopDetailsBean;
import com.torvevik.module.sendFlash.bean.EvaluateListBean;
import com.torvevik.module.sendFlash.bean.OrderStoreProductBean;
import com.torvevik.module.sendFlash.bean.PresellBannerAndVideoBean;
import com.torvevik.module.sendFlash.bean.PresellBannerBean;
import com.torvevik.module.sendFlash.bean.PresellVideoBean;
import com.torvevik.module.sendFlash.bean.SendExpressNumber;
import com.torvevik.module.sendFlash.bean.SendFlashDetailBean;
import com.torvevik.module.sendFlash.bean.SendFlashDetailCateBean;
import com.torvevik.module.sendFlash.bean.SendFlashDetailPicTextBean;
import com.torvevik.module.sendFlash.bean.SendFlashDetailTopPicBean;
import com.torvevik.module.splash.bean.IfToBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 项目中所对应的bean的解析都放到这里
 */
public class JsonUtil {

	/**
	 * Copies the two flags ifToShop and ifToAdlife as ints; optInt yields 0 when a key is absent
	 * or not numeric, so a missing flag reads as 0.
	 */
	public static IfToBean getIfTo(JSONObject jsonObject) {
		IfToBean bean=new IfToBean();
		bean.setIfToShop(jsonObject.optInt("ifToShop"));
		bean.setIfToAdlife(jsonObject.optInt("ifToAdlife"));
		return bean;
		}


		//本地生活详情  bean
	public static AdLifeDetailBean getLifeDetail(JSONObject jsonObject) {
		AdLifeDetailBean bean=new AdLifeDetailBean();

		// The anonymous TypeToken subclass keeps the generic List<AdLifeDetailPicTextBean> type at
		// runtime, which is how Gson learns which element class to build.
		Type type = new TypeToken<List<AdLifeDetailPicTextBean>>() {}.getType();
		// The array is passed on as JSON text: optString turns a JSONArray value back into its
		// string form, and gives an empty string when detailList is absent.
		List<AdLifeDetailPicTextBean>  lifeDetailPic = GSONUtils.parseJson(type, jsonObject.optString("detailList"));

		Type type1 = new TypeToken<List<AdLifeDetailTopPicsBean>>() {}.getType();
		List<AdLifeDetailTopPicsBean> lifePicList = GSONUtils.parseJson(type1, jsonObject.optString("picList"));
		// Scalar fields come from the nested adlife object while both lists come from the top
		// level; adlife is read without a null check, so the payload must contain it.
		JSONObject object = jsonObject.optJSONObject("adlife");

		bean.setContent(object.optString("content"));
		bean.setCreateDate(object.optString("createDate"));
		bean.setEmNum(object.optString("emNum"));
		bean.setId(object.optString("id"));
		bean.setMid(object.optString("mid"));
		bean.setPhone(object.optString("phone"));
		bean.setPic(object.optString("pic"));

		// readNum is the only numeric field here; every other value, including payMoney and
		// dayNum, is kept as a string.
		bean.setReadNum(object.optInt("readNum"));
		bean.setStatus(object.optString("status"));
		bean.setTitle(object.optString("title"));
		bean.setAddress(object.optString("address"));

		bean.setDayNum(object.optString("dayNum"));
		bean.setPayMoney(object.optString("payMoney"));
		bean.setPulishTime(object.optString("pulishTime"));
		bean.setServerBusinessId(object.optString("serverBusinessId"));
		bean.setDetailList(lifeDetailPic);
		bean.setPicList(lifePicList);

		return bean;
	}
	//默认地址
	public static SendExpressNumber getDefaultAddress(JSONObject jsonObject) {
		// Reads one flat object; id and status are ints (0 when absent), and the rest, such as
		// addressId and serverTel, are strings.
		SendExpressNumber bean=new SendExpressNumber();
		bean.setId(jsonObject.optInt("id"));
		bean.setMid(jsonObject.optString("mid"));
		bean.setMobile(jsonObject.optString("mobile"));
		bean.setSendUser(jsonObject.optString("sendUser"));
		bean.setStatus(jsonObject.optInt("status"));
		bean.setUid(jsonObject.optString("uid"));
		bean.setAddressId(jsonObject.optString("addressId"));
		bean.setServerTel(jsonObject.optString("serverTel"));
		return bean;
	}

	//送用
	public static SendFlashDetailBean getProductDetails(JSONObject jsonObject) {
		// Top-level keys supply the four lists, serverTel and buyNum, while the nested product
		// object supplies the item's own fields.
		SendFlashDetailBean bean=new SendFlashDetailBean();

		Type type = new TypeToken<List<SendFlashDetailPicTextBean>>() {}.getType();
		Type type1 = new TypeToken<List<SendFlashDetailTopPicBean>>() {}.getType();
		Type type2 = new TypeToken<List<SendFlashDetailCateBean>>() {}.getType();
		Type type3 = new TypeToken<List<EvaluateListBean>>() {}.getType();
		List<SendFlashDetailPicTextBean> listDetailPic = GSONUtils.parseJson(type,
		jsonObject.optString("listDetailPic"));
		List<SendFlashDetailTopPicBean> listMainPic = GSONUtils.parseJson(type1,
		jsonObject.optString("listMainPic"));
		List<SendFlashDetailCateBean> listCate = GSONUtils.parseJson(type2,
		jsonObject.optString("listCate"));
		List<EvaluateListBean> listEval = GSONUtils.parseJson(type3,
		jsonObject.optString("listEval"));
		// product is used for every field below without a null check, so its presence is a
		// precondition.
		JSONObject object = jsonObject.optJSONObject("product");
		if (jsonObject.optString("serverTel")!=null) {
		bean.setServerTel(jsonObject.optString("serverTel"));
		}
		bean.setBuyNum(jsonObject.optInt("buyNum"));
		bean.setListDetailPic(listDetailPic);
		bean.setListMainPic(listMainPic);
		bean.setListCate(listCate);
		bean.setListEval(listEval);
		if (object.optString("fbNum")!=null) {
		bean.setFbNum(object.optString("fbNum"));
		}
		if (object.optString("type")!=null) {
		bean.setType(object.optString("type"));
		}
		if (object.optString("title")!=null) {
		bean.setTitle(object.optString("title"));
		}
		if (object.optString("status")!=null) {
		bean.setStatus(object.optString("status"));
		}
		if (object.optString("content")!=null) {
		bean.setContent(object.optString("content"));
		}
		if (object.optString("spec")!=null) {
		bean.setSpec(object.optString("spec"));
		}
		if (object.optString("ship_address")!=null) {
		bean.setShip_address(object.optString("ship_address"));
		}
		if (object.optString("seq")!=null) {
		bean.setSeq(object.optString("seq"));
		}
		if (object.optString("sale_num")!=null) {
		bean.setSale_num(object.optString("sale_num"));
		}
		if (object.optString("projectType")!=null) {
		bean.setProjectType(object.optString("projectType"));
		}
		// price and pref_price use optDouble, which coerces numeric strings (for example "12.5"
		// becomes 12.5) and yields NaN, not 0, when the key is absent or not numeric.
		bean.setPrice(object.optDouble("price"));
		bean.setPref_price(object.optDouble("pref_price"));
			if (object.optString("pic")!=null) {
		bean.setPic(object.optString("pic"));
		}
		if (object.optString("num")!=null) {
		bean.setNum(object.optString("num"));
		}
		if (object.optString("mid")!=null) {
		bean.setMid(object.optString("mid"));
		}
		if (object.optString("id")!=null) {
		bean.setId(object.optString("id"));
		}
		if (object.optString("createTime")!=null) {
		bean.setCreateTime(object.optString("createTime"));
		}

		return bean;
	}

	//处理转发和立即购买页面
	public static OrderStoreProductBean getForthWithBuyShop(JSONObject jsonObject) {
		// Fills the order-confirmation bean for one store: orderPrice as a double (NaN when
		// absent), the store name and picture, and productList parsed into CartShopDetailsBean
		// items.
		OrderStoreProductBean bean=new OrderStoreProductBean();

		Type type = new TypeToken<List<CartShopDetailsBean>>() {}.getType();
		List<CartShopDetailsBean>		 productList = GSONUtils.parseJson(type, jsonObject.optString("productList"));
		   bean.setOrderPrice(jsonObject.optDouble("orderPrice"));
		   bean.setStoreName(jsonObject.optString("storeName"));
		   bean.setStorePic(jsonObject.optString("storePic"));
           bean.setProductList(productList);
		return bean;
	}




	//处理预售首页
	public static PresellBannerAndVideoBean getCdgPicList(JSONObject jsonObject) {
		// Reads only the bannerList and videoList arrays, each with its own element type; no
		// scalar fields are taken.
		PresellBannerAndVideoBean bean=new PresellBannerAndVideoBean();
		Type type = new TypeToken<List<PresellBannerBean>>() {}.getType();
		List<PresellBannerBean> bannerList = GSONUtils.parseJson(type, jsonObject.optString("bannerList"));
		Type type1 = new TypeToken<List<PresellVideoBean>>() {}.getType();
		List<PresellVideoBean> videoList = GSONUtils.parseJson(type1, jsonObject.optString("videoList"));
		bean.setBannerList(bannerList);
		bean.setVideoList(videoList);
		return bean;
	}
   //用户信息	
	public static UserInforBean getUserInfor(JSONObject jsonObject) {
		// Every field, including the numeric-looking id and the token and passwd values, is copied
		// as a string, with an empty string for any absent key.
		UserInforBean bean=new UserInforBean();
		bean.setCreateTime (jsonObject.optString("createTime"));
		bean.setFbNum (jsonObject.optString("fbNum"));
		bean.setId (jsonObject.optString("id"));
		bean.setMid (jsonObject.optString("mid"));
		bean.setMobile (jsonObject.optString("mobile"));
		bean.setNickname (jsonObject.optString("nickname"));
		bean.setPasswd (jsonObject.optString("passwd"));
		bean.setPic (jsonObject.optString("pic"));
		bean.setProjectType (jsonObject.optString("projectType"));
		bean.setPushToken (jsonObject.optString("pushToken"));
		bean.setSex (jsonObject.optString("sex"));
		bean.setToken (jsonObject.optString("token"));
		bean.setUpdateTime (jsonObject.optString("updateTime"));
		return bean;
	}
	//订单首页 数量
	public static OrderGetNumBean getOrderNum(JSONObject jsonObject) {
		// The counts arrive as strings and are stored unchanged; the pending-receipt count is read
		// from the key waitTake, which has no Num suffix.
		OrderGetNumBean orderGetNumBean = new OrderGetNumBean();
		orderGetNumBean.setWaitEvaluteNum (jsonObject.optString("waitEvaluteNum"));
		orderGetNumBean.setCartNum (jsonObject.optString("cartNum"));
		orderGetNumBean.setWaitPayNum (jsonObject.optString("waitPayNum"));
		orderGetNumBean.setWaitTake (jsonObject.optString("waitTake"));
		orderGetNumBean.setWaitSendNum (jsonObject.optString("waitSendNum"));

		return orderGetNumBean;
	}

	// 幸运商城详情
	public static UnitaryDetailsBean getUnitaryDetails(JSONObject jsonObject) {
		// Merges three sources into one flat bean: the oneAction object feeds the OneAction
		// setters, the product object feeds the product setters, and top-level keys supply the
		// prize picture, nickname, purchase counts and the three lists.
		UnitaryDetailsBean bean=new UnitaryDetailsBean();

		Type type = new TypeToken<List<SendFlashDetailPicTextBean>>() {}.getType();
		Type type1 = new TypeToken<List<SendFlashDetailTopPicBean>>() {}.getType();
		Type type2 = new TypeToken<List<UnitaryDetailPrizeNumListBean>>() {}.getType();
		List<SendFlashDetailPicTextBean> listDetailPic = GSONUtils.parseJson(type,
		jsonObject.optString("picList"));
		List<SendFlashDetailTopPicBean> listMainPic = GSONUtils.parseJson(type1,
		jsonObject.optString("picMainList"));
		List<UnitaryDetailPrizeNumListBean>		 prizeNumList = GSONUtils.parseJson(type2,
                                                 jsonObject.optString("prizeNumList"));
		JSONObject object = jsonObject.optJSONObject("product");
		// Both oneAction and product are used directly below, so the payload must carry both
		// objects.
		JSONObject json = jsonObject.optJSONObject("oneAction");

		bean.setOneActionDelflag(json.optString("delflag"));
		bean.setOneActionEndTime(json.optString("endTime"));
		// fbNum is read as an int here from oneAction and again from the top level into a separate
		// setter; every other field in this method stays a string.
		bean.setOneActionFbNum(json.optInt("fbNum"));
		bean.setOneActionId(json.optString("id"));
		bean.setOneActionJoinNum(json.optString("joinNum"));
		bean.setOneActionMid(json.optString("mid"));
		bean.setOneActionOrderId(json.optString("orderId"));
		bean.setOneActionPeriod(json.optString("period"));
		bean.setOneActionPic(json.optString("pic"));
		bean.setOneActionPrizeNo(json.optString("prizeNo"));
		bean.setOneActionProductId(json.optString("productId"));
		bean.setOneActionPublishTime(json.optString("publishTime"));
		bean.setOneActionStatus(json.optString("status"));
		bean.setOneActionTitle(json.optString("title"));
		bean.setOneActionUid(json.optString("uid"));
		bean.setOneActionCreateTime(json.optString("createTime"));
		bean.setStoreName(object.optString("storeName"));
		bean.setStorePic(object.optString("storePic"));
		bean.setSurplus_num(object.optString("surplus_num"));
		bean.setType(object.optString("type"));
		// Unlike getProductDetails, the prices here are read with optString, so an absent price
		// becomes an empty string rather than NaN.
		bean.setPref_price(object.optString("pref_price"));
		bean.setSpec(object.optString("spec"));
		bean.setCreateTime(object.optString("createTime"));
		bean.setShip_address(object.optString("ship_address"));
		bean.setStatus(object.optString("status"));
		bean.setPic(object.optString("pic"));
		bean.setId(object.optString("id"));
		bean.setContent(object.optString("content"));
		bean.setTitle(object.optString("title"));
		bean.setNum(object.optString("num"));
		bean.setPrice(object.optString("price"));
		bean.setSale_num(object.optString("sale_num"));
		bean.setSeq(object.optString("seq"));
		bean.setServerTel(object.optString("serverTel"));
		bean.setMid(object.optString("mid"));
		// The top-level pic becomes the prize picture, separate from the product pic set above
		// from the product object.
		bean.setPrizePic(jsonObject.optString("pic"));
		bean.setNickName(jsonObject.optString("nickName"));
		bean.setFbNum(jsonObject.optInt("fbNum"));
		bean.setYetBuyNum(jsonObject.optString("yetBuyNum"));
		bean.setMyYetBuyNum(jsonObject.optString("myYetBuyNum"));
		bean.setPublishTime(jsonObject.optString("publishTime"));
		bean.setPicList(listDetailPic);
		bean.setPicMainList(listMainPic);
		bean.setPrizeNumList(prizeNumList);

		return bean;
	}

	//签到
	public static SignBean getWaterSign(JSONObject jsonObject) {
		// signList is parsed as a list of Integer values; nowSign is the only scalar read as an
		// int, while year, month and date stay strings.
		Type type1 = new TypeToken<List<Integer>>() {}.getType();
		List<Integer> signList = GSONUtils.parseJson(type1,
		jsonObject.optString("signList"));
		 SignBean waterSignBean =new SignBean();
		 waterSignBean.setMonth(jsonObject.optString("month"));
		 waterSignBean.setYear(jsonObject.optString("year"));
		 waterSignBean.setNowSign(jsonObject.optInt("nowSign"));
		 waterSignBean.setDate(jsonObject.optString("date"));
		 waterSignBean.setWaterSignList(signList);
		return waterSignBean;
	}

	//私信
	public static LetterBean getLetter(JSONObject jsonObject) {
		// Flat copy of one message object; all five fields are strings.
		LetterBean letterBean=new LetterBean();
		letterBean.setCreateDate(jsonObject.optString("createDate"));
		letterBean.setId(jsonObject.optString("id"));
		letterBean.setMessage(jsonObject.optString("message"));
		letterBean.setType(jsonObject.optString("type"));
		letterBean.setUid(jsonObject.optString("uid"));
		return letterBean;
	}

	//app  key
	public static AppKeyBean getAppKey(JSONObject jsonObject) {
		// Returns both appKey and appSecret as strings taken straight from the response.
		AppKeyBean  appkeyBean=new AppKeyBean();
		appkeyBean.setAppKey(jsonObject.optString("appKey"));
		appkeyBean.setAppSecret(jsonObject.optString("appSecret"));
		return appkeyBean;
	}

}
