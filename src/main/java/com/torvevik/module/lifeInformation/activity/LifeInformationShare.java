/*
 * Shows a share panel for one life-information ad and posts it to WeChat friends, WeChat Moments,
 * QQ or QZone through the social share SDK. onCreate reads the ad from the launching intent,
 * initView wires the panel's click targets, and initShares then registers the platform handlers
 * and derives the share title and target link from the ad. Each click builds the content object
 * for its platform and hands it to shareToWX or share. Both fill in image, text, title and link,
 * set the content on the shared controller and post it. WeChat is offered only when the WeChat app
 * id constant is non-empty, and tapping the backdrop closes the activity.
 */
package com.torvevik.module.lifeInformation.activity;

import android.os.Bundle;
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
import com.torvevik.module.lifeInformation.bean.AdLifeDetailBean;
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
 * 生活信息分享
 */
public class LifeInformationShare extends BaseActivity implements View.OnClickListener {
    /**
     * One SDK controller serves every share; each post first stores its content with
     * setShareMedia, so that call and the following postShare must stay together.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Link, text and title start empty so a share posted without a bean still passes non-null
     * strings; initShares overwrites them when a bean exists.
     */
    private String mlink = "";
    private String mContent = "";
    private String mTitle = "";
    private LinearLayout popWindow;
    /**
     * The four target rows, all routed to onClick and told apart by view id.
     */
    private RelativeLayout wx, wxCircle, qq, room;
    private AdLifeDetailBean bean;
    /**
     * The row holding the WeChat entries and the panel background; both are changed only when a
     * WeChat app id is configured.
     */
    private LinearLayout ll_wx_maybey_hidden,ll_main_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_information_share);
        YananApplication.getInstance().pushOneActivity(LifeInformationShare.this);
        // May be null when the launching intent has no "bean" extra; initShares and the share
        // methods tolerate that.
        bean = (AdLifeDetailBean)getIntent().getSerializableExtra("bean");
        // initShares must run after bean is read, because it derives mTitle and mlink from it.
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
        ll_wx_maybey_hidden=(LinearLayout)findViewById(R.id.ll_wx_maybey_hidden);
        ll_main_bg=(LinearLayout)findViewById(R.id.ll_main_bg);
        // A non-empty WeChat id shows the WeChat row, switches the panel background and clears the
        // QQ row's margins; with an empty id the layout's own visibility, background and margins
        // stay as inflated.
        if (Constants.SHARE_WX_APP_ID.length()>0){
            ll_wx_maybey_hidden.setVisibility(View.VISIBLE);
            ll_main_bg.setBackgroundResource(R.drawable.share_bg);
            // The cast needs the QQ row's parent to hand out margin-aware layout params.
            ViewGroup.MarginLayoutParams layoutParams=(ViewGroup.MarginLayoutParams)qq.getLayoutParams();
            layoutParams.setMargins(0,0,0,0);
            qq.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the panel area outside the rows closes the activity without sharing.
            case R.id.ll_popweindow:
                finish();
                break;
            // WeChat friends go through shareToWX while Moments, QQ and QZone go through share;
            // each case pairs a content subtype with its matching SHARE_MEDIA value.
            case R.id.rl_wx_share:
                // 设置微信好友分享内容
                WeiXinShareContent weixinContent = new WeiXinShareContent();
                shareToWX(weixinContent, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_wx_circle_share:
                // 设置朋友圈分享的内容
                CircleShareContent circleMedia = new CircleShareContent();
                share(circleMedia, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.rl_qq_share:
                QQShareContent qqShareContent = new QQShareContent();
                share(qqShareContent, SHARE_MEDIA.QQ);
                break;
            case R.id.rl_room_share:
                QZoneShareContent qzone = new QZoneShareContent();
                share(qzone, SHARE_MEDIA.QZONE);
                break;
            default:
                break;
        }
    }

    private void initShares() {
        try {
            System.out.println("0321-----?>>>>>" + com.torvevik.common.base.Constants.SHARE_WX_APP_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // WeChat handlers are registered only with a configured id; the second handler is flagged
        // with setToCircle so Moments has its own handler next to the friends one.
        if (com.torvevik.common.base.Constants.SHARE_WX_APP_ID.length()>0){
            UMWXHandler wxHandler = new UMWXHandler(this, com.torvevik.common.base.Constants.SHARE_WX_APP_ID, com.torvevik.common.base.Constants.SHARE_WX_APP_SECRET);
            wxHandler.addToSocialSDK();
            UMWXHandler wxCircleHandler = new UMWXHandler(this, com.torvevik.common.base.Constants.SHARE_WX_APP_ID, com.torvevik.common.base.Constants.SHARE_WX_APP_SECRET);
            wxCircleHandler.setToCircle(true);
            wxCircleHandler.addToSocialSDK();
        }
        // The QQ and QZone handlers are registered on every call, whatever the WeChat id holds.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();

        // The ad title becomes the share title, and the link is ADLIFE_SHARE followed by the ad
        // id, e.g. id 42 gives ADLIFE_SHARE + "42".
        if (bean != null) {
            mContent = bean.getTitle();
            mlink = com.torvevik.common.base.Constants.ADLIFE_SHARE + bean.getId();
            mTitle = bean.getTitle();
        }
    }

    /**
     * Fills a WeChat friends share from the ad and posts it, closing this activity once posting
     * begins.
     */
    private void shareToWX(BaseShareContent weixinContent, SHARE_MEDIA media) {
        // 设置微信好友分享图片
        if (bean == null || bean.getPic().length() == 0) {
            UMImage wxImage = new UMImage(this, R.mipmap.project_icon);
            weixinContent.setShareImage(wxImage);
        }
            else {
                if (!bean.getPic().startsWith("http://") && !bean.getPic().startsWith("https://")) {
                    UMImage wxImage = new UMImage(this, NetworkConstants.IMG_SERVE + bean.getPic());
                    weixinContent.setShareImage(wxImage);
                } else {
                    UMImage wxImage = new UMImage(this, bean.getPic());
                    weixinContent.setShareImage(wxImage);
                }
            }

        // The share text is the same fixed slogan for every ad; only the image, title and link
        // vary.
        weixinContent.setShareContent("庆阳老百姓自己的平台");
        // 设置分享标题
        weixinContent.setTitle(mTitle);
        // 设置点击消息的跳转URL
        weixinContent.setTargetUrl(mlink);
        mController.setShareMedia(weixinContent);
        // The listener finishes the activity as soon as posting starts and again on completion.
        mController.postShare(this, media, new SocializeListeners.SnsPostListener() {
            // 分享开始的回调
            @Override
            public void onStart() {
                finish();
            }

            // 分享完成的回调
            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                // A toast appears only when the SDK reports code 200; any other code finishes
                // without a message.
                if (eCode == 200) {
                    Toast.makeText(LifeInformationShare.this, "分享成功", Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
    }

    /**
     * Same filling and posting as shareToWX, used for Moments, QQ and QZone; media picks the
     * target platform for the content passed in.
     */
    private void share(BaseShareContent circleMedia, SHARE_MEDIA media) {
        // 设置分享的图片
        if (bean == null || bean.getPic().length() == 0) {
            UMImage wxImage = new UMImage(this, R.mipmap.project_icon);
            circleMedia.setShareImage(wxImage);
        }else {
            if (!bean.getPic().startsWith("http://") && !bean.getPic().startsWith("https://")) {
                UMImage wxImage = new UMImage(this, NetworkConstants.IMG_SERVE + bean.getPic());
                circleMedia.setShareImage(wxImage);
            } else {
                UMImage wxImage = new UMImage(this, bean.getPic());
                circleMedia.setShareImage(wxImage);
            }
        }

        // 设置分享的内容
        circleMedia.setShareContent("庆阳老百姓自己的平台");
        // 设置分享title
        circleMedia.setTitle(mTitle);
        // 设置title的跳转URL
        circleMedia.setTargetUrl(mlink);
        mController.setShareMedia(circleMedia);
        mController.postShare(this, media, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                finish();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                if (eCode == 200) {
                    Toast.makeText(LifeInformationShare.this, "分享成功", Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
    }
}
