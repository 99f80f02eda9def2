/*
 * Sends the account requests (login, codes, registration, logout, password reset, profile and the
 * image-upload token) to NetworkConstants.API_URL_USER through NetRequest. Each method fills a
 * string map, builds the URL and starts the request with a callback. Most callbacks return
 * resultCode, or a string or bean taken from it, as the result. The two login callbacks instead
 * return null and route the reply through loginResponse, which stores the user fields through
 * UserPrivacyModule and then sets the application token. The token-bearing calls in this file and
 * in UnitaryModule read that token when they build their requests.
 */
package com.torvevik.common.data.mode;

import android.os.Handler;

import com.torvevik.common.base.YananApplication;
import com.torvevik.module.manager.bean.UserInforBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户模块
 * <p/>
 * 用户模块的网络请求
 */

public class UserModule extends VolleyModule {

    /**
     * Static field holding the single shared instance returned by getInstance.
     */
    private static UserModule instance;

    /**
     * Creates the instance on the first call, while the field is null; later calls return that
     * same object.
     */
    public static UserModule getInstance() {
        if (instance == null)
            instance = new UserModule();
        return instance;
    }

    /**
     * 获取登陆随机数
     */
    public void getNonce(Handler handler) {
        // The map stays empty, so this request sends no parameters.
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        String url = NetworkConstants.API_URL_USER + "user/getnonce.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // Expects resultCode to be an object; optString returns an empty string when it
                // has no nonce field, and the nonce comes back as a plain String.
                String nonce = response.optJSONObject("resultCode").optString("nonce");
                return nonce;
            }
        });
    }

    /**
     * 登陆
     * 参数：{"sign"}
     *
     * @param handler
     */
    public void loginSDH(final Handler handler,String sign) {
        // handler is final so the anonymous callback can capture it and pass it on to
        // loginResponse.
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("sign", sign);
        String url = NetworkConstants.API_URL_USER + "user/login.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // The user data is handled as a side effect inside loginResponse; the callback's
                // own result is null, so NetRequest receives no user data from this method.
                loginResponse(response, handler);
                return null;
            }
        });
    }

    /**
     * 第三方登陆接口
     * 参数：{"sign"}
     *
     * @param handler
     */
    public void loginThird(final Handler handler, String sign) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("sign", sign);
        // Same flow as loginSDH apart from the endpoint; both replies are read by loginResponse
        // and so must share the same resultCode shape.
        String url = NetworkConstants.API_URL_USER + "user/oauthlogin.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                loginResponse(response, handler);
                return null;
            }
        });
    }

    /**
     * 获取签名code
     * 参数：{"mobile"}
     *
     * @param handler
     */
    public void getSignCode(Handler handler, String mobile) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("mobile", mobile);
        String url = NetworkConstants.API_URL_USER + "user/getsigncode.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                JSONObject sign1 = response.optJSONObject("resultCode");
                // Only the sign string is returned; any other fields in resultCode are dropped.
                String sign = sign1.optString("sign");
                return sign;
            }
        });
    }

    /**
     * 获取验证码接口
     * 参数：{"sign"}
     *
     * @param handler
     */
    public void getCheckCode(Handler handler, String sign) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("sign", sign);
        String url = NetworkConstants.API_URL_USER + "user/getcode.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                JSONObject sign1 = response.optJSONObject("resultCode");
                // Returns resultCode as a raw JSONObject, or null when it is missing or not an
                // object, and leaves its fields to the caller.
                return sign1;
            }
        });
    }

    /**
     * 用户名注册
     * mobile, passwd, code,
     *
     * @param handler
     */
    public void register(Handler handler, String mobile, String checkcode, String password) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("mobile", mobile);
        // The keys differ from the parameter names and from resetPassword: here the password is
        // sent as passwd and the code as code.
        jsonRequest.put("passwd", password);
        jsonRequest.put("code", checkcode);
        String url = NetworkConstants.API_URL_USER + "user/register.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                JSONObject sign1 = response.optJSONObject("resultCode");
                return sign1;
            }
        });
    }

    /**
     * 退出登陆接口
     * 参数：{"token"}
     *
     * @param handler
     */
    public void logout(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", YananApplication.getInstance().getToken());
        String url = NetworkConstants.API_URL_USER + "user/logout.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                JSONObject sign1 = response.optJSONObject("resultCode");
                return sign1;
            }
        });
    }

    /**
     * 通过短信码重置为新密码
     * 参数：{"mobile", "verificationCode", "password"}
     *
     * @param handler
     */
    public void resetPassword(Handler handler, String mobile, String checkcode, String password) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("mobile", mobile);
        // This endpoint expects verificationCode and password, not the code and passwd keys that
        // register sends.
        jsonRequest.put("verificationCode", checkcode);
        jsonRequest.put("password", password);
        String url = NetworkConstants.API_URL_USER + "user/resetpassword.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                JSONObject sign1 = response.optJSONObject("resultCode");
                return sign1;
            }
        });
    }

    /**
     * 修改用户信息
     * 请求参数：{"token", "nickname", "pic", "sex"}
     *
     * @param handler
     */
    public void updateUserInformation(Handler handler, String nickName, String fileAvatar, String sex) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", YananApplication.getInstance().getToken());
        jsonRequest.put("nickname", nickName);
        // The avatar value is sent under the key pic, as a string.
        jsonRequest.put("pic", fileAvatar);
        jsonRequest.put("sex", sex);
        String url = NetworkConstants.API_URL_USER + "user/update.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.post(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                JSONObject resultCode = response.optJSONObject("resultCode");
                return resultCode;
            }
        });
    }


    /**
     * 获取个人资料
     * 参数：{"token", "uid"}
     *
     * @param handler
     */
    public void getuserinfo(Handler handler, String uid) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        jsonRequest.put("token", YananApplication.getInstance().getToken());
        // Both the stored token and the uid are sent.
        jsonRequest.put("uid", uid);
        String url = NetworkConstants.API_URL_USER + "user/getuserinfo.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // JsonUtil builds the bean from resultCode, which is null when the key is missing
                // or not an object.
                UserInforBean userInforBean = JsonUtil.getUserInfor(response.optJSONObject("resultCode"));
                return userInforBean;
            }
        });
    }

    /**
     * 获取图片上传token
     *
     * @param handler
     */
    public void getToken(Handler handler) {
        HashMap<String, String> jsonRequest = new HashMap<String, String>();
        // No token and no other parameters are sent for this request.
        String url = NetworkConstants.API_URL_USER + "user/getImgToken.do";
        NetRequest netRequest = new NetRequest(handler, url, jsonRequest, 1, 2);
        netRequest.get(new NetRequest.NetCallBack() {
            @Override
            public Object onSuccess(JSONObject response) throws JSONException {
                // Unlike the other callbacks, this uses getString and the JSONObject constructor,
                // which throw JSONException when resultCode is missing or its text is not a JSON
                // object; onSuccess passes that exception on instead of returning an empty value.
                JSONObject resultCode = new JSONObject(response.getString("resultCode"));
                // getString throws when token is absent, where optString would have returned an
                // empty string.
                String token = resultCode.getString("token");
                return token;
            }
        });
    }

    /*处理过的登陆返回信息*/
    private void loginResponse(JSONObject response, Handler handler) {
        // Called from the two login callbacks. Each field is read with optString, so a missing key
        // becomes an empty string rather than an error.
        JSONObject resultCode = response.optJSONObject("resultCode");
        String token = resultCode.optString("token");
        String id = resultCode.optString("id");
        String mobile = resultCode.optString("mobile");
        String accountId = resultCode.optString("accountId");
        String nickName = resultCode.optString("nickName");
        String imgUrl = resultCode.optString("imgUrl");
        String type = resultCode.optString("type");
        String passwd = resultCode.optString("passwd");
        String sex = resultCode.optString("sex");
        String grade = resultCode.optString("grade");
        String score = resultCode.optString("score");
        String city = resultCode.optString("city");
        String cityId = resultCode.optString("cityId");
        String country = resultCode.optString("country");
        String countryId = resultCode.optString("countryId");
        String province = resultCode.optString("province");
        String provinceId = resultCode.optString("provinceId");
        String loginStatue = resultCode.optString("loginStatue");
        String roomid = resultCode.optString("roomid");
        // optDouble returns NaN when money is missing or not numeric, and that NaN is passed to
        // save unchanged.
        double money = resultCode.optDouble("money");
        String bind = resultCode.optString("bind");
        String commnuityNum = resultCode.optString("commnuityNum");
        String isBroadcast = resultCode.optString("isBroadcast");
        //登陆成功缓存用户信息
        UserPrivacyModule module = new UserPrivacyModule(handler);
        // The arguments are positional and must match save's parameter order: mobile and passwd
        // each fill two positions, and the sixth is an empty string.
        module.save(id, mobile, passwd, mobile, accountId, "", nickName,
                imgUrl, type, passwd, money, token, bind, loginStatue, roomid, commnuityNum, isBroadcast);
        // bind and loginStatue are passed to both save and save1.
        module.save1(sex, grade, score, city, cityId, country, countryId, province, provinceId, bind, loginStatue);
        // Load is called only after both save calls have run.
        module.Load();
        // The token is set on the application last. Every later call that reads
        // YananApplication.getInstance().getToken(), such as logout, getuserinfo or
        // oneActionDetail, then sends this value.
        YananApplication.getInstance().setToken(token);
    }
}
