/*
 * Builds a screen with a banner picture and a grid of egg-type entries, where each grid tap opens
 * another activity. initData sends two HomeModule requests, one for the type list and one for the
 * banner picture, and successHandle fills the grid or loads the banner depending on which request
 * answered. The flag first chooses between two setups: on the first pass grid taps are routed by
 * position, and later passes rebuild the views only if no type list is held, routing taps by each
 * item's type. The login token gates the express-service entry in both setups.
 */
package com.torvevik.module.sendFlash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torvevik.R;
import com.torvevik.common.base.BaseFragment;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.utils.DipToPx;
import com.torvevik.common.widgets.view.GridViewExtend;
import com.torvevik.module.login.LoginAndRegister;
import com.torvevik.module.sendFlash.activity.ExpressService;
import com.torvevik.module.sendFlash.activity.Presell;
import com.torvevik.module.sendFlash.activity.SLLove;
import com.torvevik.module.sendFlash.activity.SendFlashDetail;
import com.torvevik.module.sendFlash.adapter.SendFlashEggTypeAdapter;
import com.torvevik.module.sendFlash.bean.SendFlashEggType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragmentSendFlash extends BaseFragment {

    // 网络请求用
    public static final int EGG_TYPE = 0;
    /**
     * Request tags: the same constants are passed to each ResultHandler in initData and switched
     * on in successHandle; EGG_PIC marks the banner request, whose JSON result carries a "pic"
     * field.
     */
    public static final int EGG_PIC = 1;

    /**
     * Raw list from the last type response; only read inside successHandle before being copied
     * into listBean.
     */
    private List<SendFlashEggType> eggTypeList;

    /**
     * Image options shared by both banner loads: memory and disk caching, EXIF orientation
     * respected, plain bitmap display.
     */
    private DisplayImageOptions options;

    /**
     * Pixel width the banner is stretched to; its height is derived from this and the bitmap's
     * aspect ratio.
     */
    private int width;

    private ImageView sendFlashPic;

    // 九宫格图片
    private GridViewExtend gridView;

    /**
     * Adapter that receives listBean when the type response arrives; it is attached to the grid
     * only then.
     */
    private SendFlashEggTypeAdapter adapter;

    /**
     * List backing the grid, cleared and refilled on each type response; when empty it makes
     * initView and initData redo their setup and requests, and the type-based click routing reads
     * from it.
     */
    private List<SendFlashEggType> listBean = new ArrayList<>();

    /**
     * 0 selects the first-pass setup and 1 the reduced later-pass setup; onDestroyView sets it to
     * 1.
     */
    private int first = 0;

    @Override
    public int getLayoutId() {
        // Resets the flag, so a later initView or initData takes the first-pass branch again.
        first = 0;
        return R.layout.send_flash;
    }

    @Override
    protected void initView(View rootView) {

        if(first==0)
        {
            options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .displayer(new SimpleBitmapDisplayer()).build();

            // Adds 10dp to the display width, so if the display is 1080px wide and 10dp converts
            // to 30px, the banner is laid out 1110px wide.
            width = YananApplication.getInstance().getDisplayWidth() + DipToPx.dip2px(getActivity(), 10);

            sendFlashPic = (ImageView) rootView.findViewById(R.id.iv_img);

            gridView = (GridViewExtend) rootView.findViewById(R.id.gridView_extend);

            adapter = new SendFlashEggTypeAdapter(getActivity());

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Fixed positions: 0 opens details, 1 opens express service, 2 opens SLLove
                    // and 3 opens presell; any other position does nothing.
                    if(position==0)
                    {
                        Intent intent = new Intent(getActivity(),SendFlashDetail.class);
                        startActivity(intent);
                    }
                    else if(position==1)
                    {
                        // 判断是否登录
                        if(YananApplication.getInstance().getToken()!=null&&YananApplication.getInstance().getToken().length()>0)
                        {
                            // Reached only when the token is non-null and non-empty; otherwise the
                            // login and register screen opens instead.
                            startActivity(new Intent(getActivity(), ExpressService.class));
                        }
                        else
                        {
                            startActivity(new Intent(getActivity(), LoginAndRegister.class));
                        }
                    }
                    else if(position==2)
                    {
                        startActivity(new Intent(getActivity(), SLLove.class));
                    }
                    else if(position==3)
                    {
                        // The "from" extra of 1 is passed on to Presell.
                        startActivity(new Intent(getActivity(), Presell.class).putExtra("from",1));
                    }
                }
            });
        }
        else {
            // On a later pass the views, options and click handling are rebuilt only when no type
            // list is held; otherwise nothing here runs.
            if(listBean==null||listBean.size()==0)
            {
                options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                        .displayer(new SimpleBitmapDisplayer()).build();

                width = YananApplication.getInstance().getDisplayWidth() + DipToPx.dip2px(getActivity(), 10);

                sendFlashPic = (ImageView) rootView.findViewById(R.id.iv_img);

                gridView = (GridViewExtend) rootView.findViewById(R.id.gridView_extend);

                adapter = new SendFlashEggTypeAdapter(getActivity());

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Routes by the tapped item's type rather than its position: types 1 to 4
                        // map to the same four screens as the first-pass routing, and any other
                        // type does nothing.
                        if(listBean.get(position).getType()==1)
                        {
                            Intent intent = new Intent(getActivity(),SendFlashDetail.class);
                            startActivity(intent);
                        }
                        else if(listBean.get(position).getType()==2)
                        {
                            // 判断是否登录
                            if(YananApplication.getInstance().getToken()!=null&&YananApplication.getInstance().getToken().length()>0)
                            {
                                startActivity(new Intent(getActivity(), ExpressService.class));
                            }
                            else
                            {
                                startActivity(new Intent(getActivity(), LoginAndRegister.class));
                            }
                        }
                        else if(listBean.get(position).getType()==3)
                        {
                            startActivity(new Intent(getActivity(), SLLove.class));
                        }
                        else if(listBean.get(position).getType()==4)
                        {
                            startActivity(new Intent(getActivity(), Presell.class).putExtra("from",1));
                        }
                    }
                });
            }
        }


    }

    @Override
    protected void initData() {
        if(first==0)
        {
            // The first pass asks for both the type list and the banner picture.
            HomeModule.getInstance().eggTypeList(new ResultHandler(EGG_TYPE));
            HomeModule.getInstance().productEggPic(new ResultHandler(EGG_PIC));
        }
        else {
            if(listBean==null||listBean.size()==0)
            {
                // Later passes request only the type list, and only when none is held; the banner
                // is not requested again.
                HomeModule.getInstance().eggTypeList(new ResultHandler(EGG_TYPE));
            }
        }
    }

    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        super.successHandle(obj, netNum);
        switch (netNum) {
            case EGG_TYPE:
                // Cleared before copying, so a repeated response replaces the entries instead of
                // appending duplicates.
                listBean.clear();
                eggTypeList = (List<SendFlashEggType>)obj;
                // An empty result leaves listBean empty and the grid without an adapter, so a
                // later pass will request the list again.
                if(eggTypeList.size()!=0)
                {
                    listBean.addAll(eggTypeList);
                    adapter.setList(listBean);
                    gridView.setAdapter(adapter);
                }
                break;
            case EGG_PIC:
                String pic = ((JSONObject)obj).optString("pic");
                // A value without an http or https scheme is a relative path and is prefixed with
                // the image server base.
                if(!pic.startsWith("http://") && !pic.startsWith("https://"))
                {
                    ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + pic, sendFlashPic, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Scales the bitmap to the target width while keeping its aspect
                            // ratio, e.g. width 1110 and a 555x300 bitmap give scale 2.0 and a
                            // height of 600.
                            float bw = loadedImage.getWidth();
                            float bh = loadedImage.getHeight();
                            float scale = (float) width / bw;
                            float vH = scale * bh;
                            ViewGroup.LayoutParams lp = sendFlashPic.getLayoutParams();
                            lp.width = width;
                            // The int cast truncates, so a computed height of 600.9 becomes 600.
                            lp.height = (int) vH;
                            sendFlashPic.setLayoutParams(lp);
                            // CENTER_CROP fills the resized view and crops any remainder left by
                            // the truncated height.
                            sendFlashPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            sendFlashPic.setImageBitmap(loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
                else {
                    // An absolute URL is loaded as given.
                    ImageLoader.getInstance().displayImage(pic, sendFlashPic, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Same aspect-preserving resize as the relative-path branch: view
                            // height equals width times bitmap height over bitmap width.
                            float bw = loadedImage.getWidth();
                            float bh = loadedImage.getHeight();
                            float scale = (float) width / bw;
                            float vH = scale * bh;
                            ViewGroup.LayoutParams lp = sendFlashPic.getLayoutParams();
                            lp.width = width;
                            lp.height = (int) vH;
                            sendFlashPic.setLayoutParams(lp);
                            sendFlashPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            sendFlashPic.setImageBitmap(loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // While it stays 1, initView and initData take their else branches and skip setup and
        // requests if the type list is already held.
        first = 1;
    }

}
