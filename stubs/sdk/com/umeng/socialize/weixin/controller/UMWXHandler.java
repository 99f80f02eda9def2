// Stand-in for the Umeng social SDK: the WeChat (friend or Moments) platform handler. Nothing to
// register in the stand-in.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    /**
     * The flag is ignored here; in the Umeng SDK, true points this handler at WeChat Moments
     * instead of a friend.
     */
    public void setToCircle(boolean toCircle) {
    }

    public void addToSocialSDK() {
    }
}
