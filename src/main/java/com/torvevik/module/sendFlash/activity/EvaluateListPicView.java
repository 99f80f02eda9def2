/*
 * Shows the pictures of one evaluation in a full-screen swipeable pager and lets the user save the
 * shown picture to external storage. The pictures arrive in the serialized "bean" extra as a
 * comma-separated list of relative paths. onCreate must run initView before initData: initView
 * splits the paths into listPic and wires the header views and the page listener. initData then
 * turns each path into a server URL in pictures, sets the adapter, opens the requested page and
 * fades the pager in. The page listener keeps position and the count label in step, the save click
 * reads pictures at that position and downloads on a background thread, and a single tap fades the
 * pager out.
 */
package com.torvevik.module.sendFlash.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.utils.FileUtil;
import com.torvevik.common.widgets.album.ImageUtils;
import com.torvevik.common.widgets.album.LocalImageHelper;
import com.torvevik.common.widgets.album.MatrixImageView;
import com.torvevik.common.widgets.album.TheSunAlbumViewPager;
import com.torvevik.module.sendFlash.bean.EvaluateListBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EvaluateListPicView extends BaseActivity implements
        View.OnClickListener, MatrixImageView.OnSingleTapListener {

    TheSunAlbumViewPager viewpager;

    ImageView mBackView;

    TextView mCountView;

    View mHeaderBar;

    ImageView delete;

    TextView save;

    View pagerContainer;

    /**
     * Only onPageSelected writes this; until a page change happens it stays 0, so a save before
     * any swipe reads the first picture.
     */
    int position; // 当前大图的position

    /**
     * Filled by initData with full server URLs, one per entry of listPic and in the same order, so
     * a page index is also an index here.
     */
    List<LocalImageHelper.LocalFile> pictures = new ArrayList<>(); // 所有图片

    private EvaluateListBean lstBean;

    /**
     * Raw result of splitting the bean's picture string; listPic is a fixed-size list view over
     * this array.
     */
    private String[] contextPics;

    /**
     * Stays the empty ArrayList when the bean or its picture string is null, because initView
     * swallows the exception; the pager and pictures are then empty.
     */
    private  List<String > listPic= new ArrayList<>();

    /**
     * Static reference to the most recently created viewer, set in initView and not cleared
     * anywhere here.
     */
    public static EvaluateListPicView instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_detail);
        YananApplication.getInstance().pushOneActivity(this);
        // If this extra is missing, lstBean is null and the try in initView absorbs the resulting
        // exception.
        lstBean = (EvaluateListBean) getIntent().getSerializableExtra("bean");
        initView();
        initData();

    }

    private void initView() {
        instance = this;

        try {
            contextPics = convertStrToArray(lstBean.getEvaPics());
            listPic = Arrays.asList(contextPics);//convert string[] to arraylist
        }catch (Exception e){
            e.printStackTrace();
        }

        viewpager = (TheSunAlbumViewPager) findViewById(R.id.albumviewpager);
        mBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
        mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
        mHeaderBar =  findViewById(R.id.album_item_header_bar);
        delete = (ImageView) findViewById(R.id.header_bar_photo_delete);
        save = (TextView) findViewById(R.id.header_save);
        pagerContainer =  findViewById(R.id.pagerview);

        // The viewer is read-only: the delete icon is hidden and the save action shown instead.
        delete.setVisibility(View.GONE);
        save.setVisibility(View.VISIBLE);
        mHeaderBar.setBackgroundResource(R.color.white);

        save.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mCountView.setOnClickListener(this);

        viewpager.setOnPageChangeListener(pageChangeListener);

    }

    /**
     * String.split drops trailing empty strings, so "a.jpg,b.jpg," gives two entries and "" gives
     * one empty entry; a null string throws, which initView catches.
     */
    public static String[] convertStrToArray(String str) {
        String[] strArray = null;
        strArray = str.split(",");
        return strArray;
    }

    private void initData() {

        try {
            // pictures gets every picture, in the pager's order; save reads the one at position.
            for (String pic : listPic) {
                LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
                // Path, original and thumbnail URI all get the same full URL, IMG_SERVE followed
                // by the relative path.
                file.setPath(NetworkConstants.IMG_SERVE + pic);
                file.setOriginalUri(NetworkConstants.IMG_SERVE + pic);
                file.setThumbnailUri(NetworkConstants.IMG_SERVE + pic);
                pictures.add(file);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        pagerContainer.setVisibility(View.VISIBLE);
        // The adapter is given the relative names in listPic, while saving uses the prefixed paths
        // in pictures; both keep the same order.
        viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(listPic));

        // Converts the 1-based extra to the pager's 0-based index, so position 3 opens page 2.
        // Moving off page 0 calls onPageSelected, which sets position.
        viewpager.setCurrentItem(getIntent().getIntExtra("position",0)-1);
        // The label shows the raw 1-based extra before any page callback, e.g. extra 3 with five
        // pictures shows "3/5".
        mCountView.setText((getIntent().getIntExtra("position",0)) + "/"
                + listPic.size());

        // Entry animation: scales from 90% to full size about the container's current centre while
        // fading in from 10% opacity, both over 200 ms.
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        sa.setDuration(200);
        as.addAnimation(sa);
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        aa.setDuration(200);
        as.addAnimation(aa);
        pagerContainer.startAnimation(as);
    }


    /**
     * 滑动改变标题
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Stores the 0-based page index that the save click uses to pick from pictures.
            EvaluateListPicView.this.position = position;
            if (viewpager.getAdapter() != null) {
                // Converts to a 1-based label: page 0 of four shows "1/4".
                String str = (position + 1) + "/"
                        + viewpager.getAdapter().getCount();
               mCountView.setText(str);
            } else {
               mCountView.setText("0/0");

            }
        }

        @Override
        public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Rewritten on every save click; the download thread copies them into locals first.
     */
    String folder = "";
    String imageName = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_bar_photo_back:
            case R.id.header_bar_photo_count:
                finish();
                break;

            case R.id.header_save:
                if (pictures.isEmpty()) {
                    break;
                }
                // Saved pictures go to hongbao/Community/save under the external storage root.
                folder = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/hongbao/Community/save/";

                // File name is the text after the last separator of the picture path.
                imageName = pictures
                        .get(position)
                        .getPath()
                        .substring(
                                pictures.get(position).getPath()
                                        .lastIndexOf(File.separator) + 1);

                // A file of the same name in the folder counts as already saved, so no download
                // starts.
                if (FileUtil.checkFileExist(folder + imageName)){
                    showText("该图片已保存");
                    return;
                }

                // The download runs off the main thread; its outcome is shown once it ends. It keeps
                // its own picture and name, as a later save may change the fields.
                final String path = pictures.get(position).getPath();
                final String target = folder + imageName;
                final String name = imageName;
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // The result stays the success text unless saveImageToSD throws an
                        // IOException.
                        String result = "保存成功！";
                        try {
                            ImageUtils.saveImageToSD(
                                    EvaluateListPicView.this,
                                    target,
                                    path,
                                    name);
                        } catch (IOException e) {
                            e.printStackTrace();
                            result = "保存失败";
                        }
                        final String text = result;
                        // The message is posted back to the main thread because showText touches
                        // the UI.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showText(text);
                            }
                        });
                    }
                }.start();
                break;
        }
    }

    @Override
    public void onSingleTap() {
        // The container is hidden at once, then runs the reverse of the entry animation: shrinks
        // to 90% and fades out over 200 ms.
        pagerContainer.setVisibility(View.GONE);
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        sa.setDuration(200);
        as.addAnimation(sa);

        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setDuration(200);
        as.addAnimation(aa);
        pagerContainer.startAnimation(as);
    }

}
