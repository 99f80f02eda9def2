/*
 * Shows a share panel for a topic passed in the intent and posts that topic through the Umeng
 * social service to one of four platforms. onCreate reads the topic, initView wires the click
 * handlers, and initShares registers the platform handlers and copies the title and target link
 * from the topic into fields. shareToWX and share later read those fields when a platform row is
 * tapped. The WeChat rows and their handlers depend on a non-empty WeChat app id constant. Tapping
 * the surrounding popup area just closes the activity.
 */
package com.torvevik.module.sendFlash.activity;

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
import com.torvevik.module.sendFlash.bean.SendFlashTopicBean;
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

public class PublicNumberShare extends BaseActivity implements View.OnClickListener {

    /**
     * Topic taken from the "bean" serializable extra; it is null when the extra is absent, and
     * initShares and both share methods check for that before reading it.
     */
    private SendFlashTopicBean bean;
    private RelativeLayout wx, wxCircle, qq, room;
    private LinearLayout popWindow;
    private LinearLayout ll_wx_maybey_hidden;
    /**
     * Gets the share_bg background only when a WeChat app id is configured.
     */
    private LinearLayout ll_main_bg;


    /**
     * Shared controller used by both share methods: setShareMedia must run before postShare so
     * that the post carries the content just built.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * These three fields keep their initial values unless initShares finds a non-null topic.
     */
    private String mlink = "";//转发的目标路径
    private String mContent = "";//分享语
    private String mTitle = "";//标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_information_share);
        //将当前activity入栈
        YananApplication.getInstance().pushOneActivity(this);

        // getSerializableExtra returns null when no "bean" extra was put, so the cast yields null
        // rather than failing.
        bean = (SendFlashTopicBean) getIntent().getSerializableExtra("bean");

        initView();
        // Must run after the topic is read, because it copies the title and id out of it.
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
        // The WeChat row container is shown only when an app id is set; in that case the QQ row's
        // margins are zeroed and the panel background changes, otherwise the layout's defaults
        // stay.
        if (Constants.SHARE_WX_APP_ID.length() > 0) {
            ll_wx_maybey_hidden.setVisibility(View.VISIBLE);
            ll_main_bg.setBackgroundResource(R.drawable.share_bg);
            // The cast requires the QQ row's parent to supply MarginLayoutParams; setLayoutParams
            // is called again so the changed margins are applied.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) qq.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            qq.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void onClick(View v) {

        // Each platform row gets a fresh content object of that platform's type, paired with the
        // matching SHARE_MEDIA constant; only WEIXIN goes through shareToWX, and the other three
        // go through share.
        switch (v.getId()) {
            case R.id.ll_popweindow:
                finish();
                break;
            case R.id.rl_wx_share:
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
            default:
                break;
        }
    }

    private void initShares() {

/**
 * 打印微信信息
 * 
 */
        try {
            System.out.println("0321-----?>>>>>" + Constants.SHARE_WX_APP_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the same test as initView, so the WeChat and Moments handlers exist only when the
        // WeChat rows are visible.
        if (Constants.SHARE_WX_APP_ID.length() > 0) {

            // 添加微信分享
            UMWXHandler wxHandler = new UMWXHandler(PublicNumberShare.this, Constants.SHARE_WX_APP_ID,
                    Constants.SHARE_WX_APP_SECRET);
            wxHandler.addToSocialSDK();

            // 分享到朋友圈
            UMWXHandler wxCircleHandler = new UMWXHandler(PublicNumberShare.this, Constants.SHARE_WX_APP_ID,
                    Constants.SHARE_WX_APP_SECRET);
            // Differs from the first handler only by setToCircle(true), which makes it post to
            // Moments instead of a chat.
            wxCircleHandler.setToCircle(true);
            wxCircleHandler.addToSocialSDK();
        }
        // 添加QQ
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(PublicNumberShare.this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();

        // 添加QZone平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(PublicNumberShare.this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
    qZoneSsoHandler.addToSocialSDK();


        // With no topic, the title and link stay unset and shares go out without them.
        if (bean!=null){
            mContent = bean.getTitle();
            // Link is the community API base plus "adlife/share?id=<id>&sdh=sdh"; for example, id
            // 42 gives base + "adlife/share?id=42&sdh=sdh".
            mlink = NetworkConstants.API_URL_COMMUNITY+"adlife/share?id="+bean.getId()+"&sdh=sdh";//分享路径
            mTitle = bean.getTitle();
        }
    }


    private void shareToWX(BaseShareContent shareContent, SHARE_MEDIA shareMedia) {
        UMImage localImage=null;
        if (bean == null || bean.getPic().length()==0) {
            localImage = new UMImage(PublicNumberShare.this, R.mipmap.project_icon);
            shareContent.setShareImage(localImage);
        } else if (!bean.getPic().startsWith("http://") && !bean.getPic().startsWith("https://")) {
            localImage = new UMImage(PublicNumberShare.this, NetworkConstants.IMG_SERVE + bean.getPic());
            shareContent.setShareImage(localImage);
        } else {
            localImage = new UMImage(PublicNumberShare.this, bean.getPic());
            shareContent.setShareImage(localImage);
        }

        // The body text is the same fixed string for every share; only the title and link vary per
        // topic.
        shareContent.setShareContent("庆阳老百姓自己的平台");
        shareContent.setTitle(mTitle);
        shareContent.setTargetUrl(mlink);

        mController.setShareMedia(shareContent);
        // The listener closes the activity as soon as posting starts and again on completion, so
        // the panel never stays open while the platform is in front.
        mController.postShare(PublicNumberShare.this, shareMedia, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
                finish();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                // Only code 200 counts as success and shows a toast; any other code just closes.
                if (eCode == 200) {
                    Toast.makeText(PublicNumberShare.this, "分享成功", Toast.LENGTH_SHORT).show();

                }
                finish();
            }
        });

    }

    /**
     * Runs the same steps as shareToWX and is used for Moments, QQ and QZone.
     */
    private void share(BaseShareContent shareContent, SHARE_MEDIA shareMedia) {
        UMImage localImage=null;
        if (bean == null || bean.getPic().length()==0) {
            localImage = new UMImage(PublicNumberShare.this, R.mipmap.project_icon);
            shareContent.setShareImage(localImage);
        } else if (!bean.getPic().startsWith("http://") && !bean.getPic().startsWith("https://")) {
            localImage = new UMImage(PublicNumberShare.this, NetworkConstants.IMG_SERVE + bean.getPic());
            shareContent.setShareImage(localImage);
        } else {
            localImage = new UMImage(PublicNumberShare.this, bean.getPic());
            shareContent.setShareImage(localImage);
        }

        shareContent.setShareContent("庆阳老百姓自己的平台");
        shareContent.setTitle(mTitle);
        shareContent.setTargetUrl(mlink);

        mController.setShareMedia(shareContent);
        mController.postShare(PublicNumberShare.this, shareMedia, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
                finish();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                if (eCode == 200) {
                    Toast.makeText(PublicNumberShare.this, "分享成功", Toast.LENGTH_SHORT).show();

                }
                finish();
            }
        });

    }}
