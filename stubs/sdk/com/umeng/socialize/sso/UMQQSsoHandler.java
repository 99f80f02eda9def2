// Stand-in for the Umeng social SDK: the QQ platform handler. Nothing to register in the stand-in.
package com.umeng.socialize.sso;

import android.content.Context;

public class UMQQSsoHandler {

    public UMQQSsoHandler(Context context, String appId, String appKey) {
    }

    /**
     * Empty here; in the Umeng SDK this adds the QQ platform to the social SDK.
     */
    public void addToSocialSDK() {
    }
}
