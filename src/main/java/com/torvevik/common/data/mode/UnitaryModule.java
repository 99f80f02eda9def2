/*
 * Builds requests for the one-action endpoints and turns each successful JSON reply into beans or
 * a flag. Every public method follows the same path: put the parameters into a string map, append
 * the endpoint path to NetworkConstants.API_URL_USER, create a NetRequest with the caller's
 * Handler, and start it with get or post. The callback's return value is the parsed result handed
 * back to NetRequest. List replies read resultCode as text and parse it with GSONUtils, while the
 * detail reply reads it as an object and passes it to JsonUtil. Methods that send a token read it
 * from YananApplication when the request is built, so they depend on a login having stored one.
 */
package com.torvevik.common.data.mode;

import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.utils.GSONUtils;
import com.torvevik.module.manager.bean.AgoWinRecordBean;
import com.torvevik.module.manager.bean.TheSunListBean;
import com.torvevik.module.manager.bean.UnitaryDetailsBean;
import com.torvevik.module.manager.bean.UnitaryListBean;
import com.torvevik.module.manager.bean.YetJoinListBean;
import com.torvevik.module.manager.unitary.UnitaryLoveAndWinningBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用一
 * <p/>
 * 用一模块的网络请求
 */

public class UnitaryModule extends VolleyModule {
    /**
     * Held in a static field, so every caller of getInstance shares this one object.
     */
    private static UnitaryModule instance;

    /**
     * Creates the instance on the first call, while the field is still null; each later call
     * returns that same object.
     */
    public static UnitaryModule getInstance() {
        if (instance == null)
            instance = new UnitaryModule();
        return instance;
    }

    /**
     * 用一列表
     *
     * @param handler
     */
    public void oneActionList(Handler handler, int pageNumber, int pageSize) {
        // Page values are sent as decimal strings, e.g. pageNumber 2 and pageSize 20 become "2"
        // and "20"; no range check is made on them here.
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));
        jsonRequest.put("pageSize", String.valueOf(pageSize));
        String url = NetworkConstants.API_URL_USER + "oneAction/list.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // The anonymous TypeToken subclass keeps the generic argument
                // List<UnitaryListBean> at runtime, which Gson needs to build beans as the
                // elements; a plain List.class would lose the element type.
                Type type = new TypeToken<List<UnitaryListBean>>() {}.getType();
                // resultCode is read as text rather than as a JSON array before parsing; optString
                // returns an empty string instead of throwing when the key is absent.
                List<UnitaryListBean> unitaryListBeanList = (List) GSONUtils.parseJson(type, response.optString("resultCode"));
                return unitaryListBeanList;
            }
        });
    }

    /**
     * 详情
     * 请求参数：{"token", "actionId"}
     * @param handler
     */
    public void oneActionDetail(Handler handler, String actionId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        // The token is read when the request is built, so a request built before a login has
        // stored one carries whatever getToken returned at that moment.
        jsonRequest.put("token", YananApplication.getInstance().getToken());
        jsonRequest.put("actionId", actionId);
        String url = NetworkConstants.API_URL_USER + "oneAction/detail.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // Here resultCode is taken as an object; optJSONObject returns null when it is
                // missing or not an object, and that value goes to JsonUtil as it is.
                UnitaryDetailsBean unitaryDetailsBean = JsonUtil.getUnitaryDetails(response.optJSONObject("resultCode"));
                return unitaryDetailsBean;
            }
        });
    }

    /**
     * 往期中奖记录
     * 参数：{"pageNumber", "pageSize", "productId"}
     *
     * @param handler
     */
    public void agoWinRecord(Handler handler, int pageNumber, int pageSize, String productId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));
        jsonRequest.put("pageSize", String.valueOf(pageSize));
        // productId is added to the same paging pair that oneActionList sends.
        jsonRequest.put("productId", productId);
        String url = NetworkConstants.API_URL_USER + "oneAction/agoWinRecord.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // Same TypeToken pattern as oneActionList, with AgoWinRecordBean as the element
                // type.
                Type type = new TypeToken<List<AgoWinRecordBean>>() {}.getType();
                List<AgoWinRecordBean> unitaryListBeanList = (List) GSONUtils.parseJson(type, response.optString("resultCode"));
                return unitaryListBeanList;
            }
        });
    }

    /**
     * 已参与列表
     * 参数：{"pageNumber", "pageSize", "actionId"}
     *
     * @param handler
     */
    public void yetJoinList(Handler handler, int pageNumber, int pageSize, String actionId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));
        jsonRequest.put("pageSize", String.valueOf(pageSize));
        // actionId is sent with the paging pair, in the same shape as theSunList's parameters.
        jsonRequest.put("actionId", actionId);
        String url = NetworkConstants.API_URL_USER + "oneAction/yetJoinList.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                Type type = new TypeToken<List<YetJoinListBean>>() {}.getType();
                List<YetJoinListBean> yetJoinListBeen = (List) GSONUtils.parseJson(type, response.optString("resultCode"));
                return yetJoinListBeen;
            }
        });
    }

    /**
     * 添加
     * 参数：{"token", "addressId", "actionId", "num", "pic"}
     *
     * @param handler
     */
    public void oneAcrionAdd(Handler handler, String addressId, String actionId, String num, String pic) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", YananApplication.getInstance().getToken());
        jsonRequest.put("addressId", addressId); //收货地址Id
        jsonRequest.put("actionId", actionId);
        jsonRequest.put("num", num);
        jsonRequest.put("pic", pic);
        String url = NetworkConstants.API_URL_USER + "oneAction/add.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        // This request uses post, while the list and detail reads use get.
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // The reply body is not parsed; Boolean true is the whole result, so the caller
                // learns only that the success path ran.
                return true;
            }
        });
    }

    /**
     * 我的参与记录
     * 参数：{"token", "pageNumber", "pageSize", "type"}
     *
     * @param handler
     */
    public void myJoinRecord(Handler handler, int pageNumber, int pageSize, String type) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", YananApplication.getInstance().getToken());
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));
        jsonRequest.put("pageSize", String.valueOf(pageSize));
        // type is sent unchanged, and no value is checked here.
        jsonRequest.put("type", type);
        String url = NetworkConstants.API_URL_USER + "oneAction/myJoinRecord.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                Type type = new TypeToken<List<UnitaryLoveAndWinningBean>>() {}.getType();
                List<UnitaryLoveAndWinningBean> unitaryListBeanList = (List) GSONUtils.parseJson(type, response.optString("resultCode"));
                return unitaryListBeanList;
            }
        });
    }

    /**
     * 获取晒单列表
     * 参数：{"pageNumber", "pageSize", "actionId"}
     *
     * @param handler
     */
    public void theSunList(Handler handler, int pageNumber, int pageSize, String actionId) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("pageNumber", String.valueOf(pageNumber));
        jsonRequest.put("pageSize", String.valueOf(pageSize));
        jsonRequest.put("actionId", actionId);
        String url = NetworkConstants.API_URL_USER + "oneAction/theSunList.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // Same TypeToken parsing as the other lists, with TheSunListBean as the element
                // type.
                Type type = new TypeToken<List<TheSunListBean>>() {}.getType();
                List<TheSunListBean> theSunListBeen = (List) GSONUtils.parseJson(type, response.optString("resultCode"));
                return theSunListBeen;
            }
        });
    }

    /**
     * 新增晒单
     * 参数：{"token", "actionId", "content", "pics"}
     *
     * @param handler
     */
    public void addTheSun(Handler handler, String actionId, String content, String pics) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", YananApplication.getInstance().getToken());
        jsonRequest.put("actionId", actionId);
        jsonRequest.put("content", content);
        // pics is sent as one string value, like every other entry in the map.
        jsonRequest.put("pics", pics);
        String url = NetworkConstants.API_URL_USER + "oneAction/addTheSun.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // As in oneAcrionAdd, success is reported as true without reading the reply body.
                return true;
            }
        });
    }
}
