/*
 * Shows the detail of one life-information entry: the entry id and the "rz"/"db" flags arrive as
 * Intent extras, the id is sent through HomeModule.adlifeDetail, and successHandle fills a
 * ListView whose header holds a square image pager, title, address and two badge icons. initView
 * must run before initData, since the badges it changes come from the header built there. The
 * pager's indicator dot slides with page scrolling, and a back-to-top button shows or hides by
 * scroll direction. The phone button opens a confirm dialog that places a call, asking for
 * CALL_PHONE first when it is missing.
 */
package com.torvevik.module.lifeInformation.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.utils.DipToPx;
import com.torvevik.common.widgets.dialog.DialogCommon;
import com.torvevik.module.lifeInformation.FragmentEverything;
import com.torvevik.module.lifeInformation.adapter.LifeInformationDetailAdapter;
import com.torvevik.module.lifeInformation.bean.AdLifeDetailBean;
import com.torvevik.module.lifeInformation.bean.AdLifeDetailTopPicsBean;

import java.util.ArrayList;
import java.util.List;

public class LifeInformationDetail extends BaseActivity implements View.OnClickListener{

    /**
     * Top pictures from the latest response, refilled on each DETAIL result and handed to
     * setViewpageShow.
     */
    private List<AdLifeDetailTopPicsBean> imageViews = new ArrayList<>();
    private LifeInformationDetailAdapter adapter;
    /**
     * toTop scrolls the list back to the header; assure and accreditation are badge icons in the
     * header, shown or hidden from the "db" and "rz" extras.
     */
    private ImageView toTop,assure,accreditation;
    /**
     * Square width-by-width layout shared by the header pager container, the pager and each page
     * image, so every top picture fills the screen width with equal height.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Screen width in pixels, read once in initView and reused when a loaded bitmap resets its
     * view's size.
     */
    private int width;
    private DisplayImageOptions options;
    private ListView listView;
    private LinearLayout phone;
    /**
     * Request tag passed to ResultHandler so successHandle can tell the detail response apart.
     */
    public static final int DETAIL = 0;
    /**
     * The moving indicator; detailPoints holds the row of grey dots, one per picture, built in
     * initImgData.
     */
    private View detailRedPoint;
    private LinearLayout detailPoints;
    /**
     * Page views built ahead of time, one per picture; MyAdapter serves them by index.
     */
    private ArrayList<ImageView> images;
    private int currentItem = 0;
    private List<AdLifeDetailTopPicsBean> topPics;
    private View header;
    private TextView title,address;
    private RelativeLayout headerViewpager;
    private ViewPager viewPager;
    private ImageView backButton,shareButton;
    private AdLifeDetailBean adLifeDetailBean;
    /**
     * First visible position from the previous onScroll call, compared with the new one to tell
     * the scroll direction.
     */
    private int oldfirstVisibleItem;
    /**
     * Request code for the CALL_PHONE permission request, matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_information_detail);
        // initView must run first: it creates params and listView, which initHeaderView needs, and
        // the badge views that initData changes.
        initView();
        initData();
    }
    //初始化
    private void initView() {
        FragmentEverything.first = 0;
        width = YananApplication.getInstance().getDisplayWidth();
        // Both sides equal the display width, giving a square area; e.g. a 1080 px wide screen
        // gets a 1080 by 1080 pager.
        params = new RelativeLayout.LayoutParams(YananApplication.getInstance().getDisplayWidth(), YananApplication.getInstance().getDisplayWidth());
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new SimpleBitmapDisplayer()) // 设置图片显示方式
                .build();
        // Must be looked up before initHeaderView below adds the header to it.
        listView = (ListView) findViewById(R.id.listView);
        toTop = (ImageView) findViewById(R.id.iv_to_top);
        phone = (LinearLayout) findViewById(R.id.ll_phone);
        backButton = (ImageView) findViewById(R.id.back_btn);
        shareButton = (ImageView) findViewById(R.id.share_btn);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        phone.setOnClickListener(this);
        toTop.setOnClickListener(this);
        initHeaderView();
    }

    private void initData() {
        // Four cases: rz=1 and db=1 show both badges; only rz shows accreditation; only db shows
        // assure; neither shows assure with the common image. A missing extra reads as -1 and
        // counts as not set.
        if (getIntent().getIntExtra("rz",-1) == 1) {
            if (getIntent().getIntExtra("db",-1) == 1) {
                // 担保＋认证
                accreditation.setVisibility(View.VISIBLE);
                assure.setVisibility(View.VISIBLE);
            } else {
                accreditation.setVisibility(View.VISIBLE);
                assure.setVisibility(View.GONE);
            }
        }else {
            if (getIntent().getIntExtra("db",-1) == 1) {
                accreditation.setVisibility(View.GONE);
                assure.setVisibility(View.VISIBLE);
            }else {
                accreditation.setVisibility(View.GONE);
                assure.setImageResource(R.drawable.life_information_common);
                assure.setVisibility(View.VISIBLE);
            }

        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // i<oldfirstVisibleItem向上滑动
                // firstVisibleItem ==0 && headerY = 0
                if (firstVisibleItem <= oldfirstVisibleItem) {
                    // getHeaderY returns -1 when the list has no child yet, so this test fails and
                    // the button stays visible.
                    if (firstVisibleItem == 0 && getHeaderY() == 0) {
                        toTop.setVisibility(View.GONE);
                    }else {
                        toTop.setVisibility(View.VISIBLE);
                    }
                }else {
                    toTop.setVisibility(View.VISIBLE);
                }
                // Saved for the next call, so direction is judged against the last scroll event.
                oldfirstVisibleItem = firstVisibleItem;
            }
        });
        // The "id" extra names the entry; the result comes back through successHandle with netNum
        // DETAIL.
        HomeModule.getInstance().adlifeDetail(new ResultHandler(DETAIL),getIntent().getStringExtra("id"));
    }
    //返回HeaderView的Y坐标
    private float getHeaderY() {
        // Child 0 is the first visible row, which is the header only while position 0 is on
        // screen; -1 means the list has no children yet.
        View headerView = listView.getChildAt(0);
            if (headerView != null) {
                return headerView.getY();
            }
            return -1;
    }
    //初始化HeaderView
    private void initHeaderView() {
        // Inflated without a parent; the ListView supplies one when the header is added.
        header = getLayoutInflater().inflate(R.layout.life_information_detail_head,null);
        title = (TextView) header.findViewById(R.id.tv_title);
        address = (TextView) header.findViewById(R.id.tv_address);
        assure = (ImageView) header.findViewById(R.id.iv_assure);
        accreditation = (ImageView) header.findViewById(R.id.iv_accreditation);
        viewPager = (ViewPager) header.findViewById(R.id.vp_detail_top_pic);
        headerViewpager = (RelativeLayout) header.findViewById(R.id.rl_viewpager);
        headerViewpager.setVisibility(View.VISIBLE);
        detailPoints = (LinearLayout) header.findViewById(R.id.ll_detail_points);
        detailRedPoint = header.findViewById(R.id.detail_redPoint);
        // Applies the square layout to both the container and the pager, so the pager area keeps
        // its size before any image loads.
        headerViewpager.setLayoutParams(params);
        viewPager.setLayoutParams(params);
        // Added here, before any adapter is set in successHandle, so the header is list position
        // 0.
        listView.addHeaderView(header);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_to_top:
                // Position 0 is the header, so this returns to the top of the page.
                listView.smoothScrollToPosition(0);
                break;
            case R.id.ll_phone:
                // The bean stays null until the detail response arrives, so the phone button does
                // nothing before then.
                if (adLifeDetailBean != null) {
                    callPhone(adLifeDetailBean.getPhone());
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.share_btn:
                Intent intent = new Intent(this,LifeInformationShare.class);
                Bundle bundle = new Bundle();
                // Passes the current bean as a Serializable extra under "bean"; before the
                // response arrives it is null.
                bundle.putSerializable("bean",adLifeDetailBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum){
            case DETAIL:
                // The list is cleared before refilling, so a repeated response does not duplicate
                // pages. A null pic list from the bean leaves the list empty.
                imageViews.clear();
                adLifeDetailBean = (AdLifeDetailBean) obj;
                topPics = adLifeDetailBean.getPicList();
                if (topPics != null) {
                    imageViews.addAll(topPics);
                }
                // The pager is set up before the list adapter; an empty picture list hides the
                // pager container.
                setViewpageShow(imageViews);
                initDetailData(adLifeDetailBean);
                // Detail rows come from getDetailList, with a new adapter made for each response.
                adapter = new LifeInformationDetailAdapter(adLifeDetailBean.getDetailList(), this);
                listView.setAdapter(adapter);
                break;
            default:
                break;
        }

    }
    private void initDetailData(AdLifeDetailBean detailBean) {
        // A null bean leaves the title and address as they are; otherwise the address is shown
        // after the label "地址：".
        if (detailBean != null ) {
            //获取标题和地址
            title.setText(detailBean.getTitle());
            address.setText("地址："+detailBean.getAddress());
        }
    }
    private void setViewpageShow(List<AdLifeDetailTopPicsBean> list) {
        //当上面的ViewPage 没有数据的时候
        if (list == null || list.size() == 0) {
            headerViewpager.setVisibility(View.GONE);
        }else {
            headerViewpager.setVisibility(View.VISIBLE);
            if (list.size() > 0) {
                detailRedPoint.setVisibility(View.VISIBLE);
            }
            // Pages and dots are built before the adapter is set, because MyAdapter.getCount reads
            // images.
            initImgData(list);
            viewPager.setAdapter(new MyAdapter());
            // The listener moves the indicator dot as pages scroll.
            viewPager.setOnPageChangeListener(new MyPageChangeListener());
        }
    }
    private void initImgData(List<AdLifeDetailTopPicsBean> list){
        // Old dots are removed first, so a repeated response does not add a second set.
        detailPoints.removeAllViews();
        images = new ArrayList<>();
        for (int i = 0; i< list.size(); i++) {
            final String picPath = list.get(i).getPic();
            final ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Only exact ".gif" or ".GIF" endings go to Glide as animated GIFs with source
            // caching; any other extension or letter case goes through ImageLoader with the
            // memory- and disk-cached options.
            if (picPath.endsWith(".gif")||picPath.endsWith(".GIF")) {
                // The full picture address is IMG_SERVE followed by the pic path.
                Glide.with(this).load(NetworkConstants.IMG_SERVE+picPath).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else {

                ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + picPath, imageView, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        // Re-sets the view to a width-by-width square with center crop before
                        // showing the bitmap, so every page matches the pager size whatever the
                        // image's own dimensions.
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        lp.width = width;
                        lp.height = lp.width;
                        imageView.setLayoutParams(lp);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
            images.add(imageView);
            View view = new View(this);
            view.setBackgroundResource(R.drawable.detail_uncheck_point);
            int dp2px = DipToPx.dip2px(this, 5);
            // This local params hides the field of the same name, so only the dot gets the 5 dp
            // size while page images keep the square field.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px,dp2px);
            // Every dot after the first gets a 5 dp left margin, so dots start 10 dp apart; e.g.
            // the third dot starts at 20 dp. This pitch matches the 10 dp per page that
            // onPageScrolled moves the indicator.
            if (i != 0) {
                params.leftMargin = dp2px;
            }
            view.setLayoutParams(params);
            detailPoints.addView(view);
        }
    }

    /**
     * Serves the prebuilt ImageViews from images; since instantiateItem returns the view itself,
     * isViewFromObject is an identity check.
     */
    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = images.get(position);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The same view instance is reused each time its page is shown, which works because
            // destroyItem has detached it from the container.
            container.addView(imageView);
            return imageView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching is required before the same view can be added again in instantiateItem.
            container.removeView((View) object);
        }
    }

    /**
     * Records the selected page and slides detailRedPoint along the dot row as pages scroll.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            currentItem = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int redMoveX = 0;
            // Position plus offset gives fractional page progress; e.g. halfway from page 1 to
            // page 2 is 1.5.
            float v = position + positionOffset;
            try {
                // Moves 10 dp per page, matching the dot pitch from initImgData; where 10 dp is 30
                // px, 1.5 gives a left margin of 45 px. If the conversion throws, the margin stays
                // 0.
                redMoveX = (int) (v * DipToPx.dip2px(LifeInformationDetail.this,10));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cast expects detailRedPoint to sit inside a RelativeLayout in the header layout.
            RelativeLayout.LayoutParams detailRedPointParams = (RelativeLayout.LayoutParams) detailRedPoint.getLayoutParams();
            detailRedPointParams.leftMargin = redMoveX;
            detailRedPoint.setLayoutParams(detailRedPointParams);

        }

    }

    //开始拨打电话
    private void callPhone(final String tel) {
        // A null or empty number shows no dialog.
        if (tel == null || TextUtils.isEmpty(tel)) {
            return;
        }else {
            // Shows the number in a confirm dialog; the call is placed only from the OK button.
            new DialogCommon(this).setMessage(tel).setTitle("拨打电话").setDialogClick("确定", "取消", new DialogCommon.DialogClick() {
                @Override
                public void okClick(DialogCommon dialogCommen) {
                    if (tel != null) {
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel));
                        // Without CALL_PHONE the permission is requested and the handler returns
                        // without calling or dismissing the dialog; a grant later runs callPhone
                        // again from onRequestPermissionsResult.
                        if (ActivityCompat.checkSelfPermission(LifeInformationDetail.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(LifeInformationDetail.this,
                                    Manifest.permission.CALL_PHONE)) {
                                ActivityCompat.requestPermissions(LifeInformationDetail.this, new String[]{Manifest.permission.CALL_PHONE
                                }, REQUEST_CODE);
                            } else {
                                ActivityCompat.requestPermissions(LifeInformationDetail.this, new String[]{Manifest.permission.CALL_PHONE
                                }, REQUEST_CODE);
                            }
                            return;
                        }
                        // ACTION_CALL dials at once, which is why CALL_PHONE must be held first.
                        startActivity(intent);
                    }
                    dialogCommen.dismiss();
                }
                @Override
                public void calcelClick(DialogCommon dialogCommen) {
                    dialogCommen.dismiss();
                }
            }).show();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On grant, callPhone runs again and shows a fresh confirm dialog; a denial does nothing.
        switch (requestCode){
            case REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // You can use the API that requires the permission.

                    callPhone(adLifeDetailBean.getPhone());
                } else {
                    // You cannot access the resource because you did not have permission granted
                    // to do that.

                    return;
                }
                break;
        }
    }
}
