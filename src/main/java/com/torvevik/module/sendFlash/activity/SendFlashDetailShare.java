/*
 * Shows a share panel for a SendFlashDetailBean taken from the "bean" intent extra and posts it to
 * WeChat, WeChat Moments, QQ or QZone with the social share SDK. onCreate loads the layout and
 * reads the bean, then initView sets up the click targets and initShares registers the platforms
 * and computes the title and link. A tap goes through onClick to shareToWX or share. These build
 * the platform's content object from the bean's first picture, a fixed text, mTitle and mlink, set
 * it on the shared controller and post it. The panel finishes when a post starts or completes, or
 * when the background is tapped.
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
import com.torvevik.module.sendFlash.bean.SendFlashDetailBean;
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

public class SendFlashDetailShare extends BaseActivity implements View.OnClickListener {

    private LinearLayout popWindow;//popwindow的点击事件
    private RelativeLayout wx, wxCircle, qq, room;//layout部分

    private LinearLayout ll_wx_maybey_hidden, ll_main_bg;

    /**
     * A single SDK controller for this activity. Both share methods set their content on it
     * immediately before posting, so the post carries the content set last.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private SendFlashDetailBean bean;
    //分享必须的所有字段
    private String mlink = "";
    private String mContent = "";
    private String mTitle = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_information_share);
        YananApplication.getInstance().pushOneActivity(this);
        // The result is null when the starter passes no "bean" extra. initShares skips the field
        // setup in that case, and both share methods fall back to the default icon.
        bean = (SendFlashDetailBean) getIntent().getSerializableExtra("bean");
        initView();
        // initShares must follow initView and precede any share, since the share methods read the
        // mTitle and mlink it sets.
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
        // Only a non-empty WeChat app ID makes the WeChat row visible, swaps in the share_bg
        // background and resets the QQ item's margins to zero. An empty ID keeps the layout's own
        // settings.
        if (Constants.SHARE_WX_APP_ID.length() > 0) {
            ll_wx_maybey_hidden.setVisibility(View.VISIBLE);
            ll_main_bg.setBackgroundResource(R.drawable.share_bg);
            // The cast requires the QQ item's layout params to support margins. Setting them back
            // with setLayoutParams applies the zeroed margins.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) qq.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            qq.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void onClick(View v) {
        // Routes by view ID. WeChat uses shareToWX, while Moments, QQ and QZone all go to share,
        // each with its own content class and platform constant.
        switch (v.getId()) {
            case R.id.ll_popweindow://点击空白处popwindow消失
                finish();
                break;
            case R.id.rl_wx_share://微信分享
                shareToWX(new WeiXinShareContent(), SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_wx_circle_share:
                share(new CircleShareContent(), SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.rl_qq_share://qq好友分享
                share(new QQShareContent(), SHARE_MEDIA.QQ);
                break;
            case R.id.rl_room_share:
                share(new QZoneShareContent(), SHARE_MEDIA.QZONE);
                break;
            default:
                break;
        }
    }

    /**
     * 设置分享数据
     */
    private void initShares() {
        try {
            System.out.println("0321-----?>>>>>" + Constants.SHARE_WX_APP_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // WeChat is registered only with a non-empty app ID, mirroring the check in initView. The
        // second handler becomes the Moments handler through setToCircle(true).
        if (Constants.SHARE_WX_APP_ID.length() > 0) {
            // 添加微信平台
            UMWXHandler wxHandler = new UMWXHandler(this, Constants.SHARE_WX_APP_ID, Constants.SHARE_WX_APP_SECRET);
            wxHandler.addToSocialSDK();

            // 添加微信朋友圈
            UMWXHandler wxCircleHandler = new UMWXHandler(this, Constants.SHARE_WX_APP_ID, Constants.SHARE_WX_APP_SECRET);
            wxCircleHandler.setToCircle(true);
            wxCircleHandler.addToSocialSDK();
        }

        // 添加QQ平台
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        // 添加QQ空间平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();

        // The title serves as both the content and the title. The link is PRODUCT_SHARE with the
        // bean's ID appended; for example, ID 7 gives PRODUCT_SHARE + "7".
        if (bean != null) {
            mContent = bean.getTitle();
            mlink = Constants.PRODUCT_SHARE + bean.getId();
            mTitle = bean.getTitle();
        }
    }

    // 分享到微信的
    private void shareToWX(BaseShareContent baseShareContent, SHARE_MEDIA shareMedia) {
        // With no bean the default icon is used. A non-empty getPic() is taken to mean
        // getListMainPic() has at least one entry; otherwise get(0) throws.
        if (bean == null || bean.getPic().length() == 0) {
            UMImage localImage = new UMImage(SendFlashDetailShare.this, R.mipmap.project_icon);
            baseShareContent.setShareImage(localImage);
        } else {
            if (!bean.getListMainPic().get(0).getPic().startsWith("http://") && !bean.getListMainPic().get(0).getPic().startsWith("https://")) {
                UMImage localImage = new UMImage(SendFlashDetailShare.this, NetworkConstants.IMG_SERVE + bean.getListMainPic().get(0).getPic());
                baseShareContent.setShareImage(localImage);
            } else {
                UMImage localImage = new UMImage(SendFlashDetailShare.this, bean.getListMainPic().get(0).getPic());
                baseShareContent.setShareImage(localImage);
            }
        }

        // The body text is fixed. The title and link come from initShares, so they are empty
        // strings when no bean arrived.
        baseShareContent.setShareContent("庆阳老百姓自己的平台");
        baseShareContent.setTitle(mTitle);
        baseShareContent.setTargetUrl(mlink);

        mController.setShareMedia(baseShareContent);

        // onStart finishes the panel once posting begins. onComplete shows the success toast only
        // when the status code is 200, and it finishes in every case.
        mController.postShare(SendFlashDetailShare.this, shareMedia, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                finish();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int eCode, SocializeEntity socializeEntity) {
                if (eCode == 200) {
                    Toast.makeText(SendFlashDetailShare.this, "分享成功", Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
    }

    // 分享到朋友圈、QQ和QQ空间的
    private void share(BaseShareContent baseShareContent, SHARE_MEDIA shareMedia) {
        if (bean == null || bean.getPic().length() == 0) {
            UMImage localImage = new UMImage(SendFlashDetailShare.this, R.mipmap.project_icon);
            baseShareContent.setShareImage(localImage);
        } else {
            if (!bean.getListMainPic().get(0).getPic().startsWith("http://") && !bean.getListMainPic().get(0).getPic().startsWith("https://")) {
                UMImage localImage = new UMImage(SendFlashDetailShare.this, NetworkConstants.IMG_SERVE + bean.getListMainPic().get(0).getPic());
                baseShareContent.setShareImage(localImage);
            } else {
                UMImage localImage = new UMImage(SendFlashDetailShare.this, bean.getListMainPic().get(0).getPic());
                baseShareContent.setShareImage(localImage);
            }
        }

        baseShareContent.setShareContent("庆阳老百姓自己的平台");
        baseShareContent.setTitle(mTitle);
        baseShareContent.setTargetUrl(mlink);

        // Setting the media first matters: postShare sends what the controller holds, to the
        // platform given by shareMedia from onClick.
        mController.setShareMedia(baseShareContent);

        mController.postShare(SendFlashDetailShare.this, shareMedia, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                finish();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int eCode, SocializeEntity socializeEntity) {
                if (eCode == 200) {
                    Toast.makeText(SendFlashDetailShare.this, "分享成功", Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });


    }
}
