/*
 * Shows the prize entries as a swipeable deck of cards in a ViewPager, with buttons that open the
 * help page, open the record screen, or close the screen. onCreate first fits the pager margins,
 * the title bar height and the bottom bar height to the display size, then requests the entry
 * list. successHandle turns that first result into a repeated list, a CardPagerAdapter and a
 * shadow transformer. Each onResume requests the list again. That second result only updates the
 * remaining count of the card whose pager position is held in the static oprate_position, and then
 * it clears that position.
 */
package com.torvevik.module.manager.unitary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.UnitaryModule;
import com.torvevik.common.utils.DipToPx;
import com.torvevik.module.login.WebView;
import com.torvevik.module.manager.bean.UnitaryListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一元夺宝
 */
public class Unitary extends BaseActivity {
    public final static String SHOP_IS_FIRST_OPEN = "shop_is_first_open";
    /**
     * Request codes handed to ResultHandler; successHandle switches on them to tell the first full
     * load (0) from the later refresh of one card's count (1).
     */
    private static final int ONEGRADTREASURELIST = 0;
    private static final int GETYETNUM = 1;
    private TextView tv_title_top;
    private ImageView iv_back;
    private  ImageView iv_unitary_help;
    private ImageView iv_unitary_record;
    /**
     * The server list repeated many times; this is the list the card adapter shows, so pager
     * positions index into it rather than into listBean.
     */
    private List<UnitaryListBean> treasureBeanList = new ArrayList<UnitaryListBean>();
    /**
     * Pager position of the card whose count should be refreshed on the next resume; -1 means
     * there is none. It is public and static so other classes can set it, and successHandle sets
     * it back to -1 after using it.
     */
    public static int  oprate_position=-1;

    private ViewPager mViewPager;
    private com.torvevik.module.sendFlash.ShadowTransformer mCardShadowTransformer;
    private CardPagerAdapter mCardAdapter;
    private LinearLayout ll_bottom;
    private RelativeLayout rl_huaguoshan_title;
    private List<UnitaryListBean> listBean;
    private List<UnitaryListBean> listBeanRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unitary);
        initView();
        initData();
    }

    private void initView() {
        // The flag is read with a default of true, so only the very first open sees true; that
        // open writes false so every later open reads false.
        SharedPreferences setting = getSharedPreferences(SHOP_IS_FIRST_OPEN, 0);
        Boolean user_first = setting.getBoolean("FIRST", true);// 第一次运行为true，之后为false
        if (user_first) {
            //第一次
            setting.edit().putBoolean("FIRST", false).commit();// 将第一次执行置为false。使得下次运行的时候。不再是第一次运行
        }

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // Picks the pager's top and bottom margins from the display width and height in pixels,
        // then converts the dp values with DipToPx.dip2px. For example, a 1080 by 1920 display
        // gets 65dp top and 100dp bottom, any 1080-wide display of another height gets 40dp and
        // 80dp unless the device model matches one named string, and a width not listed here falls
        // to the last branch with 65dp and 100dp.
        if(YananApplication.getInstance().getDisplayWidth()==1080){
            if(YananApplication.getInstance().getDisplayHeight()!=1920){
                if("MHA-AL00".equals(Build.MODEL)){
                    ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams)mViewPager.getLayoutParams();
                    layoutParams1.setMargins(0, DipToPx.dip2px(this,75),0,DipToPx.dip2px(this,110));
                    mViewPager.setLayoutParams(layoutParams1);
                }else{
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mViewPager.getLayoutParams();
                        layoutParams.setMargins(0, DipToPx.dip2px(this,40),0,DipToPx.dip2px(this,80));
                        mViewPager.setLayoutParams(layoutParams);
                }
            }else{
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mViewPager.getLayoutParams();
                layoutParams.setMargins(0, DipToPx.dip2px(this,65),0,DipToPx.dip2px(this,100));
                mViewPager.setLayoutParams(layoutParams);
            }
        }else if(YananApplication.getInstance().getDisplayWidth()==720){
            if(YananApplication.getInstance().getDisplayHeight()!=1280){
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mViewPager.getLayoutParams();
                layoutParams.setMargins(0, DipToPx.dip2px(this,40),0,DipToPx.dip2px(this,80));
                mViewPager.setLayoutParams(layoutParams);
            }else{
                if(Build.MODEL.contains("OPPO")){
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mViewPager.getLayoutParams();
                    layoutParams.setMargins(0, DipToPx.dip2px(this,40),0,DipToPx.dip2px(this,80));
                    mViewPager.setLayoutParams(layoutParams);
                }else{
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mViewPager.getLayoutParams();
                    layoutParams.setMargins(0, DipToPx.dip2px(this,65),0,DipToPx.dip2px(this,100));
                    mViewPager.setLayoutParams(layoutParams);
                }
            }
        } else if(YananApplication.getInstance().getDisplayWidth()==768){
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mViewPager.getLayoutParams();
            layoutParams.setMargins(0, DipToPx.dip2px(this,40),0,DipToPx.dip2px(this,80));
            mViewPager.setLayoutParams(layoutParams);
        } else if(YananApplication.getInstance().getDisplayWidth()==1440){
            if(YananApplication.getInstance().getDisplayHeight()!=2560){
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mViewPager.getLayoutParams();
                layoutParams.setMargins(0, DipToPx.dip2px(this,40),0,DipToPx.dip2px(this,80));
                mViewPager.setLayoutParams(layoutParams);
            }else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
                layoutParams.setMargins(0, DipToPx.dip2px(this, 65), 0, DipToPx.dip2px(this, 90));
                mViewPager.setLayoutParams(layoutParams);
            }
        }else{
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mViewPager.getLayoutParams();
            layoutParams.setMargins(0, DipToPx.dip2px(this,65),0,DipToPx.dip2px(this,100));
            mViewPager.setLayoutParams(layoutParams);
        }

        rl_huaguoshan_title = (RelativeLayout) findViewById(R.id.rl_huaguoshan_title);
        // Changes the title bar's height on its existing layout params object, using the same
        // width and height cases as the pager margins; setLayoutParams is not called here, so the
        // change relies on being made in onCreate before the first layout pass.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_huaguoshan_title.getLayoutParams();
        if(YananApplication.getInstance().getDisplayWidth()==1080){
            if(YananApplication.getInstance().getDisplayHeight()!=1920){
                if("MHA-AL00".equals(Build.MODEL)){
                    params.height = DipToPx.dip2px(this, 75);
                }else{
                    params.height = DipToPx.dip2px(this, 30);
                }
            }else{
                params.height = DipToPx.dip2px(this, 75);
            }
        }else if(YananApplication.getInstance().getDisplayWidth()==720){
            if(YananApplication.getInstance().getDisplayHeight()!=1280){
                params.height = DipToPx.dip2px(this, 50);
            }else{
                params.height = DipToPx.dip2px(this, 75);
            }
        }else if(YananApplication.getInstance().getDisplayWidth()==768){
            params.height = DipToPx.dip2px(this, 50);
        }else if(YananApplication.getInstance().getDisplayWidth()==1440){
            if(YananApplication.getInstance().getDisplayHeight()!=2560){
                params.height = DipToPx.dip2px(this, 30);
            }else {
                params.height = DipToPx.dip2px(this, 75);
            }
        }else{
            params.height = DipToPx.dip2px(this, 75);
        }

        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // Sets the bottom bar height the same way: 80dp on the shorter variant of each listed
        // width and on 768-wide displays, and 100dp on the listed full-height sizes and on any
        // unlisted width.
        RelativeLayout.LayoutParams paramsBottom = (RelativeLayout.LayoutParams) ll_bottom.getLayoutParams();
        if(YananApplication.getInstance().getDisplayWidth()==1080){
            if(YananApplication.getInstance().getDisplayHeight()!=1920){
                paramsBottom.height = DipToPx.dip2px(this, 80);
            }else{
                paramsBottom.height = DipToPx.dip2px(this, 100);
            }
        }else if(YananApplication.getInstance().getDisplayWidth()==720){
            if(YananApplication.getInstance().getDisplayHeight()!=1280){
                paramsBottom.height = DipToPx.dip2px(this, 80);
            }else{
                paramsBottom.height = DipToPx.dip2px(this, 100);
            }
        }else if(YananApplication.getInstance().getDisplayWidth()==768){
            paramsBottom.height = DipToPx.dip2px(this, 80);
        }else if(YananApplication.getInstance().getDisplayWidth()==1440){
            if(YananApplication.getInstance().getDisplayHeight()!=2560){
                paramsBottom.height = DipToPx.dip2px(this, 80);
            }else {
                paramsBottom.height = DipToPx.dip2px(this, 100);
            }
        }else{
            paramsBottom.height = DipToPx.dip2px(this, 100);
        }
        tv_title_top = (TextView) findViewById(R.id.tv_title_top);

        iv_unitary_help = (ImageView) findViewById(R.id.iv_unitary_help);
        // Opens the in-app web screen with a title and two fixed integer extras.
        iv_unitary_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Unitary.this, WebView.class).putExtra("title","帮助").putExtra("webUrl",6).putExtra("type",6));
            }
        });

        iv_unitary_record = (ImageView) findViewById(R.id.iv_unitary_record);
        iv_unitary_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Unitary.this, UnitaryRecord.class));
            }
        });

        tv_title_top.setText("西峰区");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page size of 100 limits the list to 100 entries.
        UnitaryModule.getInstance().oneActionList(new ResultHandler(GETYETNUM), 1, 100);
    }

    private void initData() {
        // First load of the list; onResume sends the same request again right after onCreate, but
        // under the other request code.
        UnitaryModule.getInstance().oneActionList(new ResultHandler(ONEGRADTREASURELIST), 1, 100);
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case ONEGRADTREASURELIST:
                // Cleared first so that a repeated first load replaces the cards instead of adding
                // to them.
                treasureBeanList.clear();
                listBean = (List) obj;
                if(listBean.size()>0) {
                    // Repeats the server list 1000 times so the pager acts like an endless ring;
                    // for example, 3 entries give 3000 pages, and page p shows entry p % 3.
                    for (int i = 0; i < 1000; i++) {
                        treasureBeanList.addAll(listBean);
                    }
                    mCardAdapter = new CardPagerAdapter(this);
                    mCardAdapter.setList(treasureBeanList);
                    // The transformer is built from both the pager and the adapter, so it must be
                    // created after the adapter has its list and before it is attached with
                    // setPageTransformer.
                    mCardShadowTransformer = new com.torvevik.module.sendFlash.ShadowTransformer(mViewPager, mCardAdapter);

                    mCardShadowTransformer.enableScaling(true);

                    mViewPager.setAdapter(mCardAdapter);
                    mViewPager.setPageTransformer(false, mCardShadowTransformer);
                    // Keeps one page on each side of the current card alive, so the neighbouring
                    // cards are already laid out when the transformer scales them.
                    mViewPager.setOffscreenPageLimit(1);
                    if(treasureBeanList.size()>1) {
                        // Starting at page 500 leaves 500 pages to the left, so the user can also
                        // swipe backwards; with 3 entries the first card shown is entry 500 % 3 =
                        // 2.
                        mViewPager.setCurrentItem(500, false);//设置起始位置500
                    }
                }
                break;
            case GETYETNUM:
                // Only the entry that matches oprate_position is used from this refreshed list;
                // the adapter list is not replaced.
                listBeanRefresh = (List<UnitaryListBean>) obj;
                // 仅在有操作位置时刷新剩余人次
                if (oprate_position >= 0 && mCardAdapter != null) {
                    // Maps the pager position back to the server list with a modulo and sets the
                    // needed count to joinNum minus yetNum. For example, position 502 with 3
                    // entries uses index 1, and joinNum "100" with yetNum "40" gives "60". A value
                    // that is not a number makes parseInt throw out of successHandle.
                    mCardAdapter.list.get(oprate_position).setNeedNum(String.valueOf(Integer.parseInt(listBeanRefresh.get(oprate_position % listBeanRefresh.size()).getJoinNum())-Integer.parseInt(listBeanRefresh.get(oprate_position % listBeanRefresh.size()).getYetNum())));
                    mCardAdapter.notifyDataSetChanged();
                    // Cleared so that a later resume does not apply the same update again.
                    oprate_position=-1;
                }
                break;

            default:
                break;
        }
    }
}
