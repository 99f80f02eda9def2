/*
 * Screen for writing a product evaluation. It shows the product image, title and price taken from
 * intent extras. The user can pick photos into a three-column grid, preview and delete them in a
 * full-screen pager, and submit text plus a good/default flag. With no photos, the submit button
 * calls addEvaluate at once. With photos, it first fetches an upload token, then uploads each
 * photo and collects the returned paths in upPic_list. When every upload has finished, it posts
 * PUBLISH, which submits the joined paths. The pictures list and adapter.photoList are kept in
 * step so that grid and pager indexes match.
 */
package com.torvevik.module.manager;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.base.adapter.BaseRecyclerAdapter;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.data.mode.UserModule;
import com.torvevik.common.utils.BitmapUtil;
import com.torvevik.common.utils.DipToPx;
import com.torvevik.common.utils.ImageLoaderUtils;
import com.torvevik.common.utils.WantuPic;
import com.torvevik.common.utils.pic.ImageResizer;
import com.torvevik.common.utils.pic.Utils;
import com.torvevik.common.widgets.album.AlbumViewPager;
import com.torvevik.common.widgets.album.LocalImageHelper;
import com.torvevik.common.widgets.recyclerView.ABaseGridLayoutManager;
import com.torvevik.common.widgets.textcontext.TextViewContent;
import com.torvevik.module.manager.pic.PicAdapter;
import com.torvevik.module.manager.unitary.SelectPhoto;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Evaluate extends BaseActivity implements OnClickListener{
    /**
     * Request code attached to the evaluation submission, so its result comes back to
     * successHandle or faieldHandle under this number.
     */
    public static final int REPORTATTENTION = 0;
    private TextView  tv_select, tv_default;
    /**
     * Either "0" or "1", switched by tapping tv_default or tv_select, and sent as the flag
     * argument of addEvaluate.
     */
    private String isdefault = "0";
    private ImageView iv_shop_img;
    private TextView tv_shop_title, tv_shop_price;
    private TextViewContent
            et_evaluate;//被评论内容

    /**
     * Passed to SelectPhoto as the "type" extra and replaced by the "type" value the picker
     * returns in onActivityResult.
     */
    private String type = "1";
    /**
     * Formats the price with exactly two decimals, so a price extra of "12.5" is shown as "12.50".
     */
    private DecimalFormat df;
    private ABaseGridLayoutManager layoutManager;
    private RecyclerView recycler_view_grid;// 九宫格的

    private ImageResizer mImageResizer;

    private final int NEED_CAMERA = 200;
    /**
     * Reply to the CAMERA plus WRITE_EXTERNAL_STORAGE request made from the grid's add slot. When
     * the first result is granted, the picker is opened exactly as in the already-permitted path;
     * otherwise a message explains that the feature needs these permissions.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case NEED_CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent1 = new Intent(
                            Evaluate.this,
                            SelectPhoto.class);
                    intent1.putExtra("num", SELECT_ONE_PHOTO);
                    intent1.putExtra("type", type);
                    startActivityForResult(intent1, SELECT_ONE_PHOTO);
                    break;
                } else {
                    showText("该功能需要相机和读写文件权限");
                }
        }
    }

    /**
     * Sizes the grid to show every row without scrolling. rows = (itemCount - 1) / 3 + 1, so 1–3
     * items give 1 row and 4–6 give 2. Each row gets (displayHeight - 30dp) / 3 plus a 10dp gap,
     * and one more gap is added. At 3x density with a display height of 1920, this is (1920 - 90)
     * / 3 = 610, plus 30 = 640, times 2 rows = 1280, plus 30 = 1310 pixels.
     */
    private void updatePhotoLayout() {
        adapter.notifyDataSetChanged();
        recycler_view_grid.setAdapter(adapter);
        int rowCount = ((adapter.photoList.size() - 1) / 3) + 1;
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) recycler_view_grid
                .getLayoutParams();
        int divider = DipToPx.dip2px(getApplicationContext(), 10);
        int height = ((YananApplication.getInstance().getDisplayHeight() - DipToPx
                .dip2px(getApplicationContext(), 30)) / 3 + divider) * rowCount + divider;
        layout.height = height;
        recycler_view_grid.setLayoutParams(layout);
    }

    /**
     * Grid data: adapter.photoList holds the picked files, followed by an empty-path entry that
     * acts as the add button while it is present. Because that entry sits last, a grid index below
     * it is also a valid index into pictures.
     */
    private PicAdapter adapter;
    /**
     * Only the real picked files, in grid order; this is the list that the pager shows and
     * upLoadPic sends.
     */
    public List<LocalImageHelper.LocalFile> pictures = new ArrayList<LocalImageHelper.LocalFile>();
    private TextView deleteView;
    View editContainer;
    View pagerContainer;
    AlbumViewPager viewpager;
    ImageView mBackView,delete;
    TextView mCountView;
    View mHeaderBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before initView, which formats the price with it.
        df = new DecimalFormat("0.00");
        setContentView(R.layout.evaluate_add);
        setTitleImg(0,"评价",0);
        initView();
    }
    /**
     * Appends the separator after every element, the last one included, so ["a","b"] gives "a,b,".
     * An empty list gives "". Callers drop the final character to remove the trailing separator.
     */
    public String listToString(List list, char separator) {
        String string = "";
        if(list.size() > 0){
            StringBuilder sb = new StringBuilder();
            for(int i = 0;i < list.size(); i++){
                sb.append(list.get(i)).append(separator);
            }
            string = sb.toString();
        }
        return string;
    }

    private void initView() {
        iv_shop_img = (ImageView) findViewById(R.id.iv_shop_img);
        tv_shop_title = (TextView) findViewById(R.id.tv_shop_title);
        tv_shop_price = (TextView) findViewById(R.id.tv_shop_price);
        et_evaluate = (TextViewContent) findViewById(R.id.et_evaluate);
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_default = (TextView) findViewById(R.id.tv_default);
        tv_select.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_default.setVisibility(View.VISIBLE);
                tv_select.setVisibility(View.GONE);
                isdefault = "0";
            }
        });
        tv_default.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_select.setVisibility(View.VISIBLE);
                tv_default.setVisibility(View.GONE);
                isdefault = "1";
            }
        });
        deleteView = (TextView) findViewById(R.id.delete);
        // Shows the button that matches the starting flag; with the initial "0", tv_default is
        // visible and tv_select is hidden.
        if("0".equals(isdefault)){
            tv_default.setVisibility(View.VISIBLE);
            tv_select.setVisibility(View.GONE);
        }else if("1".equals(isdefault)){
            tv_select.setVisibility(View.VISIBLE);
            tv_default.setVisibility(View.GONE);
        }
        // Submit button. Either branch disables it against double submission, and the result
        // handlers re-enable it. An empty comment is sent as "好评".
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pictures.size()==0){
                    if(et_evaluate.getText().toString().trim().length()==0){
                        HomeModule.getInstance().addEvaluate(new ResultHandler(REPORTATTENTION),
                                getIntent().getStringExtra("productId"),
                                isdefault,"",getIntent().getStringExtra("orderId"),"好评");
                    }else{
                        HomeModule.getInstance().addEvaluate(new ResultHandler(REPORTATTENTION),
                                getIntent().getStringExtra("productId"),
                                isdefault,"",getIntent().getStringExtra("orderId"),et_evaluate.getText().toString().trim());
                    }
                    deleteView.setClickable(false);
                    deleteView.setFocusable(false);
                }else{
                    // Upload callbacks add to this list from other threads, so it is emptied under
                    // the same lock before a new batch starts.
                    synchronized (upPic_list) {
                        upPic_list.clear();
                    }
                    deleteView.setClickable(false);
                    deleteView.setFocusable(false);
                    // The token arrives in successHandle under GETTOKEN, which starts upLoadPic.
                    UserModule.getInstance().getToken(new ResultHandler(GETTOKEN));
                }
            }
        });
        ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE+getIntent().getStringExtra("pic"),iv_shop_img,ImageLoaderUtils.createOptions(R.drawable.onloading_img));
        tv_shop_title.setText(getIntent().getStringExtra("title"));

        // The "price" extra must be a numeric string; Double.parseDouble throws on null or on
        // non-numeric text.
        tv_shop_price.setText("￥" + df.format(Double.parseDouble(getIntent().getStringExtra("price"))) + "");

        viewpager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        pagerContainer = findViewById(R.id.pagerview);
        mBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
        mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
        mHeaderBar = findViewById(R.id.album_item_header_bar);

        delete = (ImageView) findViewById(R.id.header_bar_photo_delete);
        editContainer = findViewById(R.id.post_edit_container);

        // The pager header's delete, back and count views are all routed to this activity's
        // onClick.
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mCountView.setOnClickListener(this);

        recycler_view_grid = (RecyclerView) findViewById(R.id.recycler_view_grid);
        recycler_view_grid.setNestedScrollingEnabled(false);
        recycler_view_grid.setHasFixedSize(true);
        // Three columns, matching the division by 3 in updatePhotoLayout.
        layoutManager = new ABaseGridLayoutManager(this, 3);
        mImageResizer = new ImageResizer(this, getResources().getDimensionPixelSize(
                R.dimen.image_thumbnail_size));
        mImageResizer.setLoadingImage(R.drawable.onloading_img);
        recycler_view_grid.setLayoutManager(layoutManager);

        adapter = new PicAdapter(this);
        recycler_view_grid.setAdapter(adapter);
        adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onItemClick(int position) {
                if (position == adapter.photoList.size() - 1) {//添加图片
                    if ((adapter.photoList.size() < 5)
                            && TextUtils.isEmpty(adapter.photoList.get(position).getPath())) {
                        // Both camera and storage access are required. Otherwise they are
                        // requested at runtime, an API 23 call (hence @TargetApi), and the answer
                        // comes back in onRequestPermissionsResult under NEED_CAMERA.
                        if (ContextCompat.checkSelfPermission(Evaluate.this,
                                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat
                                .checkSelfPermission(
                                        Evaluate.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            Intent intent1 = new Intent(
                                    Evaluate.this,
                                    SelectPhoto.class);
                            intent1.putExtra("num", SELECT_ONE_PHOTO);
                            intent1.putExtra("type", type);
                            startActivityForResult(intent1, SELECT_ONE_PHOTO);
                        } else {
                            Evaluate.this.requestPermissions(new String[] {
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, NEED_CAMERA);
                        }
                    } else {
                        showViewPager(position);
                    }
                } else {
                    showViewPager(position);
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        // Starts the grid with a single cell, then sizes it to one row.
        adapter.addPhoto();
        updatePhotoLayout();

        viewpager.setOnPageChangeListener(pageChangeListener);
    }
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if(viewpager.getAdapter()!=null){
                String countText = (position + 1) + "/" + viewpager.getAdapter().getCount();
                mCountView.setText(countText);
            }else{
                mCountView.setText(0+"/"+0);
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };
    /**
     * Builds a fresh pager adapter from pictures on each call so it reflects additions and
     * deletions. It then swaps the edit area for the pager and plays a 200 ms zoom from 90% and a
     * fade-in from 10% opacity, both centred on the container.
     */
    private void showViewPager(int position) {
        pagerContainer.setVisibility(View.VISIBLE);
        editContainer.setVisibility(View.GONE);
        viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(pictures));// 加载适配器
        viewpager.setCurrentItem(position);
        mCountView.setText((position + 1) + "/" + pictures.size());// 标题
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f,
                1.0f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(animationSet);
    }
    /**
     * Reverse of showViewPager: the containers swap back first, then the pager plays a 200 ms
     * shrink to 90% and a fade to transparent.
     */
    private void hideViewPager() {
        pagerContainer.setVisibility(View.GONE);
        editContainer.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f,
                0.9f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(animationSet);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_ONE_PHOTO && data != null) {
            type = data.getExtras().getString("type");
            if (LocalImageHelper.getInstance().isResultOk()) {
                LocalImageHelper.getInstance().setResultOk(false);

                List<LocalImageHelper.LocalFile> files = LocalImageHelper
                        .getInstance().getCheckedItems();
                String thumban_url = "";
                String oritation_url = "";
                for (int i = 0; i < files.size(); i++) {
                    oritation_url = files.get(i).getPath();
                    thumban_url = files.get(i).getThumbnailUri();
                    // Each checked file is appended to both pictures and the grid adapter so their
                    // indexes stay aligned.
                    pictures.add(files.get(i));
                    adapter.addPhoto(files.get(i));
                    // The shared helper is told how many pictures are already held.
                    LocalImageHelper.getInstance().setCurrentSize(
                            pictures.size());
                }
                files.clear();
                LocalImageHelper.getInstance().setCurrentSize(
                        pictures.size());
                updatePhotoLayout();
                // Clears the helper's shared selection so the next picker session starts empty.
                LocalImageHelper.getInstance().getCheckedItems().clear();
            }
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case REPORTATTENTION:
                makeText("评价成功");
                deleteView.setClickable(true);
                deleteView.setFocusable(true);
                finish();
                break;
            case GETTOKEN:
                String msg = (String) obj;
                upLoadPic(msg);
                break;
            default:
                break;
        }
    }
    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj,netNum);
        switch (netNum){
            case REPORTATTENTION:
                deleteView.setClickable(true);
                deleteView.setFocusable(true);
                finish();
                break;
            case GETTOKEN:
                deleteView.setClickable(true);
                deleteView.setFocusable(true);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With four pictures, index 4 is the cell after them, the add slot; removing it leaves no
        // way to add a fifth picture.
        if (pictures.size() == 4) {
            adapter.removePhoto(4);
            updatePhotoLayout();
        }
    }
    /**
     * Used both as the picker's request code and as its "num" extra.
     */
    private static final int SELECT_ONE_PHOTO = 4;
    /**
     * Paths returned by finished uploads. Filled from listener callbacks and always touched under
     * a lock on itself.
     */
    List<String> upPic_list = new ArrayList<String>();
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                // The title-bar back button resets the shared photo selection before leaving, as
                // leftClick does.
                LocalImageHelper.getInstance().getCheckedItems().clear();
                LocalImageHelper.getInstance().setCurrentSize(0);
                finish();
                break;

            case R.id.header_bar_photo_back:
            case R.id.header_bar_photo_count:
                hideViewPager();
                break;
            case R.id.header_bar_photo_delete:
                // Deletion is posted to the handler and carried out in its DELECT_PIC case.
                handler.sendEmptyMessage(DELECT_PIC);
                break;
            default:
                break;
        }

    }
    protected void leftClick() {
        super.leftClick();
        LocalImageHelper.getInstance().getCheckedItems().clear();
        LocalImageHelper.getInstance().setCurrentSize(0);
    }
    /**
     * Created as a field of the activity, so it runs on the main thread; upload threads post
     * UPLOAD_FAILED and PUBLISH here so that views are touched only on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DELECT_PIC:
                    try{
                        // Removes the picture shown in the pager from both lists. If exactly three
                        // remain, an empty add slot is appended first. For example, with pictures
                        // [a,b,c,d] and photoList [a,b,c,d], deleting index 1 gives pictures
                        // [a,c,d] and photoList [a,b,c,d,empty], then [a,c,d,empty].
                        int index = viewpager.getCurrentItem();
                        pictures.remove(index);
                        if (pictures.size() == 3) {
                            adapter.photoList.add(new LocalImageHelper.LocalFile());
                        }
                        adapter.photoList.remove(index);
                        updatePhotoLayout();
                        // When the last picture is gone, the counter reads "0/0" instead of a
                        // one-based position.
                        mCountView.setText((pictures.size() == 0 ? 0 :viewpager
                                .getCurrentItem() + 1) + "/" + pictures.size());
                        viewpager.getAdapter().notifyDataSetChanged();
                        LocalImageHelper.getInstance().setCurrentSize(
                                pictures.size());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case PUBLISH:
                    // By now every photo has been uploaded, so the shared picker selection is
                    // reset.
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                    LocalImageHelper.getInstance().setCurrentSize(0);
                    if(upPic_list.size()>1){
                        try{
                            // Completions arrive in arbitrary order, so more than one path is
                            // sorted with Utils.sort() before submission; a sorting error is
                            // printed and the order is left as it was.
                            Collections.sort(upPic_list, Utils.sort());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if(et_evaluate.getText().toString().trim()!=null&&et_evaluate.getText().toString().trim().length()!=0){
                        // The joined paths have their trailing comma cut off, so
                        // ["resource/a.jpg","resource/b.jpg"] becomes
                        // "resource/a.jpg,resource/b.jpg". An empty comment again falls back to
                        // "好评".
                        HomeModule.getInstance().addEvaluate(new ResultHandler(REPORTATTENTION), getIntent().getStringExtra("productId"),
                                isdefault,listToString(upPic_list, ',').substring(0, listToString(upPic_list, ',').length() - 1), getIntent().getStringExtra("orderId"),et_evaluate.getText().toString().trim());
                    }else{
                        HomeModule.getInstance().addEvaluate(new ResultHandler(REPORTATTENTION), getIntent().getStringExtra("productId"),
                                isdefault,listToString(upPic_list, ',').substring(0, listToString(upPic_list, ',').length() - 1), getIntent().getStringExtra("orderId"),"好评");
                    }
                    // The button stays disabled until the REPORTATTENTION result arrives.
                    deleteView.setClickable(false);
                    deleteView.setFocusable(false);
                    break;
                // Sent once for every picture that fails, so several messages can arrive for one
                // batch; each one re-enables the submit button.
                case UPLOAD_FAILED:
                    showText("图片上传失败");
                    deleteView.setClickable(true);
                    deleteView.setFocusable(true);
                    break;
                default:
                    break;
            }
        }
    };
    private static final int UPLOAD_FAILED = 9;
    public static final int PUBLISH = 3;
    public static final int DELECT_PIC = 5;
    /**
     * 上传获取token
     */
    public static final int GETTOKEN = 7;
    /**
     * Passed as the second argument of every wantuService.upload call.
     */
    public static final String IMG_API = "sdhimg";
    /**
     * Each picture is shrunk to at most 300x300 at quality 80 and uploaded on the WantuPic
     * executor. The index i in the random name keeps names distinct within one batch. A picture
     * whose bytes come back null is never uploaded, and the failure is reported through the
     * handler.
     */
    private void upLoadPic(final String token) {
        // Only reached from the submit branch where pictures is not empty. Each iteration copies
        // its path and name into final locals for its own task.
        if (pictures.size() != 0) {
            for (int i = 0; i < pictures.size(); i++) {
                final String path = pictures.get(i).getPath();
                final String picname = "android-"
                        + WantuPic.getRandomString() + "-" + i + ".jpg";// 随机生成图片名
                WantuPic.SERVICE.submit(new Runnable() {
                    public void run() {
                        try {
                            byte[] bs = BitmapUtil.getSmallBitmapBytes(path, 300, 300, 80);
                            if (bs != null) {
                                YananApplication.wantuService.upload(bs,
                                        IMG_API,
                                        WantuPic.option(picname),
                                        listener, token);// 上传图片
                            } else {
                                handler.sendEmptyMessage(UPLOAD_FAILED);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(UPLOAD_FAILED);
                        }
                    }
                });
            }
        }
    }
    /**
     * One listener is shared by every upload of a batch; its callbacks are not assumed to run on
     * the main thread.
     */
    UploadListener listener = new UploadListener() {
        public void onUploadFailed(UploadTask task,
                                   FailReason failReason) {
            UploadTask.Result result = task.getResult();
            if (result != null) {
                String requestId = result.requestId;
            }
            // Any failed upload reports UPLOAD_FAILED, so PUBLISH is not sent for this batch.
            handler.sendEmptyMessage(UPLOAD_FAILED);
        }
        public void onUploadComplete(UploadTask task) {
            String urlTem = task.getResult().url.substring(task.getResult().url.indexOf("resource"));
            // Submission waits until the count of finished uploads equals the picture count. If
            // any upload fails, PUBLISH is never sent and the failure is reported instead.
            // Completions may arrive on other threads, so the list is locked while updated.
            synchronized (upPic_list) {
                upPic_list.add(urlTem);
                if (upPic_list.size() == pictures.size()) {
                    handler.sendEmptyMessage(PUBLISH);
                }
            }
        }
        // Cancellation and progress are not acted on.
        @Override
        public void onUploadCancelled(UploadTask uploadTask) {

        }

        @Override
        public void onUploading(UploadTask uploadTask) {

        }
    };

}
