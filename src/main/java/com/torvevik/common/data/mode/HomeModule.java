/*
 * Wraps the app's server endpoints as calls on one shared HomeModule. Each request method fills a
 * string parameter map, adding the session token from YananApplication for user-specific
 * endpoints. It joins a base URL from NetworkConstants with an endpoint path and sends the map
 * through a NetRequest as a GET or a POST, passing along the caller's Handler. The NetCallBack
 * turns the response's resultCode entry into the object that onSuccess returns: a bean built by
 * JsonUtil, a list parsed by Gson, a raw JSONObject or string, or true. The two community index
 * calls also write paging values into YananApplication as a side effect.
 */
package com.torvevik.common.data.mode;

import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.utils.GSONUtils;
import com.torvevik.module.chickenFeatherMessage.LetterBean;
import com.torvevik.module.funnyVideo.bean.VideoListBean;
import com.torvevik.module.lifeInformation.bean.AdLifeDetailBean;
import com.torvevik.module.lifeInformation.bean.AdLifeListBean;
import com.torvevik.module.main.bean.AppKeyBean;
import com.torvevik.module.manager.bean.ProductUserPicListBean;
import com.torvevik.module.manager.bean.SignBean;
import com.torvevik.module.manager.bean.WaitEvaluateListBean;
import com.torvevik.module.readNewspaper.bean.ReadNewspaperBean;
import com.torvevik.module.sendFlash.bean.SendFlashEggType;
import com.torvevik.module.sendFlash.bean.SendFlashTopicBean;
import com.torvevik.module.sendFlash.order.MyOrderBean;
import com.torvevik.module.splash.bean.IfToBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeModule extends VolleyModule {
    /**
     * Lazily creates the instance on the first call and returns that same object on every later
     * call.
     */
    public static HomeModule getInstance() {
        if (instance == null) {
            instance = new HomeModule();
        }
        return instance;
    }

    private static HomeModule instance;

    /**
     * Checks the installed version number with the server. Unlike the other request methods, it
     * passes the caller's type and NetRequestsions values on to NetRequest instead of the fixed 1
     * and 2.
     */
    public void upgrade(Handler handler, int currentversionName, int type, int NetRequestsions) {
        HashMap<String, String> params = new HashMap<>();
        // The int version is sent as a decimal string, so 12 becomes "12".
        params.put("version", String.valueOf(currentversionName));
        String url = NetworkConstants.API_URL_USER + "version/check.do";
        NetRequest request = new NetRequest(handler, url, params, type, NetRequestsions);
        request.get(new NetRequest.NetCallBack() {

            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // optJSONObject yields null when resultCode is missing or is not a JSON object, so
                // this can return null instead of throwing.
                return response.optJSONObject("resultCode");
            }
        });
    }

    /**
     * Sends no parameters and converts resultCode into an IfToBean through JsonUtil.
     */
    public void productIfTo(Handler handler) {
        HashMap<String, String> params = new HashMap<>();
        String url = NetworkConstants.API_URL_USER + "product/ifTo.do";
        NetRequest request = new NetRequest(handler, url, params, 1, 2);
        request.get(new NetRequest.NetCallBack() {

            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // If resultCode is absent or not an object, JsonUtil receives null here.
                IfToBean ifToBean = JsonUtil.getIfTo(response.optJSONObject("resultCode"));
                return ifToBean;
            }
        });
    }

    /**
     * 生活资讯列表
     * @param handler
     * @param title
     * @param pageNumber
     * @param pageSize
     */
    public void adlifeList(Handler handler, String title, int pageNumber, int pageSize) {
        // The title is put as given, and the page values are converted to decimal strings.
        HashMap<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        String url = NetworkConstants.API_URL_USER + "adlife/list.do";
        NetRequest request = new NetRequest(handler, url, params, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // getString throws JSONException when resultCode is missing, unlike optJSONObject
                // used elsewhere. For an array value, org.json returns its JSON text, which Gson
                // then parses.
                String resultCode = response.getString("resultCode");
                // The anonymous TypeToken subclass keeps the generic List<AdLifeListBean> type at
                // runtime, which a plain List.class would lose to erasure.
                Type type = new TypeToken<List<AdLifeListBean>>() {
                }.getType();
                List<AdLifeListBean> resultList = GSONUtils.parseJson(type, resultCode);
                return resultList;
            }
        });
    }

    /**
     * 生活资讯详情
     * @param handler
     * @param playId
     */
    public void adlifeDetail(Handler handler, String playId) {
        HashMap<String, String> params = new HashMap<>();
        // The playId argument is sent under the key id.
        params.put("id", playId);
        String url = NetworkConstants.API_URL_USER + "adlife/detail.do";
        NetRequest request = new NetRequest(handler, url, params, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                AdLifeDetailBean adLifeDetailBean = JsonUtil.getLifeDetail(response.optJSONObject("resultCode"));
                return adLifeDetailBean;
            }
        });

    }

    /**
     * 获取视频列表
     * @param handler
     * @param pageNumber
     * @param pageSize
     */
    public void myLivingList(Handler handler, int pageNumber, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        // Uses the same list pattern as adlifeList, parsing resultCode into VideoListBean items.
        String url = NetworkConstants.API_URL_USER + "video/list.do";
        NetRequest tvRequest = new NetRequest(handler, url, params, 1, 2);
        tvRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                String result = response.getString("resultCode");
                Type type = new TypeToken<List<VideoListBean>>() {
                }.getType();
                List<VideoListBean> resultList = GSONUtils.parseJson(type, result);
                return resultList;
            }
        });
    }


    /**
     * 获取社群首页
     * @param handler
     * @param pageNumber
     * @param deviceId
     * @param publishDate
     * @param type
     */
    public void getCommunityIndexNewList(Handler handler, String pageNumber, String deviceId, String publishDate, String type) {
        HashMap<String, String> params = new HashMap<>();
        // The token is read when the call is made, so the request carries whatever token
        // YananApplication holds at that moment.
        params.put("token", YananApplication.getInstance().getToken());
        params.put("pageNumber", pageNumber);
        params.put("deviceId", deviceId);
        params.put("publishDate", publishDate);
        params.put("type", type);
        String url = NetworkConstants.API_URL_COMMUNITY + "topic/toindex";
        NetRequest request = new NetRequest(handler, url, params, 1, 2);
        request.get(new NetRequest.NetCallBack() {

            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // Here resultCode holds a nested object, whose text is parsed again into a
                // JSONObject. getString throws JSONException if topics, pageNow or pageNumber is
                // missing, and then no paging value is stored.
                JSONObject jsonObject = new JSONObject(response.getString("resultCode"));
                String resultCode = jsonObject.getString("topics");
                String pageNow = jsonObject.getString("pageNow");
                String pageNumberInner = jsonObject.getString("pageNumber");

                // Stores the server's paging values in the application singleton so other code can
                // read them. These writes happen before the topic list is parsed.
                YananApplication.getInstance().setPageNow(pageNow);
                YananApplication.getInstance().setPageNumber(pageNumberInner);
                Type NewListType = new TypeToken<List<ReadNewspaperBean>>() {
                }.getType();
                List<ReadNewspaperBean> NewsList = GSONUtils.parseJson(NewListType, resultCode);
                return NewsList;
            }
        });
    }

    /**
     * 获取社群首页
     * @param handler
     * @param pageNumber
     * @param publishDate
     * @param type
     */
    public void getCommunityIndexNewListNew(Handler handler, String pageNumber,  String publishDate, String type) {
        // Follows the same flow as getCommunityIndexNewList but calls topic/list. It sends no
        // token or deviceId and reads topicList instead of topics.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        params.put("publishDate", publishDate);
        params.put("type", type);
        String url = NetworkConstants.API_URL_COMMUNITY + "topic/list";
        NetRequest request = new NetRequest(handler, url, params, 1, 2);
        request.get(new NetRequest.NetCallBack() {

            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response.getString("resultCode"));
                String resultCode = jsonObject.getString("topicList");
                // The isNew field, not pageNow, is stored through setPageNow below. Both community
                // calls therefore write the same application field with different server values.
                String pageNow = jsonObject.getString("isNew");
                String pageNumberInner = jsonObject.getString("pageNumber");

                YananApplication.getInstance().setPageNow(pageNow);
                YananApplication.getInstance().setPageNumber(pageNumberInner);
                Type NewListType = new TypeToken<List<ReadNewspaperBean>>() {
                }.getType();
                List<ReadNewspaperBean> NewsList = GSONUtils.parseJson(NewListType, resultCode);
                return NewsList;
            }
        });
    }

    //    获取首页banner
    public void productUserPicList(Handler handler) {
        // Sends no parameters or token and parses resultCode as a list of ProductUserPicListBean.
        HashMap<String, String> params = new HashMap<>();
        String url = NetworkConstants.API_URL_USER + "product/userPicList.do";
        NetRequest request = new NetRequest(handler, url, params, 1, 2);
        request.get(new NetRequest.NetCallBack() {

            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                String resultCode = response.getString("resultCode");
                Type typeVerifyCode = new TypeToken<List<ProductUserPicListBean>>() {
                }.getType();
                List<ProductUserPicListBean> resultList = GSONUtils.parseJson(typeVerifyCode, resultCode);
                return resultList;
            }
        });
    }

    /**
     * 获取签到信息
     * @param handler
     */
    public void getWaterSignList(Handler handler)	{
        HashMap<String, String> params = new HashMap<>();
        // Only the session token is sent, so the sign-in data returned is tied to that token.
        params.put("token", YananApplication.getInstance().getToken());
        String url = NetworkConstants.API_URL_USER + "sign/list.do";
        NetRequest request = new NetRequest(handler, url, params, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                 // optJSONObject gives null when resultCode is missing or not an object, and that
                 // null is passed on to JsonUtil.getWaterSign.
                 JSONObject jsonObject = response.optJSONObject("resultCode");
                SignBean waterSignBean = JsonUtil.getWaterSign(jsonObject);
                return waterSignBean;
            }
        });
    }

    /***
     * 签到接口
     * @param handler
     */
    public void getWaterSignSign(Handler handler)	{
        // Signing in uses POST with only the token. The response body is not read.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", YananApplication.getInstance().getToken());
        String url = NetworkConstants.API_URL_USER + "sign/sign.do";
        NetRequest request = new NetRequest(handler, url, params, 1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // Reaching onSuccess is enough to produce true; the response content is never
                // inspected.
                return true;
            }
        });
    }

    /**
     * 送个鸡毛代表信
     *
     * @param handler
     * @param pageNumber 第几页
     * @param pageSize   分页大小
     */
    public void topicPublicIndex(Handler handler, int pageNumber, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        // The type parameter is fixed to "2" whatever the caller wants; only the paging values
        // come from the arguments.
        params.put("type", "2");
        String url = NetworkConstants.API_URL_COMMUNITY + "topic/publicIndex";
        NetRequest tvRequest = new NetRequest(handler, url, params, 1, 2);
        tvRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {

                String result = response.getString("resultCode");
                Type type = new TypeToken<List<SendFlashTopicBean>>() {
                }.getType();
                List<SendFlashTopicBean> resultList = GSONUtils.parseJson(type, result);
                return resultList;
            }
        });
    }

    /**
     * 送个鸡毛代表信鸡蛋的类型
     *
     * @param handler
     */
    public void eggTypeList(Handler handler) {
        HashMap<String, String> params = new HashMap<>();
        // No parameters or token are sent; resultCode is parsed as a list of SendFlashEggType.
        String url = NetworkConstants.API_URL_USER + "product/typeList.do";
        NetRequest tvRequest = new NetRequest(handler, url, params, 1, 2);
        tvRequest.get(new NetRequest.NetCallBack() {

            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                String result = response.getString("resultCode");
                Type type = new TypeToken<List<SendFlashEggType>>() {
                }.getType();
                List<SendFlashEggType> resultList = GSONUtils.parseJson(type, result);
                return resultList;

            }
        });
    }

    /***
     * 送个鸡毛代表信的背景图片
     * @param handler
     */
    public void productEggPic(Handler handler) {
        HashMap<String, String> params = new HashMap<>();
        String url = NetworkConstants.API_URL_USER + "product/bmsPic.do";
        NetRequest request = new NetRequest(handler, url, params, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // Returns the whole resultCode object parsed from its text, leaving field access
                // to the caller. getString throws if resultCode is absent.
                JSONObject jsonObject = new JSONObject(response.getString("resultCode"));
                return jsonObject;
            }
        });
    }

    /***
     * 检查是否已登录
     * @param handler
     */
    public void ifLogin(Handler handler) {

        // Sends only the token. The result carries no data beyond reaching onSuccess.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", YananApplication.getInstance().getToken());
        String url = NetworkConstants.API_URL_USER + "user/ifLogin.do";
        NetRequest netRequest = new NetRequest(handler, url, params, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {

            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // Returns true whenever onSuccess is reached. Whether a logged-out token reaches
                // this callback at all is decided inside NetRequest.
                return true;
            }
        });
    }


    /**
     * 获取我的订单列表
     *
     * @param handler
     * @param pageNumber 第几页
     * @param status     订单状态
     * @param pageSize   分页大小
     */
    public void myOrderList(Handler handler, int pageSize, int pageNumber, String status) {
        // The signature takes pageSize before pageNumber, the reverse of the order in the javadoc,
        // so positional callers must pass them in that order.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", YananApplication.getInstance().getToken());
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNumber", String.valueOf(pageNumber));
        // The status string is passed through unchanged.
        params.put("status", status);
        String url = NetworkConstants.API_URL_USER + "order/list.do";
        NetRequest tvRequest = new NetRequest(handler, url, params, 1, 2);
        tvRequest.get(new NetRequest.NetCallBack() {

            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                String result = response.getString("resultCode");
                Type type = new TypeToken<List<MyOrderBean>>() {
                }.getType();
                List<MyOrderBean> resultList = GSONUtils.parseJson(type, result);

                return resultList;
            }
        });
    }

    /***
     * 删除订单
     * @param handler
     * @param orderId
     */
    public void delOrder(Handler handler, String orderId) {
        // Deletion is a POST carrying the token and the orderId.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", YananApplication.getInstance().getToken());
        params.put("orderId", orderId);
        String url = NetworkConstants.API_URL_USER + "order/delOrder.do";
        NetRequest request = new NetRequest(handler, url, params, 1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // Yields null instead of throwing when resultCode is missing or not an object.
                return response.optJSONObject("resultCode");
            }
        });
    }

    /**
     * 更新订单状态
     *
     * @param handler
     * @param status  订单状态ID
     * @param orderId 订单ID
     */
    public void updatePersonOrder(Handler handler, String orderId, String status) {
        // The signature takes orderId before status, the opposite of the order in the javadoc.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", YananApplication.getInstance().getToken());
        params.put("orderId", orderId);
        params.put("status", status);
        String url = NetworkConstants.API_URL_USER + "order/updateStatus.do";
        NetRequest request = new NetRequest(handler, url, params, 1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // Success is reported as true; the response content is ignored.
                return true;
            }
        });
    }

    /***
     * 获取订单详情
     * @param handler
     * @param orderId
     */
    public void getOrderDetails(Handler handler, String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", YananApplication.getInstance().getToken());
        params.put("orderId", orderId);
        String url = NetworkConstants.API_URL_USER + "order/detail.do";
        NetRequest request = new NetRequest(handler, url, params, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // Returns resultCode as raw text rather than a bean. For an object value, org.json
                // gives its JSON text, which the caller must parse.
                String result;
                result = response.getString("resultCode");
                return result;
            }
        });
    }

    /***
     * 获取评价列表
     * @param handler
     *
     * */
    public void getEvaluateList(Handler handler) {
        // Sends only the token, so the evaluation list is the one tied to that token.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", YananApplication.getInstance().getToken());
        String url = NetworkConstants.API_URL_USER + "productEvaluate/list.do";
        NetRequest request = new NetRequest(handler, url, params, 1, 2);
        request.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // The list type is built first. getString then throws JSONException if resultCode
                // is missing, before any parsing.
                Type type = new TypeToken<List<WaitEvaluateListBean>>() {
                }.getType();
                String waitingEvaluate = response.getString("resultCode");
                List<WaitEvaluateListBean> resultList = GSONUtils.parseJson(type, waitingEvaluate);
                return resultList;

            }
        });
    }

    /**
     * Posts a product review. anonymous is sent under the key isAnonymous, evaPics is sent as one
     * string, and every value is passed unchanged.
     */
    public void addEvaluate(Handler handler, String productId, String anonymous, String evaPics, String id, String content) {

        HashMap<String, String> params = new HashMap<>();
        params.put("token", YananApplication.getInstance().getToken());
        params.put("productId", productId);
        params.put("isAnonymous", anonymous);
        params.put("evaPics", evaPics);
        params.put("content", content);
        params.put("id", id);
        String url = NetworkConstants.API_URL_USER + "productEvaluate/add.do";
        NetRequest request = new NetRequest(handler, url, params, 1, 2);
        request.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // Success is reported as true without reading the response.
                return true;
            }
        });
    }

    /**
     * Posts a letter of the given type with the message text and the token.
     */
    public void addLetter(Handler handler, String type, String message) {

        HashMap<String, String> params = new HashMap<>();
        params.put("token", YananApplication.getInstance().getToken());
        params.put("type", type);
        params.put("message", message);
        String url = NetworkConstants.API_URL_USER + "letter/add.do";
        NetRequest request = new NetRequest(handler, url, params, 1, 2);
        request.post(new NetRequest.NetCallBack() {

            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // Success is reported as true; the response body is ignored.
                return true;
            }
        });
    }

    /**
     * 获取信件信息
     * @param handler
     * @param type
     */
    public void getLetter(Handler handler, int type) {

        // The int letter type is sent as its decimal string, for example 3 becomes "3".
        HashMap<String, String> params = new HashMap<>();
        params.put("token", YananApplication.getInstance().getToken());
        params.put("type", String.valueOf(type));
        String url = NetworkConstants.API_URL_USER + "letter/getLetter.do";
        NetRequest request = new NetRequest(handler, url, params, 1, 2);
        request.get(new NetRequest.NetCallBack() {

            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // If resultCode is absent or not an object, null is handed to JsonUtil.getLetter.
                JSONObject jsonObject = response.optJSONObject("resultCode");
                LetterBean letterBean = JsonUtil.getLetter(jsonObject);
                return letterBean;
            }
        });
    }

    /**
     * Requests the app key data with no parameters or token and converts resultCode through
     * JsonUtil.getAppKey.
     */
    public void getAppKey(Handler handler) {

        HashMap<String, String> params = new HashMap<>();
        String url = NetworkConstants.API_URL_USER + "version/appKey.do";
        NetRequest request = new NetRequest(handler, url, params, 1, 2);
        request.get(new NetRequest.NetCallBack() {

            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // optJSONObject gives null instead of throwing when resultCode is missing or not
                // an object.
                JSONObject jsonObject = response.optJSONObject("resultCode");
                AppKeyBean appKeyBean = JsonUtil.getAppKey(jsonObject);
                return appKeyBean;
            }
        });
    }

}
