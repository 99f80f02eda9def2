/*
 * Shows a product storefront with an auto-scrolling banner pager, shortcut icons that open other
 * screens, and a paged product grid that supports pull-to-refresh and pull-to-load-more. Each
 * request goes through ShopModule with a ResultHandler tagged by a request code, and successHandle
 * or faieldHandle dispatch on that code to update taobaoList, the category drop-down or the
 * banner. pageNumber, sortType, favorites_id and type together describe the current product query.
 * Sort and category clicks reset pageNumber to 1 before asking again, while load-more reuses the
 * stored sort and category. Two copies of the sort header (plain ids and ids ending in 1) share
 * one click handler, and a scroll listener shows the rl_title bar once the content has scrolled
 * past ll_height.
 */
package com.torvevik.module.huiminSend;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.common.base.BaseFragment;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.ShopModule;
import com.torvevik.common.utils.ImageLoaderUtils;
import com.torvevik.common.widgets.pullable.PullToRefreshLayout;
import com.torvevik.common.widgets.pullable.PullableScrollView;
import com.torvevik.common.widgets.view.AllListView;
import com.torvevik.common.widgets.view.GridViewExtend;
import com.torvevik.common.widgets.viewpager.AutoScrollViewPager;
import com.torvevik.module.funnyVideo.FunnyVideo;
import com.torvevik.module.huiminSend.adapter.ChoicesKuAdapter;
import com.torvevik.module.huiminSend.bean.NTbkItem;
import com.torvevik.module.login.LoginAndRegister;
import com.torvevik.module.sendFlash.activity.ExpressService;
import com.torvevik.module.sendFlash.activity.PresellDetails;
import com.torvevik.module.sendFlash.activity.SLLove;
import com.torvevik.module.sendFlash.activity.SendFlashDetail;
import com.torvevik.module.sendFlash.adapter.PresellAdapter;
import com.torvevik.module.sendFlash.bean.PresellBannerAndVideoBean;
import com.torvevik.module.sendFlash.bean.PresellBannerBean;
import com.torvevik.module.sendFlash.bean.PresellVideoBean;
import com.torvevik.module.sendFlash.bean.ProductsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh and click listener, and its lifecycle callbacks start and stop the
 * banner's auto scroll.
 */
public class FragmentHuiMinSend extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener {
    // 实现下拉刷新需要的常量
    private static final int TAOBAOLIST = 0;// 主要内容显示界面
    /**
     * Each request code is passed to a new ResultHandler and comes back as the method or netNum
     * argument, so the four values must stay distinct; a TAOBAOLISTMORE result is appended to the
     * grid, while a TAOBAOLIST result replaces it.
     */
    private static final int TAOBAOLISTMORE = 1;// 加载更多使用
    public static final int GET_KU = 2;
    public static final int CDG_PIC_LIST = 3;

    /**
     * Static, so the pager assigned by the most recently initialized instance is the one every
     * instance's lifecycle methods start and stop.
     */
    public static AutoScrollViewPager myPager;
    private PullToRefreshLayout pullToRefreshLayout;

    // 屏幕选项
    private Button button;
    private RelativeLayout rl_root;
    private ImageView iv_chat_left, iv_chat_right;
    private TextView tv_title_top;
    private LinearLayout ll_bottom;
    private LinearLayout ll_height;
    private GridViewExtend gridView_extend;
    private List<PresellBannerBean> bannerList;
    private List<PresellVideoBean> videoList;
    /**
     * Backing list for the product grid; the grid item click reads ids from it by position, so it
     * must hold the same order that was handed to videoShopAdapter.
     */
    private List<ProductsBean> taobaoList = new ArrayList<>();
    /**
     * onLoad increments it before asking, and faieldHandle undoes that increment when a load-more
     * fails.
     */
    private int pageNumber = 1;// 记录当前的页数
    /**
     * Dot indices for the banner indicator: onPageSelected resets the dot at oldIndex and
     * highlights the one at curIndex.
     */
    int oldIndex = 0;
    int curIndex = 0;


    /*
     *以下为了实现顶部标题滑动的效果
     */
    private ImageView huiminSLLove, huiminWater, huiminExpress;
    private LinearLayout rl_title;
    private PullableScrollView scrollview;






    //以下为选择分区操作
    private LinearLayout ll_choice, ll_sales, ll_price;
    private LinearLayout ll_choice1, ll_sales1, ll_price1;
    private TextView tv_choice, tv_sales, tv_price;
    private TextView tv_choice1, tv_sales1, tv_price1;
    private ImageView iv_price, iv_price1, iv_sales, iv_sales1;
    private AllListView lv_choices_list;

    private SharedPreferences sp;
    private PresellAdapter videoShopAdapter;
    private List<ProductsBean> listBean, listBeanmore;
    /**
     * type is passed unchanged to every products request. favorites_id holds the category id
     * picked from lv_choices_list. sortType is the code sent by refresh and load-more: a sales
     * click sets "1", a category click "2", and price clicks alternate "3" and "4".
     */
    private String type = "1";
    private String favorites_id = "";
    private String sortType = "2";

    /**
     * Works as a toggle, not a counter: at 0 the next price click requests "3" and sets it to 1,
     * at 1 the next requests "4" and sets it to 0; sales and category clicks reset it to 0.
     */
    private int select = 0;// 判断价格点击的次数
    /**
     * Set to 1 when a category click requests the drop-down, so the next category click hides
     * lv_choices_list instead of fetching again; grid clicks, list clicks, price clicks and sales
     * clicks set it back to 0.
     */
    private int choices = 0;// 判断选择按钮的点击

    /**
     * Categories backing lv_choices_list; the list's item click indexes into it by position.
     */
    private List<NTbkItem> kuList = new ArrayList<>();
    private ChoicesKuAdapter<Object> kuAdapter;
    private List<NTbkItem> ku;
    private PresellBannerAndVideoBean cdgPicList;
    /**
     * 1 when the last scroll offset reached ll_height's height, otherwise 0; onResume uses it to
     * restore rl_title's visibility.
     */
    private int isProgress = 0;
    private int progress;
    /**
     * initData fetches only while this is 0; getLayoutId sets it to 0 and onDestroyView sets it to
     * 1.
     */
    private int first = 0;

    /**
     * @return the favorites_id
     */
    public String getFavorites_id() {
        return favorites_id;
    }

    /**
     * @param favorites_id the favorites_id to set
     */
    public void setFavorites_id(String favorites_id) {
        this.favorites_id = favorites_id;
    }

    /**
     * @return the sortType
     */
    public String getSortType() {
        return sortType;
    }

    /**
     * @param sortType the sortType to set
     */
    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    /**
     * Besides returning the layout, clearing first here lets the next initData fetch again.
     */
    @Override
    public int getLayoutId() {
        // 用于辨别数据是否需要请求数据
        first = 0;
        return R.layout.presell;
    }

    @Override
    protected void initView(View rootView) {

        rl_root = (RelativeLayout) rootView.findViewById(R.id.rl_root);

        button = (Button) rootView.findViewById(R.id.button);
        // Opens the FunnyVideo screen.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FunnyVideo.class));
            }
        });
        // 实现下拉刷新,释放下拉刷新
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
        // Pull and release gestures arrive at onRefresh(PullToRefreshLayout) and onLoadMore below.
        pullToRefreshLayout.setOnRefreshListener(this);


        // 实现顶部滑动效果标签
        rl_title = (LinearLayout) rootView.findViewById(R.id.rl_huaguoshan_title);
        myPager = (AutoScrollViewPager) rootView.findViewById(R.id.myPager);
        scrollview = (PullableScrollView) rootView.findViewById(R.id.listview_placemore);
        ll_height = (LinearLayout) rootView.findViewById(R.id.ll_height);
        // Hidden at start; the scroll listener reveals it once the content passes ll_height.
        rl_title.setVisibility(View.GONE);

        pullToRefreshLayout.setOnReflushListener(new PullToRefreshLayout.OnReflushListener() {
            @Override
            public void isShow(boolean isShow) {
            }
        });

        // Toggles the title bar against ll_height's measured height, remembering the state in
        // isProgress.
        scrollview.setOnScrollChangedListener(new PullableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                if (myPager != null) {
                    // Does nothing until ll_height has been measured; with a height of 0 every
                    // offset would count as past it.
                    if (ll_height.getMeasuredHeight() > 0) {
                        int lHeight = ll_height.getMeasuredHeight();
                        if (t < lHeight) {
                            // Scales t against lHeight to 0..200 and adds 55 once the scaled value
                            // is nonzero; e.g. t=50, lHeight=200 gives 50, so progress=105, while
                            // t=1, lHeight=400 gives 0.5, truncated to 0, so progress stays 0.
                            if ((int) (new Float(t).floatValue() / (new Float(lHeight).floatValue()) * 200) == 0) {
                                progress = (int) (new Float(t) / new Float(lHeight) * 200);
                            } else {
                                progress = (int) (new Float(t) / new Float(lHeight) * 200) + 55;
                            }
                            rl_title.setVisibility(View.GONE);
                            isProgress = 0;
                        } else {
                            // Past the threshold the bar's background is forced fully opaque
                            // before it is shown.
                            rl_title.getBackground().setAlpha(255);
                            rl_title.setVisibility(View.VISIBLE);
                            isProgress = 1;
                        }

                    }

                }
            }
        });

        gridView_extend = (GridViewExtend) rootView.findViewById(R.id.gridView_extend);
        videoShopAdapter = new PresellAdapter(getActivity(), 1);
        // Opens the detail screen for the tapped product, passing its id and a from value of 1.
        gridView_extend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Closes any open category drop-down first and clears choices, so the next
                // category click fetches again.
                lv_choices_list.setVisibility(View.GONE);
                choices = 0;
                Intent intent = new Intent(getActivity(), PresellDetails.class);
                // The id is read from taobaoList by position, which works because the adapter was
                // given that same list.
                intent.putExtra("id", taobaoList.get(position).getId());
                intent.putExtra("from", 1);
                startActivity(intent);
            }
        });

        tv_title_top = (TextView) rootView.findViewById(R.id.tv_title_top);
        tv_title_top.setText("西峰区");
        iv_chat_left = (ImageView) rootView.findViewById(R.id.iv_chat_left);
        iv_chat_right = (ImageView) rootView.findViewById(R.id.iv_chat_right);
        iv_chat_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ll_bottom = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        huiminSLLove = (ImageView) rootView.findViewById(R.id.iv_huimin_sllove);
        huiminWater = (ImageView) rootView.findViewById(R.id.iv_huimin_water);
        huiminExpress = (ImageView) rootView.findViewById(R.id.iv_huimin_express);
        // The three shortcut icons are handled in onClick below.
        huiminSLLove.setOnClickListener(this);
        huiminWater.setOnClickListener(this);
        huiminExpress.setOnClickListener(this);
//        头部选择控件
//        实现第一个头部的选择
        tv_choice = (TextView) findViewById(R.id.tv_choice);
        // Every label, arrow and container in both header rows goes to the same onClick, which
        // treats matching ids from either row as one action.
        tv_choice.setOnClickListener(this);
        tv_sales = (TextView) findViewById(R.id.tv_sales);
        tv_sales.setOnClickListener(this);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price.setOnClickListener(this);
        iv_price = (ImageView) findViewById(R.id.iv_price);
        iv_price.setOnClickListener(this);

        ll_choice = (LinearLayout) findViewById(R.id.ll_choice);
        ll_choice.setOnClickListener(this);
        ll_sales = (LinearLayout) findViewById(R.id.ll_sales);
        ll_sales.setOnClickListener(this);
        ll_price = (LinearLayout) findViewById(R.id.ll_price);
        ll_price.setOnClickListener(this);
        //        实现第二个头部的选择
        tv_choice1 = (TextView) findViewById(R.id.tv_choice1);
        tv_choice1.setOnClickListener(this);
        tv_sales1 = (TextView) findViewById(R.id.tv_sales1);
        tv_sales1.setOnClickListener(this);
        tv_price1 = (TextView) findViewById(R.id.tv_price1);
        tv_price1.setOnClickListener(this);
        iv_price1 = (ImageView) findViewById(R.id.iv_price1);
        iv_price1.setOnClickListener(this);

        ll_choice1 = (LinearLayout) findViewById(R.id.ll_choice1);
        ll_choice1.setOnClickListener(this);
        ll_sales1 = (LinearLayout) findViewById(R.id.ll_sales1);
        ll_sales1.setOnClickListener(this);
        ll_price1 = (LinearLayout) findViewById(R.id.ll_price1);
        ll_price1.setOnClickListener(this);

        lv_choices_list = (AllListView) findViewById(R.id.lv_choices_list);
        // Picking a category closes the drop-down and reloads the grid from page 1 for that
        // category.
        lv_choices_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lv_choices_list.setVisibility(View.GONE);
                choices = 0;
                // Storing the id in favorites_id makes later refresh and load-more requests keep
                // filtering by it; both header rows show the category name.
                setFavorites_id(kuList.get(position).getId());
                tv_choice.setText(kuList.get(position).getTypeName());
                tv_choice1.setText(kuList.get(position).getTypeName());
                pageNumber = 1;
                // The literal "2" agrees with sortType, because the category click that opened
                // this list already set sortType to "2".
                ShopModule.getInstance().products(new ResultHandler(TAOBAOLIST), pageNumber, 10, type, kuList.get(position).getId(), "2");
            }
        });
    }

    // 上拉加载更多
    private void onLoad() {
        // The page number advances before the request, so after page 2 is shown the request asks
        // for page 3; faieldHandle steps back if that request fails.
        pageNumber++;
        ShopModule.getInstance().products(new ResultHandler(TAOBAOLISTMORE), pageNumber, 10, type, getFavorites_id(), getSortType());
    }

    // 下拉刷新
    private void onRefresh() {
        // Restarts at page 1 but keeps the current category and sort.
        pageNumber = 1;
        ShopModule.getInstance().products(new ResultHandler(TAOBAOLIST), pageNumber, 10, type, getFavorites_id(), getSortType());
    }



    @Override
    public void initData() {
        // Runs only while first is 0, so a call after onDestroyView, with no getLayoutId call in
        // between, fetches nothing.
        if (first == 0) {
            pageNumber = 1;
            ShopModule.getInstance().products(new ResultHandler(TAOBAOLIST), pageNumber, 10, type, getFavorites_id(), getSortType());
            // Banner data is requested together with the first product page; its result builds the
            // pager through initViewPager.
            ShopModule.getInstance().cdgPicList(new ResultHandler(CDG_PIC_LIST), "0");
        }
    }


    @Override
    protected void successHandle(Object result, int method) throws Exception {
        super.successHandle(result, method);
        switch (method) {
            case TAOBAOLIST:
                // Both indicators are closed with 0 on success; faieldHandle passes 1 instead.
                pullToRefreshLayout.refreshFinish(0);// 刷新完毕
                pullToRefreshLayout.loadmoreFinish(0);// 加载完毕
                // Clearing first makes a refresh or a new sort replace the grid contents rather
                // than add to them.
                taobaoList.clear();
                listBean = (List<ProductsBean>) result;
                taobaoList.addAll(listBean);
                videoShopAdapter.setList(taobaoList);
                gridView_extend.setAdapter(videoShopAdapter);
                break;
            case TAOBAOLISTMORE:
                pullToRefreshLayout.refreshFinish(0);//刷新完毕
                pullToRefreshLayout.loadmoreFinish(0);//加载完毕
                listBeanmore = (List<ProductsBean>) result;
                // An empty page leaves the grid as it is and shows the ll_bottom footer;
                // pageNumber keeps its advanced value.
                if (listBeanmore.size() != 0) {
                    taobaoList.addAll(listBeanmore);
                    videoShopAdapter.setList(taobaoList);
                    gridView_extend.setAdapter(videoShopAdapter);
                } else {

                    ll_bottom.setVisibility(View.VISIBLE);
                }
                break;
            case GET_KU:
                kuList.clear();
                ku = (List<NTbkItem>) result;
                kuList.addAll(ku);
                // The drop-down is shown only when at least one category came back; with none, its
                // visibility is unchanged and choices stays 1.
                if (kuList.size() > 0) {
                    lv_choices_list.setVisibility(View.VISIBLE);
                    // A fresh adapter is built on every response and given the shared kuList.
                    kuAdapter = new ChoicesKuAdapter<>(getActivity());
                    lv_choices_list.setAdapter(kuAdapter);
                    kuAdapter.setList(kuList);
                }
                break;
            case CDG_PIC_LIST:
                cdgPicList = (PresellBannerAndVideoBean) result;
                // getCount reads bannerList, so it has to be assigned before initViewPager
                // installs the adapter.
                bannerList = cdgPicList.getBannerList();
                videoList = cdgPicList.getVideoList();
                initViewPager();
                break;
            default:
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        // Only product requests have a pull indicator to close, and 1 reports failure.
        if (netNum == TAOBAOLIST || netNum == TAOBAOLISTMORE) {
            pullToRefreshLayout.refreshFinish(1);
            pullToRefreshLayout.loadmoreFinish(1);
        }
        // Reverts onLoad's increment: if page 3 became 4 and the request failed, it returns to 3,
        // so the next load-more asks for 4 again; the guard keeps it at 1 or above.
        if (netNum == TAOBAOLISTMORE && pageNumber > 1) {
            pageNumber = pageNumber - 1;
        }
    }

    /**
     * onPause, onStop and onDestroy each stop the banner's auto scroll, and onResume starts it
     * again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (myPager != null) {
            myPager.stopAutoScroll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks that the view was torn down, so initData skips its requests until getLayoutId
        // clears the flag.
        first = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myPager != null) {
            myPager.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the title bar from the last scroll state, because the scroll listener only runs
        // when the view scrolls.
        if (isProgress == 1) {
            rl_title.setVisibility(View.VISIBLE);
        } else {
            rl_title.setVisibility(View.GONE);
        }
        if (myPager != null) {
            myPager.startAutoScroll();
        }
        // Any category drop-down left open is closed on return.
        lv_choices_list.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        if (myPager != null) {
            myPager.stopAutoScroll();
        }
        super.onPause();
    }

    /**
     * 设置ViewPager上面的小圆点控件,可直接复制到项目中当前CLASS类中方便修改，参数设置如：
     * setOvalLayout(ll_image_round_point,R.layout.item_round_point,R.id
     * .item_round_point,R.drawable.oval_bg_tab_cur,R.drawable
     * .oval_bg_tab_normal,PAGE_TOTAL_COUNT);
     *
     * @param ovalLayout       放置小圆点容器控件上
     * @param ovalLayoutId     item布局
     * @param ovalLayoutItemId item布局中主控件的控件ID
     * @param focusedId        选中
     * @param normalId         未选中
     * @param list             当前主要用于判断每页的大小
     */
    private void setOvalLayout(final LinearLayout ovalLayout, int ovalLayoutId, final int ovalLayoutItemId, final int focusedId, final int normalId, final List<String> list) {
        // Adds one indicator dot per entry of list and highlights the first, so list must not be
        // empty or getChildAt(0) has nothing to return.
        if (ovalLayout != null) {
            ovalLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (int i = 0; i < list.size(); i++) {
                ovalLayout.addView(inflater.inflate(ovalLayoutId, null));
            }
            ovalLayout.getChildAt(0).findViewById(ovalLayoutItemId).setBackgroundResource(focusedId);
            myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageSelected(int arg0) {
                    // The modulo maps the pager's virtual page onto a dot; e.g. page 5 with 3 dots
                    // lights dot 2 and resets the previously lit one.
                    curIndex = arg0 % list.size();
                    ovalLayout.getChildAt(oldIndex).findViewById(ovalLayoutItemId).setBackgroundResource(normalId);
                    ovalLayout.getChildAt(curIndex).findViewById(ovalLayoutItemId).setBackgroundResource(focusedId);
                    oldIndex = curIndex;
                }
            });
        }
    }

    private class MyItemListener implements View.OnClickListener {

        private int position;

        public MyItemListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            //数据列表点击事件
        }
    }


    /**
     * Builds each banner page on demand from bannerList and loads its picture through ImageLoader
     * with a placeholder drawable.
     */
    class ImageBunnerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private Context context;

        public ImageBunnerAdapter(LayoutInflater layoutInflater, Context context) {
            this.inflater = layoutInflater;
            this.context = context;
        }

        /**
         * A near-infinite count lets the pager scroll forward without reaching an end;
         * instantiateItem maps each position back onto bannerList with a modulo. With no
         * banners the count is 0, so no page is built.
         */
        @Override
        public int getCount() {
            if (bannerList == null || bannerList.isEmpty()) {
                return 0;
            }
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.presell_banner_item, view, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            // position % bannerList.size() wraps the virtual page index onto the real banners;
            // e.g. position 7 with 3 banners shows banner 1.
            ImageLoader.getInstance().displayImage(bannerList.get(position % bannerList.size()).getPic(), imageView, ImageLoaderUtils.createOptions(R.drawable.onloading_img));
            try {
                // The page is added to the container only when it has no parent yet; an exception
                // here is printed and the page is still returned.
                if (imageLayout.getParent() == null) {
                    view.addView(imageLayout);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return imageLayout;
        }

        /**
         * Removes the page view that instantiateItem added, so pages far from the current one
         * don't keep piling up in the pager.
         */
        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            ((ViewPager) view).removeView((View) object);
        }


    }


    /**
     * Installs a new banner adapter at page 0, then on a separate thread sets the auto-scroll
     * interval, direction, cycling, duration factor, touch-stop and border animation before
     * starting the scroll.
     */
    private void initViewPager() {
        ImageBunnerAdapter imageAdapter = new ImageBunnerAdapter(LayoutInflater.from(getActivity()), getActivity());
        myPager.setAdapter(imageAdapter);
        myPager.setCurrentItem(0);
        new Thread(new Runnable() {

            @Override
            public void run() {
                myPager.setInterval(2000);
                //滚轮方向
                myPager.setDirection(1);
                //无线循环
                myPager.setCycle(true);
                //动画时间
                myPager.setAutoScrollDurationFactor(3);
                //点击后停止滚动
                myPager.setStopScrollWhenTouch(true);
                //设置抵达边界是否跳转
                myPager.setBorderAnimation(true);
                // 开始滚动
                myPager.startAutoScroll();

            }
        }).start();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        onRefresh();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // 加载更多操作
        this.pullToRefreshLayout = pullToRefreshLayout;
        // Keeps the layout that reported the gesture, so the finish calls in successHandle and
        // faieldHandle act on that instance.
        onLoad();
    }

    /**
     * The case lists group the ids of both header rows, so a tap on either row takes the same
     * path.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //以下是页面滑动到顶部后头部的点击事件
            case R.id.ll_price:
            case R.id.tv_price1:
            case R.id.tv_price:
            case R.id.ll_price1:
                // Highlights both price labels, dims the sales label and closes the category
                // drop-down before reloading with the alternated sort.
                tv_price1.setTextColor(0xFFFF8300);
                tv_price.setTextColor(0xFFFF8300);
                tv_sales.setTextColor(0xFF353535);
                choices = 0;
                lv_choices_list.setVisibility(View.GONE);
                // select flips on each price click to alternate direction; the request sends the
                // sort type it stores, so a later load-more keeps the same order.
                if (select == 0) {
                    setSortType("3");
                    iv_price1.setImageResource(R.drawable.huimin_price_top);
                    iv_price.setImageResource(R.drawable.huimin_price_top);
                    pageNumber = 1;
                    select = 1;
                    ShopModule.getInstance().products(new ResultHandler(TAOBAOLIST), pageNumber, 10, type, getFavorites_id(), "3");
                } else {
                    setSortType("4");
                    iv_price1.setImageResource(R.drawable.huimin_price_bottom);
                    iv_price.setImageResource(R.drawable.huimin_price_bottom);
                    pageNumber = 1;
                    select = 0;
                    ShopModule.getInstance().products(new ResultHandler(TAOBAOLIST), pageNumber, 10, type, getFavorites_id(), "4");
                }
                break;
            // Scrolls the content to ll_height's height, which is the threshold at which the
            // scroll listener shows rl_title, then behaves like the first-row category click.
            case R.id.ll_choice1:
            case R.id.tv_choice1:
                scrollview.scrollTo(0, ll_height.getMeasuredHeight());
                setSortType("2");
                tv_price.setTextColor(0xFF353535);
                tv_sales.setTextColor(0xFF353535);

                iv_price.setImageResource(R.drawable.huimin_price_normal);
                // The first click fetches categories and marks choices, so the GET_KU result can
                // open the list; a second click only hides it.
                if (choices == 0) {
                    ShopModule.getInstance().getKu(new ResultHandler(GET_KU));
                    choices = 1;
                } else {
                    lv_choices_list.setVisibility(View.GONE);
                    choices = 0;
                }
                select = 0;
                break;
            // Sorting by sales stores "1" as sortType, so refresh and load-more keep this order,
            // and it reloads from page 1 with the current category.
            case R.id.ll_sales1:
            case R.id.tv_sales1:
            case R.id.ll_sales:
            case R.id.tv_sales:
                tv_price.setTextColor(0xFF353535);
                tv_sales.setTextColor(0xFFFF8300);
                lv_choices_list.setVisibility(View.GONE);
                setSortType("1");
                iv_price.setImageResource(R.drawable.huimin_price_normal);
                select = 0;
                choices = 0;
                pageNumber = 1;
                ShopModule.getInstance().products(new ResultHandler(TAOBAOLIST), pageNumber, 10, type, getFavorites_id(), "1");
                break;
            case R.id.iv_huimin_sllove:
                startActivity(new Intent(getActivity(), SLLove.class));
                break;
            case R.id.iv_huimin_water:
                // 跳转到速递水加载界面
                Intent intent = new Intent(getActivity(), SendFlashDetail.class);
                startActivity(intent);
                break;
            // A non-null, non-empty token opens ExpressService; otherwise the login screen opens.
            case R.id.iv_huimin_express:
                // 进行判断是否登录
                if(YananApplication.getInstance().getToken()!=null&&YananApplication.getInstance().getToken().length()>0){
                    startActivity(new Intent(getActivity(), ExpressService.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginAndRegister.class));
                }

                break;
            // Same as the second-row category click except that it doesn't scroll: sortType
            // becomes "2", the price and sales labels are dimmed, and the drop-down toggles on
            // choices.
            case R.id.ll_choice:
            case R.id.tv_choice:
                setSortType("2");
                tv_price.setTextColor(0xFF353535);
                tv_sales.setTextColor(0xFF353535);
                iv_price.setImageResource(R.drawable.huimin_price_normal);
                if (choices == 0) {
                    ShopModule.getInstance().getKu(new ResultHandler(GET_KU));
                    choices = 1;
                } else {
                    lv_choices_list.setVisibility(View.GONE);
                    choices = 0;
                }

                select = 0;
                break;
        }
    }
}
