/*
 * Shows a grid of share targets plus a QR image fetched from a URL built from the user's id, and
 * tapping a cell posts an invitation to QQ, QZone, WeChat or WeChat Moments through the Umeng
 * social SDK. onCreate builds the QR URL, then initContext sets up the grid, adapter and image,
 * and initShares registers the platform handlers and fills the link, title and text. The three
 * posting methods read those fields, so initShares must have run before any tap. Each post closes
 * the activity when it completes.
 */
package com.torvevik.module.manager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.base.Constants;
import com.torvevik.common.base.adapter.BaseRecyclerAdapter;
import com.torvevik.common.utils.DipToPx;
import com.torvevik.common.widgets.recyclerView.ABaseGridLayoutManager;
import com.torvevik.common.widgets.recyclerView.DividerItemDecoration;
import com.torvevik.common.widgets.recyclerView.OnRecyclerViewScrollLocationListener;
import com.torvevik.module.manager.adapter.SharesAdapter;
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

public class Shares extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerViewListener {

    private RecyclerView recycler_view_grid;
    private SharesAdapter adapter;
    private ABaseGridLayoutManager layoutManager;
    private TextView cancel;
    private ImageView iv_code;
    private String two_dimension_code;

    /**
     * The shared Umeng service for the descriptor "com.umeng.share"; UserInforSetting gets the
     * same descriptor to revoke authorizations on logout.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Stays empty until initShares appends the user id to the invitation prefix.
     */
    private String mlink = "";
    private String sinaContent;
    private String mContent = "";
    private String mTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.shares);
        // Must be assigned before initContext, which hands this URL to ImageLoader at its end.
        two_dimension_code = Constants.TWO_DIMENSION_CODE_ADDRESS + getUserPrivacy().getId();
        initContext();
        updateView();
        // Runs last so that mlink, mContent and mTitle are set before the user can tap a share
        // cell.
        initShares();

    }

    private void updateView() {

        // The guard matters only if this runs before initContext; in onCreate the adapter already
        // exists, so the same adapter is set again.
        if (adapter != null) {
            recycler_view_grid.setAdapter(adapter);
        }
    }


    private void initContext() {
        iv_code = (ImageView) findViewById(R.id.iv_code);
        recycler_view_grid = (RecyclerView) findViewById(R.id.recycler_view_grid);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recycler_view_grid.setHasFixedSize(true);
        //初始化不同的Manager
        if (Constants.SHARE_WX_APP_ID.length() > 0) {
            layoutManager = new ABaseGridLayoutManager(this, 4);
        } else {
            layoutManager = new ABaseGridLayoutManager(this, 2);
        }
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Both edge callbacks are empty, so reaching the top or bottom of the grid triggers
        // nothing.
        layoutManager.setOnRecyclerViewScrollListener(recycler_view_grid, new OnRecyclerViewScrollLocationListener() {
            @Override
            public void onTopWhenScrollIdle(RecyclerView recyclerView) {

            }

            @Override
            public void onBottomWhenScrollIdle(RecyclerView recyclerView) {

            }
        });

        recycler_view_grid.setLayoutManager(layoutManager);

        adapter = new SharesAdapter();
        adapter.setOnRecyclerViewListener(this);

        //设置需要显示的数据及数目
        ViewGroup.LayoutParams layout = recycler_view_grid.getLayoutParams();
        //分割线的宽度 单位px
        int divider = DipToPx.dip2px(this, 12);

        // The height starts from the item count, adds one if the count does not fill the last row,
        // then multiplies by a per-cell share of 50dp plus a 12dp divider. For example, at density
        // 2 with 4 items and 4 columns: 50dp is 100px and the divider is 24px. Since 4 % 4 is 0,
        // line stays 4, so the height is (100/4 + 24) * 4 + 24 = 220px.
        int line = adapter.getItemCount();
        if (Constants.SHARE_WX_APP_ID.length() > 0) {
            if (adapter.getItemCount() % 4 != 0) {
                line++;
            }
            //50为列表项目的高度，可以修改
            layout.height = (DipToPx.dip2px(this, 50) / 4 + divider) * line + divider;
        } else {
            if (adapter.getItemCount() % 2 != 0) {
                line++;
            }
            //50为列表项目的高度，可以修改
            layout.height = (DipToPx.dip2px(this, 50) / 2 + divider) * line + divider;
        }

        // The computed height takes effect only after the params are set back on the view.
        recycler_view_grid.setLayoutParams(layout);
        //设置分割线样式
        recycler_view_grid.addItemDecoration(new DividerItemDecoration(this, 1, R.color.project_background));
        recycler_view_grid.addItemDecoration(new DividerItemDecoration(this, 0, R.color.project_background));
        //最后改变数据集
        recycler_view_grid.setAdapter(adapter);
        // Loads the QR image asynchronously into iv_code from the URL built in onCreate.
        ImageLoader.getInstance().displayImage(two_dimension_code,iv_code);
    }

    private void initShares() {
        try {
            System.out.println("0321-----?>>>>>" + Constants.SHARE_WX_APP_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // WeChat handlers are added only when an app id exists. Without them, posts to WEIXIN or
        // WEIXIN_CIRCLE have no registered handler.
        if (Constants.SHARE_WX_APP_ID.length() > 0) {
            // 添加微信平台
            String appID = Constants.SHARE_WX_APP_ID;
            String appSecret = Constants.SHARE_WX_APP_SECRET;
            // Two handlers share one app id and secret. The second, with setToCircle(true), is the
            // one that serves WEIXIN_CIRCLE.
            UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
            wxHandler.addToSocialSDK();
            //支持微信朋友圈
            UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appSecret);
            wxCircleHandler.setToCircle(true);
            wxCircleHandler.addToSocialSDK();
        }
        // The QQ and QZone handlers are always registered, whatever the WeChat setting.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        // 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP
        // kEY.
        qqSsoHandler.addToSocialSDK();

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
        // The same link, text and title go to every platform; the link carries the user id so the
        // invite can be traced to this user.
        mlink = Constants.REGITER_INVITATION + getUserPrivacy().getId();
        mContent = "送你方便 带你闪！";
        mTitle = "智慧西峰APP";

    }

    /**
     * 分享到微信
     */
    private void shareToWX(BaseShareContent shareContent, SHARE_MEDIA wxType) {
        // Fills the content object with the app icon, text, title and link, makes it the
        // controller's current media, then posts it. share and shareToWXCircle do the same steps;
        // only the content type and platform passed in by onItemClick differ.
        UMImage localImage = new UMImage(this, R.mipmap.project_icon);
        shareContent.setShareImage(localImage);
        shareContent.setShareContent(mContent);
        shareContent.setTitle(mTitle);
        shareContent.setTargetUrl(mlink);
        mController.setShareMedia(shareContent);
        mController.postShare(this, wxType, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode,
                                   SocializeEntity entity) {
                // 200 is the success code and the only case that shows the success toast.
                if (eCode == 200) {
                    Toast.makeText(Shares.this, "分享成功", Toast.LENGTH_SHORT).show();
                }
                // The activity closes on every completion, whether or not eCode is 200.
                Shares.this.finish();
            }
        });
    }

    private void share(BaseShareContent shareContent, SHARE_MEDIA shareMedia) {
        UMImage localImage = new UMImage(this, R.mipmap.project_icon);
        shareContent.setShareImage(localImage);
        shareContent.setShareContent(mContent);
        shareContent.setTitle(mTitle);
        shareContent.setTargetUrl(mlink);
        mController.setShareMedia(shareContent);
        mController.postShare(this, shareMedia, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode,
                                   SocializeEntity entity) {
                // A success toast appears only for eCode 200, and the screen finishes for every
                // result code.
                if (eCode == 200) {
                    Toast.makeText(Shares.this, "分享成功", Toast.LENGTH_SHORT).show();
                }

                Shares.this.finish();
            }
        });
    }
    /**
     * 分享到微信朋友圈
     */
    private void shareToWXCircle(BaseShareContent shareContent, SHARE_MEDIA wxType) {

        UMImage localImage = new UMImage(this, R.mipmap.project_icon);
        shareContent.setShareImage(localImage);
        shareContent.setShareContent(mContent);
        shareContent.setTitle(mTitle);
        shareContent.setTargetUrl(mlink);
        mController.setShareMedia(shareContent);
        // Posts to the Moments target, which relies on the handler registered with
        // setToCircle(true) in initShares.
        mController.postShare(this, wxType, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode,
                                   SocializeEntity entity) {
                if (eCode == 200) {
                    Toast.makeText(Shares.this, "分享成功", Toast.LENGTH_SHORT).show();
                }
                Shares.this.finish();

            }
        });

    }

    @Override
    public void onItemClick(int position) {
        // Grid positions map to platforms: 0 is QQ, 1 is QZone, 2 is WeChat and 3 is Moments. Any
        // other position does nothing.
        switch (position) {
            case 0:
                share(new QQShareContent(), SHARE_MEDIA.QQ);
                break;
            case 1:

                share(new QZoneShareContent(), SHARE_MEDIA.QZONE);

                break;
            case 2:
                shareToWX(new WeiXinShareContent(), SHARE_MEDIA.WEIXIN);
                break;
            case 3:
                shareToWXCircle(new CircleShareContent(), SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    /**
     * The public View-argument signature is the form android:onClick handlers take. It calls
     * finish directly, unlike the cancel TextView listener, which goes through onBackPressed.
     */
    public void cancel(View view) {
        finish();
    }
}
