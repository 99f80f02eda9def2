/*
 * Abstract base for the app's fragments that sets up the view, routes network results and fills a
 * shared title bar. onCreateView inflates the layout from getLayoutId once, reuses it on later
 * calls and then calls initView; onActivityCreated later calls initData, so views exist before
 * data loading starts. Network results arrive through ResultHandler, which sends SUCCESS messages
 * to successHandle and FAIELD messages to faieldHandle, whose default passes the error to
 * checkError. Title helpers fill an rl_title layout from text or drawable resources, and two inner
 * classes adapt a disk cache and an in-memory LruCache to ImageLoader.
 */
package com.torvevik.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevik.R;
import com.torvevik.common.data.mode.UserPrivacyModule;
import com.torvevik.common.data.volley.Cache;
import com.torvevik.common.data.volley.NetworkError;
import com.torvevik.common.data.volley.ServerError;
import com.torvevik.common.data.volley.TimeoutError;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.data.volley.toolbox.DiskBasedCache;
import com.torvevik.common.data.volley.toolbox.ImageLoader;
import com.torvevik.common.data.volley.volleyUtils.BitmapUtil;
import com.torvevik.common.widgets.dialog.ReLoginDialogCommen;
import com.torvevik.common.widgets.dialog.ToastDialog;
import com.torvevik.module.login.Login;

import java.io.File;

public abstract class BaseFragment extends Fragment {
    /**
     * Message.what codes that ResultHandler dispatches on; senders must use these to reach
     * successHandle or faieldHandle.
     */
    public static final int SUCCESS = 1;
    public static final  int FAIELD = 2;

    /**
     * Inflated once and kept across view recreation, so a fragment shown again reuses the same
     * view tree; it is also the lookup root for findViewById and the title helpers.
     */
    protected View rootView;
    /**
     * Set by the title helpers to the rl_title view; null if the layout has none.
     */
    protected View titleParent;
    private FragmentManager fragmentManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate only on the first call; with attachToRoot false the container only supplies
        // layout params.
        if(rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // A reused rootView may still be attached to its previous container, and adding a view
        // that already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null) {
            parent.removeView(rootView);
        }

        // initView runs on every onCreateView, including when rootView is reused, so it must cope
        // with being called again on the same views.
        initView(rootView);
        fragmentManager=getFragmentManager();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so views prepared in initView are ready when initData loads
        // data.
        initData();
    }

    public void replaceFragment(int containerViewId, Fragment fragment) {
    }

    /**
     * 获取当前页面布局ID 以便于在{@link BaseFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * 做加载处理
     */
    public abstract int getLayoutId();
    /**
     * 初始化View 该回调方法时机在{@link BaseFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * 中调用。不可在此处做加载数据操作，一般只做View的初始化操作
     * @param root 载入的View布局
     */
    protected abstract void initView(View root);
    /**
     * 加载第一次显示所需的数据，该回调方法时机在
     * {@link BaseFragment#onActivityCreated(Bundle)}中调用。
     * 此时view已经初始化完成，可以加载从网络，数据库等异步加载的数据
     */
    protected abstract void initData();

    /**
     * Timeout, server and network errors each show the same 'network unavailable' text for about a
     * second. Otherwise the error code decides: 60000 calls setIfPrintMessage(1) on the
     * application, 80000 opens a re-login dialog. A null error or any other code does nothing.
     */
    public void checkError(VolleyError err){
        if(err != null) {
            if(err instanceof TimeoutError) {
                showText("网络连接不可用");
            }else if(err instanceof ServerError) {
                showText("网络连接不可用");
            }else if(err instanceof NetworkError) {
                showText("网络连接不可用");
            }else if(err.getCode() == 60000) {
                YananApplication.getInstance().setIfPrintMessage(1);
            }else if(err.getCode() == 80000){
                // Confirming clears cached user data through UserPrivacyModule, sets the stored
                // token to an empty string and opens Login; cancelling only closes the dialog.
                ReLoginDialogCommen mCustomDialog = new ReLoginDialogCommen(getActivity()).setMessage("您的账号已掉线，请重新登录。").setDialogClick("确定", "取消", new ReLoginDialogCommen.DialogClick() {

                    @Override
                    public void okClick(ReLoginDialogCommen dialogCommen) {
                        UserPrivacyModule uRequest = new UserPrivacyModule(new Handler());
                        uRequest.execute(Integer.valueOf(UserPrivacyModule.CLEAR_USER_CACHE));
                        YananApplication.getInstance().setToken("");
                        Intent intent =new Intent(BaseFragment.this.getActivity(),Login.class);
                        startActivity(intent);
                        dialogCommen.dismiss();
                    }

                    @Override
                    public void calcelClick(ReLoginDialogCommen dialogCommen) {
                        dialogCommen.dismiss();
                    }
                });
                mCustomDialog.show();
            }
        }
    }

    public void makeText(String msg){
        // Uses a system Toast, unlike showText, which uses a ToastDialog.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
    public void showText(String msg){
        // The dialog sits at the bottom of the window and is closed 1000 ms later by a Handler
        // bound to the calling thread's Looper, so call this from a thread that has one, normally
        // the main thread.
        final ToastDialog toastDialog = new ToastDialog(getActivity(),msg);
        toastDialog.getWindow().setGravity(Gravity.BOTTOM);
        toastDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    // Any exception thrown by the delayed dismiss, for example once the window has
                    // gone, is only printed.
                    toastDialog.dismiss();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 1000);
    }
    @Override
    public void startActivity(Intent intent) {
        // Starts the activity through the host activity; getActivity() returns null while
        // detached, so call this only while attached.
        getActivity().startActivity(intent);
    }


    /**
     * Subclass hook for a SUCCESS message: receives msg.obj and the handler's request number.
     * Exceptions thrown here are caught and printed by ResultHandler.
     */
    protected void successHandle(Object obj,int netNum)throws Exception{

    }

    /**
     * Default failure hook; msg.obj must be a VolleyError or the cast throws ClassCastException.
     */
    protected void faieldHandle(Object obj,int netNum){
        checkError((VolleyError)obj);
    }
    /**
     * 网络请求结果
     *
     */
    public class ResultHandler extends Handler {
        /**
         * Request number given at construction and passed unchanged to both hooks, so one fragment
         * can tell several requests apart.
         */
        private int netNum = -1;

        public ResultHandler(int netNum) {
            this.netNum = netNum;
        }
        @Override
        public void handleMessage(Message msg) {
            // Any what value other than SUCCESS or FAIELD is ignored.
            switch (msg.what) {
                case SUCCESS:
                    try {
                        successHandle(msg.obj,netNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FAIELD:
                    faieldHandle(msg.obj,netNum);
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * A null or empty name hides its slot. The left slot finishes the host activity and the right
     * slot calls rightClick. Nothing happens if the layout lacks rl_title, but the three title
     * TextViews are assumed to exist inside it. Call only after rootView is inflated, for example
     * from initView.
     */
    protected void setTitleNames(String leftName,String titleName,String rightName){
        titleParent = rootView.findViewById(R.id.rl_title);
        if(titleParent != null){
            TextView tvTitleLeft = (TextView)titleParent.findViewById(R.id.tv_title_left);
            tvTitleLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            setTitles(leftName,tvTitleLeft);
            setTitles(titleName,(TextView)titleParent.findViewById(R.id.tv_title));
            TextView tvRights = (TextView)titleParent.findViewById(R.id.tv_title_right);
            tvRights.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
            setTitles(rightName,(TextView)titleParent.findViewById(R.id.tv_title_right));
        }
    }


    /**
     * Like setTitleNames, but the side slots show drawables: a left image of 0 falls back to
     * back_button, and a right image of 0 leaves the right slot as it is.
     */
    protected void setTitleImg(int leftImg,String titleName,int rightImg){
        titleParent = rootView.findViewById(R.id.rl_title);
        if(titleParent != null){
            TextView tvTitleLeft = (TextView)titleParent.findViewById(R.id.tv_title_left);
            tvTitleLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            setLeftImg(leftImg, tvTitleLeft);
            setTitles(titleName,(TextView)titleParent.findViewById(R.id.tv_title));
            TextView tvRights = (TextView)titleParent.findViewById(R.id.tv_title_right);
            tvRights.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
            setRightImg(rightImg, tvRights);
        }
    }

    /**
     * Empty by default; subclasses override it to handle taps on the right title slot.
     */
    protected void rightClick(){

    }

    private void setLeftImg(int img,TextView textView){
        if(img == 0){
            img = R.drawable.back_button;
        }
        if(textView != null){
            Drawable drawable = getResources().getDrawable(img);
            // setCompoundDrawables draws each drawable at its own bounds, so they are set first,
            // here to the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void setRightImg(int img,TextView textView){
        if(textView != null && img != 0){
            Drawable drawable = getResources().getDrawable(img);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used for all three title slots despite the parameter name; GONE hides the slot so it takes
     * no layout space.
     */
    private void setTitles(String name,TextView tvTitleLeft){
        if(name != null && !name.isEmpty()){
            tvTitleLeft.setText(name);
            tvTitleLeft.setVisibility(View.VISIBLE);
        }else{
            tvTitleLeft.setVisibility(View.GONE);
        }
    }

    /**
     * Searches only this fragment's layout; rootView is null until onCreateView runs, so calling
     * earlier throws NullPointerException.
     */
    protected View findViewById(int id){
        return rootView.findViewById(id);
    }




    /**
     * Adapts the disk cache to ImageLoader by storing each bitmap's bytes under its URL and
     * decoding them again on read.
     */
    public class DiskBitmapCache extends DiskBasedCache implements ImageLoader.ImageCache{

        public DiskBitmapCache(File rootDirectory, int maxCacheSizeInBytes) {
            super(rootDirectory, maxCacheSizeInBytes);
        }

        public DiskBitmapCache(File cacheDir) {
            super(cacheDir);
        }

        @Override
        public Bitmap getBitmap(String url) {
            final Cache.Entry requestedItem = this.get(url);
            // A miss returns null; every hit decodes the whole byte array into a new Bitmap.
            return requestedItem == null ? null :
                    BitmapFactory.decodeByteArray(requestedItem.data,0,requestedItem.data.length);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            Cache.Entry entry = new Cache.Entry();
            entry.data = BitmapUtil.convertBitmapToBytes(bitmap);
            this.put(url, entry);
        }
    }

    /**
     * 图片二级缓存LruCache
     *
     */
    public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache{

        /**
         * LruCache.sizeOf is not overridden, so maxSize counts entries, not bytes: with maxSize
         * 20, the 21st put evicts the least recently used bitmap.
         */
        public BitmapCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public Bitmap getBitmap(String url) {

            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {

            put(url, bitmap);
        }



    }
    /**
     * On ACTION_CLOSE_SYSTEM_DIALOGS it ends the whole process when the reason extra equals the
     * home-key value; the recent-apps reason is matched but does nothing. It only acts while
     * registered with a context.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //表示按了home键
                    System.exit(0);  //关闭本应用
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    //表示长按home键,显示最近使用的程序列表
                }
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
