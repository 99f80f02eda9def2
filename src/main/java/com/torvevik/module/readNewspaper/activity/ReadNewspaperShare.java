/*
 * Shows a share panel for one news item and posts the item to WeChat, WeChat Moments, QQ or QZone
 * through the Umeng social SDK. onCreate reads the item from the intent, then initView wires the
 * click targets and initShares registers the platform handlers and builds the title and link. This
 * order matters because both share methods read the fields that initShares fills. A click picks a
 * share-content type and platform and calls shareToWX or share; these set the image, text, title
 * and link on the shared controller and post. Tapping the outer panel closes the activity without
 * sharing.
 */
package com.torvevik.module.readNewspaper.activity;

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
import com.torvevik.module.readNewspaper.bean.ReadNewspaperBean;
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

public class ReadNewspaperShare extends BaseActivity implements View.OnClickListener
{
   private LinearLayout popWindow;
   private RelativeLayout wx;
   private RelativeLayout wxCircle;
   private RelativeLayout qq;
   private RelativeLayout room;

   private String userIdTv;
   /**
    * A single Umeng service instance, looked up by this descriptor string, holds the content set
    * just before each postShare.
    */
   final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

   //分享参数
   private String mlink = "";
   /**
    * These empty defaults remain when no bean was passed, so the title and target link sent are
    * empty strings rather than null.
    */
   private String mContent = "";
   private String mTitle = "";

   private ReadNewspaperBean bean;
   private LinearLayout ll_wx_maybey_hidden;
   private LinearLayout ll_main_bg;

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.life_information_share);
      YananApplication.getInstance().pushOneActivity(this);

      // The bean may be absent, and then bean stays null. The share methods then fall back
      // to the default icon.
      bean = (ReadNewspaperBean) getIntent().getSerializableExtra("bean");


      // initView runs before initShares. The WeChat row's visibility and the WeChat handlers both
      // depend on Constants.SHARE_WX_APP_ID being non-empty.
      initView();
      initShares();
   }

   public void initView()
   {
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

      //配置了微信 AppID 时才显示微信分享
      ll_wx_maybey_hidden = (LinearLayout) findViewById(R.id.ll_wx_maybey_hidden);
      ll_main_bg = (LinearLayout) findViewById(R.id.ll_main_bg);
      // When a WeChat app id is configured, the WeChat row is shown, the panel gets the share_bg
      // background and the QQ item's margins are cleared. With an empty id, the layout's own
      // defaults stay in place.
      if(Constants.SHARE_WX_APP_ID.length()>0)
      {
         ll_wx_maybey_hidden.setVisibility(View.VISIBLE);
         ll_main_bg.setBackgroundResource(R.drawable.share_bg);
         ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) qq.getLayoutParams();
         layoutParams.setMargins(0, 0, 0, 0);
         qq.setLayoutParams(layoutParams);

      }

   }

   @Override
   public void onClick(View v)
   {
      // WeChat friends go through shareToWX, while Moments, QQ and QZone go through share. Both
      // methods follow the same steps, so the case chosen only changes the content class and the
      // target platform.
      switch (v.getId())
      {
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
      }
   }

   private void initShares()
   {
      try
      {
         System.out.println("0321-----?>>>>>"+Constants.SHARE_WX_APP_ID);
      } catch (Exception e)
      {
         e.printStackTrace();
      }
      // 微信
	  if(Constants.SHARE_WX_APP_ID.length()>0)
	  {
         // Two handlers are registered with the same id and secret. The second is flagged with
         // setToCircle(true), so Moments posts go through it.
         UMWXHandler wxHandler = new UMWXHandler(this, Constants.SHARE_WX_APP_ID, Constants.SHARE_WX_APP_SECRET);
         wxHandler.addToSocialSDK();

         UMWXHandler wxCircleHandler = new UMWXHandler(this, Constants.SHARE_WX_APP_ID, Constants.SHARE_WX_APP_SECRET);
         wxCircleHandler.setToCircle(true);
         wxCircleHandler.addToSocialSDK();

	     }
      // QQ
      UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
      // The QQ and QZone handlers are registered whatever the WeChat setting is.
      qqSsoHandler.addToSocialSDK();
      // QQ空间
      QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
      qZoneSsoHandler.addToSocialSDK();

      // 设置分享内容
      if(bean!= null){

         mContent = bean.getTitle();
         UserPrivacyModule modle = new UserPrivacyModule(new Handler());
         UserPrivacy user = modle.Load();
         // A non-empty login token counts as signed in, so the stored user's id is used; a null or
         // empty token gives "0".
         if (YananApplication.getInstance().getToken() != null && YananApplication.getInstance().getToken().length() != 0)
         {
            userIdTv = user.getId();
         } else
         {
            userIdTv = "0";
         }
         // The link is the community API base plus the item id. For example, id 42 gives
         // API_URL_COMMUNITY + "public/share?id=42&sdh=sdh".
         mlink = NetworkConstants.API_URL_COMMUNITY + "public/share?id=" + bean.getId() + "&sdh=sdh";
         mTitle = bean.getTitle();
      }
   }

   private void shareToWX(BaseShareContent shareContent, com.umeng.socialize.bean.SHARE_MEDIA media)
   {
      if (bean == null || bean.getPic().length() == 0)
      {
         UMImage localImage = new UMImage(this, R.mipmap.project_icon);
         shareContent.setShareImage(localImage);
      } else
      {
         if (!bean.getPic().startsWith("http://") && !bean.getPic().startsWith("https://"))
         {
            UMImage localImage = new UMImage(this, NetworkConstants.IMG_SERVE + bean.getPic());
            shareContent.setShareImage(localImage);
         } else
         {
            UMImage localImage = new UMImage(this, bean.getPic());
            shareContent.setShareImage(localImage);
         }
      }
      shareContent.setShareContent("庆阳老百姓自己的平台");//默认分享内容
      shareContent.setTitle(mTitle);
      shareContent.setTargetUrl(mlink);
      // The content is set on the shared controller right before posting, so each click posts the
      // content just built.
      mController.setShareMedia(shareContent);
      // 分享
      mController.postShare(this, media, new SocializeListeners.SnsPostListener()
      {
         @Override
         public void onStart()
         {
            // Finishing here dismisses the panel as soon as posting starts, before any result
            // arrives.
            finish();

         }

         @Override
         public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity)
         {
            // Only result code 200 shows the success toast; any other code closes the activity
            // with no message.
            if (eCode == 200)
            {
               Toast.makeText(ReadNewspaperShare.this, "分享成功", Toast.LENGTH_SHORT).show();
            }
            finish();
         }
      });
   }

   /**
    * Runs the same steps as shareToWX, including image selection, fixed text, title, link and
    * closing on start and on completion; it serves Moments, QQ and QZone.
    */
   private void share(BaseShareContent shareContent, com.umeng.socialize.bean.SHARE_MEDIA media)
   {
      if (bean == null || bean.getPic().length() == 0)
      {
         UMImage localImage = new UMImage(this, R.mipmap.project_icon);
         shareContent.setShareImage(localImage);
      } else
      {
         if (!bean.getPic().startsWith("http://") && !bean.getPic().startsWith("https://"))
         {
            UMImage localImage = new UMImage(this, NetworkConstants.IMG_SERVE + bean.getPic());
            shareContent.setShareImage(localImage);
         } else
         {
            UMImage localImage = new UMImage(this, bean.getPic());
            shareContent.setShareImage(localImage);
         }
      }
      shareContent.setShareContent("庆阳老百姓自己的平台");//默认分享内容
      shareContent.setTitle(mTitle);
      shareContent.setTargetUrl(mlink);
      mController.setShareMedia(shareContent);
      // 分享
      mController.postShare(this, media, new SocializeListeners.SnsPostListener()
      {
         @Override
         public void onStart()
         {
            finish();

         }

         @Override
         public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity)
         {
            // As in shareToWX, only code 200 shows the toast before finishing.
            if (eCode == 200)
            {
               Toast.makeText(ReadNewspaperShare.this, "分享成功", Toast.LENGTH_SHORT).show();
            }
            finish();
         }
      });
   }
}
