// Stand-in for the Umeng social SDK: the share and sign-in (OAuth) controller.
// Sign-in hands back a fixed identity for the platform (uid in the Bundle; nickname and avatar in
// the user-info map under the keys that platform uses), so the app's own third-party login runs.
// Share keeps what it was asked to share in lastShared / lastSharedPlatform and reports success (200).
// Results reach the listeners on the main thread, as after the platform's own screen.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMSocialService {

    /** The content and platform of the last share posted through any controller. */
    public static volatile BaseShareContent lastShared;
    public static volatile SHARE_MEDIA lastSharedPlatform;

    private BaseShareContent shareMedia;

    UMSocialService() {
    }

    public void setShareMedia(BaseShareContent shareMedia) {
        this.shareMedia = shareMedia;
    }

    public void postShare(Context context, final SHARE_MEDIA platform,
                          final SocializeListeners.SnsPostListener listener) {
        lastShared = shareMedia;
        lastSharedPlatform = platform;
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 200, new SocializeEntity());
            }
        });
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
                              final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle value = new Bundle();
                value.putString("uid", uidOf(platform));
                listener.onComplete(value, platform);
            }
        });
    }

    public void getPlatformInfo(Context context, final SHARE_MEDIA platform,
                                final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> info = new HashMap<String, Object>();
                if (platform == SHARE_MEDIA.WEIXIN) {
                    info.put("openid", uidOf(platform));
                    info.put("nickname", "微信用户");
                    // Avatar URLs are empty here, where the real SDK returns the user's profile
                    // picture.
                    info.put("headimgurl", "");
                } else {
                    info.put("uid", uidOf(platform));
                    info.put("screen_name", platform == SHARE_MEDIA.QQ ? "QQ用户" : "微博用户");
                    info.put("profile_image_url", "");
                }
                listener.onComplete(200, info);
            }
        });
    }

    /** Revokes the sign-in. The stand-in keeps no sign-in, so there is nothing to drop (the app passes no listener). */
    public void deleteOauth(Context context, SHARE_MEDIA platform,
                            SocializeListeners.UMAuthListener listener) {
    }

    /**
     * Every sign-in on one platform gets this same uid, unlike the real SDK, which gives the
     * signed-in user's id.
     */
    private static String uidOf(SHARE_MEDIA platform) {
        return platform.name().toLowerCase(Locale.US) + "_uid_10001";
    }
}
