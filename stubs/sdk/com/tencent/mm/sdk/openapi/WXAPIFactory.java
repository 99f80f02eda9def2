// Stand-in for the WeChat open SDK (billing): creates the handle on the WeChat client.
// The client counts as installed when the WeChat package is on the device. A pay request is
// accepted (sendReq returns true) and kept in lastPayReq, but it pays nothing and no payment is
// ever reported back.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    /** The last pay request sent through any handle. */
    public static volatile PayReq lastPayReq;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWXAppSupportAPI() {
                // Checks installation only; WeChat's own also checks the client version supports
                // the API.
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(PayReq req) {
                lastPayReq = req;
                return true;
            }
        };
    }
}
