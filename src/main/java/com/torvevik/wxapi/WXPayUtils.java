/*
 * Builds a WeChat pay request from a WXPayInfoBean and sends it through the WeChat SDK. The
 * constructor creates the API object and registers it with the app id from Constants. wxPay then
 * copies the bean's fields into the single PayReq and calls sendReq.
 */
package com.torvevik.wxapi;

import android.content.Context;

import com.torvevik.common.base.Constants;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayUtils {
    private PayReq req;
    private final IWXAPI msgApi;
    private PayResp resp;
    private WXPayInfoBean info;
    private boolean sendReq;


    public WXPayUtils(WXPayInfoBean info, Context context) {
        this.info = info;
        msgApi = WXAPIFactory.createWXAPI(context, null);
        // Registration happens once here, before any wxPay call sends a request.
        msgApi.registerApp(Constants.SHARE_WX_APP_ID);
        req = new PayReq();
    }

    public IWXAPI getMsgApi() {
        return msgApi;
    }

    private void getPayReq(WXPayInfoBean info) {
        req.appId = Constants.SHARE_WX_APP_ID;
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = info.getPackageValue();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.sign = info.getSign();
        // sendReq reports only whether the SDK accepted the request for sending, not whether
        // payment succeeded.
        sendReq = msgApi.sendReq(req);
    }


    public void wxPay() {
        getPayReq(info);
    }
}
