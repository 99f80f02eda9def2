/*
 * Shows a share panel for one video item and posts it to WeChat, WeChat Moments, QQ or QZone
 * through the Umeng social SDK. onCreate reads the item from the intent, initView wires the
 * panel's tap targets, and initShares registers the platform handlers and fills the title and link
 * fields. initShares must run after the item is read, because it copies fields from it. A tap on a
 * platform button goes through onClick to shareToWX or share. Both build the image, text, title
 * and target URL from the shared fields and post them through the one mController. Tapping the
 * outer panel closes the activity.
 */
package com.torvevik.module.funnyVideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.base.Constants;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.data.mode.UserPrivacyModule;
import com.torvevik.common.data.mode.intercepter.UserPrivacy;
import com.torvevik.module.funnyVideo.bean.VideoListBean;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享界面
 */
public class FunnyVideoShare extends BaseActivity implements View.OnClickListener {

    /**
     * One Umeng service instance for the whole activity: the handlers registered in initShares and
     * the content set in share/shareToWX both go through it.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private LinearLayout popWindow;
    private RelativeLayout wx, wxCircle, qq, room;
    /**
     * The WeChat row stays hidden unless a WeChat app id is configured; in that case initView
     * shows it and swaps the background.
     */
    private LinearLayout ll_main_bg, ll_wx_maybey_hidden;// ll_wx_maybey_hidden微信一类
    /**
     * mlink, mContent and mTitle stay empty when no item arrives, so a share then carries an empty
     * title and link.
     */
    private String mlink = "";
    private String mContent = "";
    private String mTitle = "";
    private VideoListBean bean;
    /**
     * Set to the logged-in user's id when a non-empty token exists, otherwise "0".
     */
    private String userIdTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_information_share);
        YananApplication.getInstance().pushOneActivity(this);
        // The caller must pass the item under the "bean" key; if it is missing, bean stays null
        // and sharing falls back to the bundled icon and empty texts.
        bean = (VideoListBean) getIntent().getSerializableExtra("bean");
        initView();
        initShares();

    }


    public void initView() {
        popWindow = (LinearLayout) findViewById(R.id.ll_popweindow);

        wx = (RelativeLayout) findViewById(R.id.rl_wx_share);
        wxCircle = (RelativeLayout) findViewById(R.id.rl_wx_circle_share);
        qq = (RelativeLayout) findViewById(R.id.rl_qq_share);
        room = (RelativeLayout) findViewById(R.id.rl_room_share);

        popWindow.setOnClickListener(this);

        wx.setOnClickListener(this);
        wxCircle.setOnClickListener(this);
        qq.setOnClickListener(this);
        room.setOnClickListener(this);

        ll_wx_maybey_hidden = (LinearLayout) findViewById(R.id.ll_wx_maybey_hidden);
        ll_main_bg = (LinearLayout) findViewById(R.id.ll_main_bg);

        // 微信相关参数存在,则显示微信,背景换位置
        if (Constants.SHARE_WX_APP_ID.length() > 0) {
            ll_wx_maybey_hidden.setVisibility(View.VISIBLE);
            ll_main_bg.setBackgroundResource(R.drawable.share_bg);
            // The QQ button's margins are reset to zero only in this branch; without WeChat it
            // keeps the margins from the layout file.
            ViewGroup.MarginLayoutParams l = (ViewGroup.MarginLayoutParams) qq.getLayoutParams();
            l.setMargins(0, 0, 0, 0);
            qq.setLayoutParams(l);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_popweindow:
                finish();
                break;

            case R.id.rl_wx_share:
                // WeChat friends go through shareToWX and the other platforms through share; both
                // build the same content and differ only in the parameter name.
                shareToWX(new WeiXinShareContent(), SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_wx_circle_share:
                share(new CircleShareContent(), SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.rl_qq_share:
                share(new QQShareContent(), SHARE_MEDIA.QQ);
                break;
            case R.id.rl_room_share:
                share(new QZoneShareContent(), SHARE_MEDIA.QZONE);
                break;

        }

    }


    private void initShares() {
        try {
            System.out.println("0321-----?>>>>>" + Constants.SHARE_WX_APP_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Two separate WeChat handlers are registered, the second flagged with setToCircle(true)
        // for Moments. Both depend on the same non-empty app id check that initView uses to show
        // the WeChat row.
        if (Constants.SHARE_WX_APP_ID.length() > 0) {
            UMWXHandler wxHandler = new UMWXHandler(this, Constants.SHARE_WX_APP_ID, Constants.SHARE_WX_APP_SECRET);
            wxHandler.addToSocialSDK();
            UMWXHandler wxCircleHandler = new UMWXHandler(this, Constants.SHARE_WX_APP_ID, Constants.SHARE_WX_APP_SECRET);
            wxCircleHandler.setToCircle(true);
            wxCircleHandler.addToSocialSDK();
        }
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
        if (bean != null) {
            mContent = bean.getContent();
            UserPrivacyModule modle = new UserPrivacyModule(new Handler());
            UserPrivacy user = modle.Load();
            // A null or empty token counts as logged out; user is read before the check but used
            // only when a token exists.
            if (YananApplication.getInstance().getToken() != null && YananApplication.getInstance().getToken().length() != 0) {
                userIdTv = user.getId();
            } else {
                userIdTv = "0";
            }
            // The link is the share base plus the item id, e.g. id 42 gives Constants.QBB_SHARE
            // followed by "42". The title reuses the item's content text.
            mlink = Constants.QBB_SHARE + bean.getId();
            mTitle = bean.getContent();

        }

    }

    private void shareToWX(BaseShareContent shareContent, SHARE_MEDIA weixin) {

        if (bean == null || bean.getPic().length() == 0) {
            UMImage localImage = new UMImage(this, R.mipmap.project_icon);
            shareContent.setShareImage(localImage);
        } else {
            if (!bean.getPic().startsWith("http://") && !bean.getPic().startsWith("https://")) {
                UMImage localImage = new UMImage(this, NetworkConstants.IMG_SERVE + bean.getPic());
                shareContent.setShareImage(localImage);
            } else {
                UMImage localImage = new UMImage(this, bean.getPic());
                shareContent.setShareImage(localImage);
            }
        }
        // The body is a fixed slogan, not mContent; only the title and link vary per item.
        shareContent.setShareContent("庆阳老百姓自己的平台");
        shareContent.setTitle(mTitle);
        shareContent.setTargetUrl(mlink);
        mController.setShareMedia(shareContent);
        // onStart closes the activity as soon as posting begins. onComplete shows the success
        // toast only when the result code is 200, then calls finish again.
        mController.postShare(this, weixin, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
                finish();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                if (eCode == 200) {

                    Toast.makeText(FunnyVideoShare.this, "分享成功", Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
    }

    /**
     * Same content rules as shareToWX, for whichever platform the caller passes in dest.
     */
    private void share(BaseShareContent shareContent, SHARE_MEDIA dest) {
        if (bean == null || bean.getPic().length() == 0) {
            UMImage localImage = new UMImage(this, R.mipmap.project_icon);
            shareContent.setShareImage(localImage);
        } else {
            if (!bean.getPic().startsWith("http://") && !bean.getPic().startsWith("https://")) {
                UMImage localImage = new UMImage(this, NetworkConstants.IMG_SERVE + bean.getPic());
                shareContent.setShareImage(localImage);
            } else {
                UMImage localImage = new UMImage(this, bean.getPic());
                shareContent.setShareImage(localImage);
            }
        }
        shareContent.setShareContent("庆阳老百姓自己的平台");
        shareContent.setTitle(mTitle);
        shareContent.setTargetUrl(mlink);
        mController.setShareMedia(shareContent);
        mController.postShare(this, dest, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
                finish();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                if (eCode == 200) {

                    Toast.makeText(FunnyVideoShare.this, "分享成功", Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });

    }

}
