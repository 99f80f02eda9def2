/*
 * Shows a swipeable card carousel of products fetched from ShopModule. onCreate first sizes the
 * pager margins and the title height from the screen's pixel size and device model, then initDate
 * sends the products request tagged PRODUCTS. successHandle takes the reply with that tag, repeats
 * the product list 1000 times for CardPagerLoveAdapter, attaches a scaling ShadowTransformer, and
 * starts the pager in the middle so the user can swipe either way for a long time. The back button
 * closes the activity.
 */
package com.torvevik.module.sendFlash.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.ShopModule;
import com.torvevik.common.utils.DipToPx;
import com.torvevik.module.sendFlash.ShadowTransformer;
import com.torvevik.module.sendFlash.adapter.CardPagerLoveAdapter;
import com.torvevik.module.sendFlash.bean.ProductsBean;

import java.util.ArrayList;
import java.util.List;

public class SLLove extends BaseActivity implements View.OnClickListener{
    //分类产品
    private static final int PRODUCTS = 0;

    private ViewPager mViewPager;
    private ShadowTransformer mCardShadowTransformer;
    private CardPagerLoveAdapter mCardAdapter;
    private ImageView backButton;  //返回
    /**
     * The repeated list handed to the adapter; productsBeanList holds the reply as received.
     */
    private List<ProductsBean> list = new ArrayList<ProductsBean>();
    private List<ProductsBean> productsBeanList;
    private RelativeLayout title;
    /**
     * Product type sent with the request; it is fixed at "0" here.
     */
    private String type = "0";
    private ImageView background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_flash_sllove);
        initView();
        // Must come after initView, because it sets an image on background, which initView looks
        // up; called earlier, it would find a null field.
        initDate();
    }

    private void initDate() {
        // Arguments are 1, 100, the type and two empty strings; the reply is handled in
        // successHandle under PRODUCTS.
        ShopModule.getInstance().products(new ResultHandler(PRODUCTS),1,100,type,"","");
        background.setImageResource(R.drawable.app_background_pic);
    }

    private void initView() {
        backButton = (ImageView)findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // Margins in dp (top/bottom) are chosen by pixel width, then height, then model: 1080x1920
        // gets 85/60; other 1080-wide screens get 70/40, or 95/70 for model "MHA-AL00"; 720x1280
        // gets 85/60 unless the model contains the checked token (70/40); other 720-wide screens,
        // 768-wide screens and non-2560 1440-wide screens get 70/40; 1440x2560 gets 85/50; any
        // other width gets 85/70.
        if (YananApplication.getInstance().getDisplayWidth()==1080){
            if (YananApplication.getInstance().getDisplayHeight()!=1920){
                if ("MHA-AL00".equals(Build.MODEL)){
                    // Each branch casts the pager's params to MarginLayoutParams, which requires
                    // the parent layout to supply that type.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
                    layoutParams.setMargins(0, DipToPx.dip2px(this,95), 0, DipToPx.dip2px(this,70));
                    mViewPager.setLayoutParams(layoutParams);
                }else {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
                    layoutParams.setMargins(0, DipToPx.dip2px(this,70), 0, DipToPx.dip2px(this,40));
                    mViewPager.setLayoutParams(layoutParams);
                }
            }else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
                layoutParams.setMargins(0, DipToPx.dip2px(this, 85), 0, DipToPx.dip2px(this, 60));
                mViewPager.setLayoutParams(layoutParams);
            }
        }else if (YananApplication.getInstance().getDisplayWidth()==720){
            if (YananApplication.getInstance().getDisplayHeight()!=1280){
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
                layoutParams.setMargins(0, DipToPx.dip2px(this,70), 0, DipToPx.dip2px(this,40));
                mViewPager.setLayoutParams(layoutParams);
            }else {
                if (Build.MODEL.contains("OPPO")){
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
                    layoutParams.setMargins(0, DipToPx.dip2px(this,70), 0, DipToPx.dip2px(this,40));
                    mViewPager.setLayoutParams(layoutParams);
                }else {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
                    layoutParams.setMargins(0, DipToPx.dip2px(this, 85), 0, DipToPx.dip2px(this, 60));
                    mViewPager.setLayoutParams(layoutParams);
                }
            }
        }else if (YananApplication.getInstance().getDisplayWidth()==768){
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
            layoutParams.setMargins(0, DipToPx.dip2px(this, 70), 0, DipToPx.dip2px(this, 40));
            mViewPager.setLayoutParams(layoutParams);
        }else if (YananApplication.getInstance().getDisplayWidth()==1440){
            if (YananApplication.getInstance().getDisplayHeight()!=2560){
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
                layoutParams.setMargins(0, DipToPx.dip2px(this, 70), 0, DipToPx.dip2px(this, 40));
                mViewPager.setLayoutParams(layoutParams);
            }else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
                layoutParams.setMargins(0, DipToPx.dip2px(this, 85), 0, DipToPx.dip2px(this, 50));
                mViewPager.setLayoutParams(layoutParams);
            }
        }else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
            layoutParams.setMargins(0, DipToPx.dip2px(this, 85), 0, DipToPx.dip2px(this, 70));
            mViewPager.setLayoutParams(layoutParams);
        }

        title = (RelativeLayout) findViewById(R.id.rl_title);
        // Title height follows the same branches as the pager's top margin: it equals that margin
        // (85 or 95), except where the margin is 70, where the title is 60. The params are changed
        // in place without setLayoutParams, which works because this runs in onCreate before the
        // first layout pass.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title.getLayoutParams();
        if (YananApplication.getInstance().getDisplayWidth()==1080){
            if (YananApplication.getInstance().getDisplayHeight()!=1920){
                if ("MHA-AL00".equals(Build.MODEL)){
                    params.height = DipToPx.dip2px(this,95);
                }else {
                    params.height = DipToPx.dip2px(this,60);
                }
            }else {
                params.height = DipToPx.dip2px(this,85);
            }
        }else if (YananApplication.getInstance().getDisplayWidth()==720){
            if (YananApplication.getInstance().getDisplayHeight()!=1280){
                params.height = DipToPx.dip2px(this,60);
            }else {
                params.height = DipToPx.dip2px(this,85);
            }
        }else if (YananApplication.getInstance().getDisplayWidth()==768){
            params.height = DipToPx.dip2px(this, 60);
        }else if (YananApplication.getInstance().getDisplayWidth()==1440){
            if (YananApplication.getInstance().getDisplayHeight()!=2560){
                params.height = DipToPx.dip2px(this,60);
            }else {
                params.height = DipToPx.dip2px(this,85);
            }
        }else {
            params.height = DipToPx.dip2px(this, 85);
        }

        // Looked up last in initView; initDate depends on this field being set.
        background = (ImageView)findViewById(R.id.iv_background);
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum){
            case PRODUCTS:
                // Clearing first means a repeated reply replaces the cards instead of adding to
                // them.
                list.clear();
                // Unchecked cast: the reply object must be a List of ProductsBean.
                productsBeanList = (List<ProductsBean>)obj;
                // An empty reply leaves the pager with no adapter, so no cards are shown.
                if (productsBeanList.size()!=0) {
                    // Repeats the reply 1000 times to give a long carousel; for example, 3
                    // products give 3000 pages.
                    for (int i = 0; i < 1000; i++) {
                        list.addAll(productsBeanList);
                    }
                    mCardAdapter = new CardPagerLoveAdapter(this,list);
                    mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
                    mCardShadowTransformer.enableScaling(true);
                    mViewPager.setAdapter(mCardAdapter);
                    mViewPager.setPageTransformer(false, mCardShadowTransformer);
                    // Keeps one page alive on each side so the neighbouring cards exist for the
                    // shadow and scale transform.
                    mViewPager.setOffscreenPageLimit(1);
                    if (list.size()>1) {
                        // Starts at n*500, the first product of the 500th copy and the midpoint of
                        // the 1000n pages: with n=3 that is item 1500 of 3000, and 1500 mod 3 = 0
                        // selects the first product; false jumps there without animating.
                        mViewPager.setCurrentItem(productsBeanList.size() * 500, false);
                    }
                }
            break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                SLLove.this.finish();
            break;
        }
    }
}
