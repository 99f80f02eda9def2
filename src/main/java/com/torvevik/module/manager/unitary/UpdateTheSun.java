/*
 * Screen for posting a review of an order, made of a text remark and one to four photos, with a
 * three-column photo grid and a full-screen pager for viewing and deleting photos. Submitting
 * first checks that at least one photo is chosen, then requests an upload token. With the token,
 * each photo is compressed and uploaded on WantuPic.SERVICE threads. When every upload has
 * returned a URL, the handler gets PUBLISH and sends the remark and the joined URLs through
 * UnitaryModule.addTheSun. The chosen photos live in both pictures and adapter.photoList, and the
 * selection state in the shared LocalImageHelper instance is reset on publish, on back and on the
 * left title button.
 */
package com.torvevik.module.manager.unitary;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.base.adapter.BaseRecyclerAdapter;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.data.mode.UnitaryModule;
import com.torvevik.common.data.mode.UserModule;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.utils.BitmapUtil;
import com.torvevik.common.utils.DipToPx;
import com.torvevik.common.utils.ProgressDialogUtil;
import com.torvevik.common.utils.WantuPic;
import com.torvevik.common.utils.pic.ImageResizer;
import com.torvevik.common.widgets.album.AlbumViewPager;
import com.torvevik.common.widgets.album.LocalImageHelper;
import com.torvevik.common.widgets.recyclerView.ABaseGridLayoutManager;
import com.torvevik.common.widgets.textcontext.TextViewContent;
import com.torvevik.module.manager.pic.PicAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpdateTheSun extends BaseActivity implements View.OnClickListener {

    View mHeaderBar;
    ImageView mBackView, delete;
    TextView  mCountView;
    /**
     * Set to the newest instance in onCreate; static, so other screens can reach the running
     * activity through it.
     */
    public static UpdateTheSun instance;
    /**
     * Sent to SelectPhoto as "type" and replaced by the "type" extra the picker returns, so the
     * next launch reuses the last value.
     */
    private String type = "1";
    private final int NEED_CAMERA = 200;
    private PicAdapter adapter;
    /**
     * Becomes true when the handler gets SUCCESS; being static, the flag outlives this activity.
     */
    public static boolean isSended = false;
    private static final int SELECT_ONE_PHOTO = 4;
    EditText tv_money;
    TextViewContent et_input;
    private TextView tv_shoptitle, tv_predrio, picRemain;
    private ImageView iv_shopimg;
    private DisplayImageOptions options;
    private String orderDetailId;
    LinearLayout rl_parent;
    private RecyclerView recycler_view_grid;
    private ABaseGridLayoutManager layoutManager;

    private ImageResizer mImageResizer;
    View pagerContainer, editContainer;
    AlbumViewPager viewpager;
    private String remark = "";
    /**
     * Chosen photos in order. Index i here matches index i of adapter.photoList, which may hold
     * one extra trailing entry with an empty path that acts as the add button.
     */
    public List<LocalImageHelper.LocalFile> pictures = new ArrayList<LocalImageHelper.LocalFile>();
    /**
     * Relative URLs of uploaded photos. Upload callbacks add to it from other threads, so writes
     * are synchronized on the list itself.
     */
    List<String> upPic_list = new ArrayList<>();
    public static final String IMG_API = "sdhimg";
    /**
     * Message codes for handler; SHOP_CART_NUM and GETTOKEN are also used as netNum values in
     * successHandle.
     */
    public final static int SUCCESS = 1;// 成功
    public final static int FAIELD = 2;// 失败
    public final static int PUBLISH = 3;// 发表
    public final static int DELECT_PIC = 5;// 删除pic
    public final static int SHOP_CART_NUM = 6;
    public final static int GETTOKEN = 7;// 获取token地址
    private String successId;


    /**
     * 上传LisitPic服务器成功后 发表晒单
     */
    private Handler handler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds it, here the main
        // thread during field setup, so these cases may touch views even when posted from upload
        // threads.
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {


                case PUBLISH: {

                    // Resets the shared selection before publishing so a later picker session
                    // starts empty.
                    LocalImageHelper.getInstance().getCheckedItems()
                            .clear();
                    LocalImageHelper.getInstance().setCurrentSize(0);

                    // Sort failures are only logged, in which case the URLs keep upload completion
                    // order.
                    if (upPic_list.size()>1) {
                        try {
                            Collections.sort(upPic_list, WantuPic.sort());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // An empty remark is replaced by fixed default text. listToString leaves a
                    // trailing comma, so the last character is cut: ["a","b"] gives "a,b," and
                    // then "a,b". The list has at least one URL here because PUBLISH is sent only
                    // right after an add. The result arrives in successHandle with netNum 1.
                    if (remark.length()==0||"".equals(remark)) {
                        UnitaryModule.getInstance().addTheSun(new ResultHandler(1),
                                getIntent().getStringExtra("id"), "好评",
                                listToString(upPic_list, ',').substring(0, listToString(upPic_list, ',').length() - 1));
                    } else {
                        UnitaryModule.getInstance().addTheSun(new ResultHandler(1),
                                getIntent().getStringExtra("id"),remark,
                                listToString(upPic_list, ',').substring(0, listToString(upPic_list, ',').length() - 1));
                    }

                }
                break;

                case SUCCESS:
                    isSended = true;
                    Toast.makeText(UpdateTheSun.this, "发布成功", Toast.LENGTH_SHORT).show();
                    ProgressDialogUtil.dismiss(UpdateTheSun.this);
                    finish();
                    break;

                // Sent once for each photo whose compression or upload fails; re-enables the
                // submit button that rightClick disabled.
                case FAIELD:
                    ProgressDialogUtil.dismiss(UpdateTheSun.this);
                    showText("图片上传失败");
                    findViewById(R.id.tv_title_right).setClickable(true);
                    findViewById(R.id.tv_title_right).setFocusable(true);
                    break;

                // Deletes the photo shown in the pager. With four photos the grid has no add slot,
                // because onResume removed it, so when the count drops to three an empty entry is
                // appended before removing at index. Example: photoList [a,b,c,d] becomes
                // [a,b,c,d,+], then deleting index 1 gives [a,c,d,+].
                case DELECT_PIC:// 删除pic
                    try {
                        int index = viewpager.getCurrentItem();
                        pictures.remove(index);
                        if (pictures.size() == 3) {
                            adapter.photoList.add(new LocalImageHelper.LocalFile());
                        }
                        adapter.photoList.remove(index);
                        updatePhotoLayout();
                        // Shows position over total, such as "2/3", or "0/0" once the last photo
                        // is gone.
                        mCountView.setText((pictures.size() != 0 ? (viewpager
                                .getCurrentItem() + 1) : 0)
                                + "/" + pictures.size());

                        viewpager.getAdapter().notifyDataSetChanged();
                        // Keeps the shared helper's count equal to the photos still chosen, which
                        // the picker may rely on.
                        LocalImageHelper.getInstance().setCurrentSize(
                                pictures.size());
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }

        }

        ;
    };

    @Override
    protected void successHandle(Object obj, int netNum) {
        ProgressDialogUtil.dismiss(this);
        switch (netNum) {
            // The review was posted. This screen and the UnitaryRecord instance are both closed,
            // and the submit button is re-enabled.
            case 1:
                successId = obj.toString();
                finish();
                showText("晒单成功");
                Toast.makeText(UpdateTheSun.this, "晒单成功", Toast.LENGTH_SHORT).show();
                findViewById(R.id.tv_title_right).setClickable(true);
                findViewById(R.id.tv_title_right).setFocusable(true);
                UnitaryRecord.instance.finish();
                break;
            // Repeats the submit checks of rightClick: the button is disabled, and at least one
            // photo is required before a token is requested.
            case 6:
                findViewById(R.id.tv_title_right).setClickable(false);
                findViewById(R.id.tv_title_right).setFocusable(false);
                remark = et_input.getText().toString().trim();
                if (pictures.size() == 0) {
                    makeText("请至少上传一张图片");
                    findViewById(R.id.tv_title_right).setClickable(true);
                    findViewById(R.id.tv_title_right).setFocusable(true);

                } else {
                    ProgressDialogUtil.showWaiting(UpdateTheSun.this, "正在载入数据...");
                    UserModule.getInstance().getToken(new ResultHandler(GETTOKEN));
                }
                break;
            // The token string from getToken starts the photo uploads.
            case GETTOKEN:
                String token = (String) obj;
                upLoadPic(token);
                break;


        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        ProgressDialogUtil.dismiss(this);
        VolleyError error = (VolleyError) obj;
        checkError(error);
        findViewById(R.id.tv_title_right).setClickable(true);
        findViewById(R.id.tv_title_right).setFocusable(true);

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Intent i = this.getIntent();
        // PUBLISH reads the same "id" extra again from the intent rather than this field.
        orderDetailId = i.getStringExtra("id");
        // Defaults to 0 when the extra is absent.
        realPay = i.getDoubleExtra("realPay", 0);
        setContentView(R.layout.update_the_sun);
        setTitleContent(0, "晒单", "提交");
        // Product image shows a placeholder while loading and on failure, and is cached in memory
        // and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.onloading_img)
                .showImageOnFail(R.drawable.onloading_img).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).build();

        initView();
    }

    /*******
     * 控件初始化
     *******/
    private void initView() {
        iv_shopimg = (ImageView) findViewById(R.id.iv_shopimg);
        tv_shoptitle = (TextView) findViewById(R.id.tv_shoptitle);
        tv_predrio = (TextView) findViewById(R.id.tv_predrio);
        tv_shoptitle.setText(getIntent().getStringExtra("title"));
        tv_predrio.setText("第" + getIntent().getStringExtra("period") + "期");

        if (!getIntent().getStringExtra("pic").startsWith("http://") && !getIntent().getStringExtra("pic").startsWith("https://")) {
            ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + getIntent().getStringExtra("pic"), iv_shopimg, options);
        } else {
            ImageLoader.getInstance().displayImage( getIntent().getStringExtra("pic"), iv_shopimg, options);
        }
        rl_parent = (LinearLayout) findViewById(R.id.rl_parant);

        et_input = (TextViewContent) findViewById(R.id.et_reason);

        recycler_view_grid = (RecyclerView) findViewById(R.id.recycler_view_grid);
        recycler_view_grid.setNestedScrollingEnabled(false);
        recycler_view_grid.setHasFixedSize(true);
        // Three photo columns, matching the divisor in updatePhotoLayout.
        layoutManager = new ABaseGridLayoutManager(this, 3);
        //准备缩略图
        mImageResizer = new ImageResizer(this, getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size));
        mImageResizer.setLoadingImage(R.drawable.onloading_img);

        viewpager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        pagerContainer = findViewById(R.id.pagerview);
        mBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
        mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
        mHeaderBar = findViewById(R.id.album_item_header_bar);
        delete = (ImageView) findViewById(R.id.header_bar_photo_delete);
        editContainer = findViewById(R.id.post_edit_container);
        delete.setVisibility(View.VISIBLE);

        delete.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mCountView.setOnClickListener(this);

        recycler_view_grid.setLayoutManager(layoutManager);
        adapter = new PicAdapter(this);
        recycler_view_grid.setAdapter(adapter);
        adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onItemClick(int position) {
                // Only the last grid cell can be the add button. Any other cell, or a last cell
                // holding a real photo, opens the pager at the same index in pictures.
                if (position == (adapter.photoList.size() - 1)
                        ) {
                    // The picker opens only from an empty-path trailing slot while the grid holds
                    // fewer than five entries. Both camera and storage permission are required
                    // first.
                    if (adapter.photoList.size() < 5 && TextUtils.isEmpty(adapter.photoList.get(position).getPath())) {//photoList为PicAdapter里的
                        if (ContextCompat.checkSelfPermission(UpdateTheSun.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(UpdateTheSun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            //申请权限
                            UpdateTheSun.this.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, NEED_CAMERA);

                        } else {
                            Intent intent = new Intent(UpdateTheSun.this,
                                    SelectPhoto.class);
                            // Caps the picker at four photos in total.
                            intent.putExtra("num", 4);
                            intent.putExtra("type", type);
                            startActivityForResult(intent, SELECT_ONE_PHOTO);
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
        // Appends the initial add-button slot, so an empty selection shows a single cell.
        adapter.addPhoto();//添加加号按钮
        updatePhotoLayout();

        viewpager.setOnPageChangeListener(pageChangeListener);


    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case NEED_CAMERA:

                // Only the first result, the camera permission, is checked before opening the
                // picker as the click path does.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(UpdateTheSun.this, SelectPhoto.class);
                    intent.putExtra("num", 4);
                    intent.putExtra("type", type);
                    startActivityForResult(intent, SELECT_ONE_PHOTO);
                } else {
                    showText("改功能需要相机和读写文件权限");
                }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // At four photos the add slot sits at index 4 and is dropped. On return from the picker,
        // onActivityResult runs before onResume, so newly added photos are already counted here.
        if (pictures.size() == 4) {
            adapter.removePhoto(4);
            updatePhotoLayout();
        }
    }

    /***
     * 更新照片布局
     */
    private void updatePhotoLayout() {
        adapter.notifyDataSetChanged();//刷新适配器
        recycler_view_grid.setAdapter(adapter);
        // Rows needed for three columns: 4 entries give (4-1)/3+1 = 2 rows, and 3 entries give 1
        // row.
        int lines = (adapter.photoList.size() - 1) / 3 + 1;

        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) recycler_view_grid.getLayoutParams();
        int divider = DipToPx.dip2px(getApplicationContext(), 10);

        // Each row is (display height minus 30dp) over 3 plus a 10dp gap, plus one gap at the end.
        // At density 3 with a height of 1920: ((1920-90)/3+30)*2+30 = 1310 pixels for two rows.
        layout.height = (((YananApplication.getInstance().getDisplayHeight() - DipToPx.dip2px(getApplicationContext(), 30)) / 3) + divider) * lines + divider;
        recycler_view_grid.setLayoutParams(layout);
    }

    private void showViewPager(int position) {
        pagerContainer.setVisibility(View.VISIBLE);
        editContainer.setVisibility(View.GONE);
        // A new adapter is built on each call so the pager reflects the current pictures list.
        viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(
                pictures));
        viewpager.setCurrentItem(position);
        mCountView.setText((position + 1) + "/"
                + pictures.size());

        AnimationSet animationSet = new AnimationSet(true);

        // Grows from 90% to full size around the pager's centre while fading in over 200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f,
                1.0f, pagerContainer.getWidth() / 2,
                pagerContainer.getHeight() / 2);

        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);

        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(animationSet);

    }

    private void hideViewPager() {
        pagerContainer.setVisibility(View.GONE);
        editContainer.setVisibility(View.VISIBLE);

        // Reverse of showViewPager: shrinks toward 90% and fades out over 200 ms.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f,
                0.9f, pagerContainer.getWidth() / 2,
                pagerContainer.getHeight() / 2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(animationSet);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Keeps the counter in step while swiping; total comes from the pager adapter.
            if (viewpager.getAdapter() != null) {
                String count = (arg0 + 1)
                        + "/"
                        + viewpager.getAdapter().getCount();
                mCountView.setText(count);
            } else {
                mCountView.setText("0" + "/" + 0);
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECT_ONE_PHOTO) {


            if (data != null) {
                Bundle bundle = data.getExtras();

                // Stored for the next picker launch.
                type = bundle.getString("type");
                // Photos are added only when the picker flagged success. The flag is reset so the
                // same result is not taken twice.
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);

                    List<LocalImageHelper.LocalFile> pics = LocalImageHelper.getInstance()
                            .getCheckedItems();
                    for (int i = 0; i < pics.size(); i++) {

                        String path = pics.get(i).getPath();

                        String thumbnailPath = pics.get(i).getThumbnailUri();

                        // The photo is added to both lists so their indexes stay aligned for the
                        // pager and delete.
                        pictures.add(pics.get(i));
                        adapter.addPhoto(pics.get(i));
                        LocalImageHelper.getInstance().setCurrentSize(
                                pictures.size());
                    }
                    // Clears the shared selection so these photos are not appended again on a
                    // later return.
                    pics.clear();
                    LocalImageHelper.getInstance().setCurrentSize(
                            pictures.size());
                    updatePhotoLayout();
                    LocalImageHelper.getInstance().getCheckedItems()
                            .clear();

                }
            }
        }
    }

    private double realPay;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Back clears the shared selection and finishes on the first press-down only, ignoring key
        // repeats.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {

                LocalImageHelper.getInstance().getCheckedItems().clear();
                LocalImageHelper.getInstance().setCurrentSize(0);

                this.finish();
            }
            // Every back event is consumed, so the default back handling never runs.
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 将list拼接成字符串，每个元素后都追加分隔符
     */
    public String listToString(List list, char separator) {
        // An empty list gives an empty string. Otherwise every element, the last included, is
        // followed by the separator.
        String result = "";
        if (list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i)).append(separator);
            }
            return sb.toString();
        }
        return result;
    }
    /**
     * 上传图片到阿里服务器
     */
    private void upLoadPic(final String token) {
        // Clears any URLs from an earlier attempt under the same lock the upload callback uses.
        synchronized (upPic_list) {
            upPic_list.clear();
        }
        if (pictures.size() != 0) {
            for (int i = 0; i < pictures.size(); i++) {
                // Copied into finals for the Runnable. The loop index in the name keeps names
                // apart within one submit even if random parts repeat.
                final String val=pictures.get(i).getPath();
                final String picname="android-" + WantuPic.getRandomString()
                        + "-" + i + ".jpg";
                // 图片上传到阿里服务器
                WantuPic.SERVICE.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each photo is scaled to fit 300x300 at quality 80 before upload.
                            // When no bytes come back, the failure is reported through the
                            // handler.
                            byte[] data = BitmapUtil.getSmallBitmapBytes(
                                    val, 300, 300, 80);
                            if (data!=null)
                            YananApplication.wantuService.upload(data, IMG_API,
                                    WantuPic.option(picname), listener,token);
                            else
                                handler.sendEmptyMessage(FAIELD);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(FAIELD);
                        }
                    }
                });
            }
        }
    }

    UploadListener listener = new UploadListener() {

        @Override
        public void onUploading(UploadTask task) {
        }

        @Override
        public void onUploadFailed(UploadTask task, FailReason error) {
            handler.sendEmptyMessage(FAIELD);
        }

        @Override
        public void onUploadComplete(UploadTask task) {
            String url = task.getResult().url;

            // Keeps the URL from the first "resource" onward, so the server stores a host-free
            // path.
            url = url.substring(url.indexOf("resource"));
            // Uploads finish on WantuPic.SERVICE threads in any order, so the list is locked while
            // updated and PUBLISH is sent only once the number of collected URLs equals the number
            // of chosen pictures. A failed upload is reported through onUploadFailed instead.
            synchronized (upPic_list) {
                upPic_list.add(url);
                if (upPic_list.size() == pictures.size()) {
                    handler.sendEmptyMessage(PUBLISH);
                }
            }
        }

        @Override
        public void onUploadCancelled(UploadTask task) {
        }
    };


    @Override
    protected void leftClick() {
        // Same reset as the back key: clears the shared selection and count, then closes.
        super.leftClick();
        LocalImageHelper.getInstance().getCheckedItems()
                .clear();
        LocalImageHelper.getInstance().setCurrentSize(0);

        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_bar_photo_back:
            case R.id.header_bar_photo_count:
                hideViewPager();
                break;
            case R.id.header_bar_photo_delete:
                this.handler.sendEmptyMessage(DELECT_PIC);
                break;
            default:
                break;
        }
    }

    @Override
    protected void rightClick() {
        super.rightClick();
        // The button stays disabled from here until validation fails, an error arrives, or the
        // post succeeds, blocking double submission.
        findViewById(R.id.tv_title_right).setClickable(false);
        findViewById(R.id.tv_title_right).setFocusable(false);
        remark = et_input.getText().toString().trim();
        if (pictures.size() == 0) {
            makeText( "请至少上传一张图片");
            findViewById(R.id.tv_title_right).setClickable(true);
            findViewById(R.id.tv_title_right).setFocusable(true);

        } else {
            ProgressDialogUtil.showWaiting(UpdateTheSun.this,"正在载入数据...");
            UserModule.getInstance().getToken(new ResultHandler(GETTOKEN));
        }

    }
}
