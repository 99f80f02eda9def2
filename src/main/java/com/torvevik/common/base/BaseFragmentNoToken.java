/*
 * Provides a base for fragments that inflate their layout once, keep it in rootView and reuse it
 * each time the view is recreated. Subclasses supply getLayoutId, initView and initData.
 * onCreateView inflates the layout only the first time, detaches the cached view from any old
 * parent and calls initView, and onActivityCreated then calls initData. Network results arrive
 * through ResultHandler, which sends SUCCESS messages to successHandle and FAIELD messages to
 * faieldHandle; faieldHandle passes the VolleyError to checkError, which shows a brief bottom
 * dialog. Helpers fill the R.id.rl_title bar, and two nested classes adapt a memory LRU cache and
 * a disk cache to ImageLoader.ImageCache.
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
import com.torvevik.common.data.volley.Cache;
import com.torvevik.common.data.volley.NetworkError;
import com.torvevik.common.data.volley.ServerError;
import com.torvevik.common.data.volley.TimeoutError;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.data.volley.toolbox.DiskBasedCache;
import com.torvevik.common.data.volley.toolbox.ImageLoader;
import com.torvevik.common.data.volley.volleyUtils.BitmapUtil;
import com.torvevik.common.widgets.dialog.ToastDialog;

import java.io.File;

/**
 * 普通fragment基类，不包含token
 */

public abstract class BaseFragmentNoToken extends Fragment {

    /**
     * Values of Message.what that ResultHandler tells apart; it ignores any other value.
     */
    public static final int SUCCESS = 1;
    public static final int FAIELD = 2;

    private FragmentManager fragmentManager;

    /**
     * Inflated once and kept, so every later onCreateView returns the same view. findViewById and
     * the title helpers read it, so they need onCreateView to have run first.
     */
    protected View rootView;

    /**
     * Set by setTitleNames or setTitleImg to the R.id.rl_title view, or null when the layout has
     * none.
     */
    protected View titleParent;

    // 按下Home键时退出程序
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            // The process ends only for ACTION_CLOSE_SYSTEM_DIALOGS with a reason of "homekey". A
            // reason of "recentapps", or any other reason, does nothing.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    System.exit(0);
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                }
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected abstract void initData();

    protected abstract void initView(View rootView);

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates only when no view is cached. attachToRoot is false because the fragment manager
        // attaches the returned view itself.
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // A reused view may still sit in the container from an earlier view creation. Adding a
        // view that already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Runs on every onCreateView, including with the reused view, so a subclass's initView may
        // be called more than once on the same views.
        initView(rootView);

        fragmentManager = getFragmentManager(); // 外套framgent
        return rootView;

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after initView, because onActivityCreated follows onCreateView, so initData can
        // fill views that initView set up.
        initData();
    }

    public void replaceFragment(int id, Fragment fragment) {
    }

    /**
     * Timeout, server and network errors all show the same text through showText. Other errors are
     * matched on getCode(), and 60000 sets the application's ifPrintMessage to 1. A null error
     * does nothing.
     */
    public void checkError(VolleyError err) {
        if (null != err) {
            if (err instanceof TimeoutError) {
                showText("网络连接不可用");
            } else if (err instanceof ServerError) {
                showText("网络连接不可用");
            } else if (err instanceof NetworkError) {
                showText("网络连接不可用");
            } else if (err.getCode() == 60000) {
                YananApplication.getInstance().setIfPrintMessage(1);
            } else if (err.getCode() == 70000) {
            } else if (err.getCode() == 80000) {
            }
        }
    }

    public void makeText(String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }

    public void showText(String s) {
        // The dialog is pinned to the bottom of the window and dismissed after 1000 ms. The
        // no-argument Handler posts to the calling thread's Looper, so this must be called on a
        // thread that has one.
        final ToastDialog toastDialog = new ToastDialog(getActivity(), s);
        toastDialog.getWindow().setGravity(Gravity.BOTTOM);
        toastDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Guarded because by the time the delayed dismiss runs, the host activity and
                    // its window may already be gone.
                    toastDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);

    }

    @Override
    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    protected void setTitleNames(String leftName, String titleName, String rightName) {
        // When rl_title exists, the left view finishes the host activity on click and the right
        // view calls rightClick. Each of the three texts is shown or hidden by setTitles, and the
        // child ids must exist, since they are used without null checks.
        titleParent = rootView.findViewById(R.id.rl_title);
        if (null != titleParent) {
            TextView left = ((TextView) titleParent.findViewById(R.id.tv_title_left));
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            setTitles(leftName, left);
            setTitles(titleName, (TextView) titleParent.findViewById(R.id.tv_title));

            TextView right = ((TextView) titleParent.findViewById(R.id.tv_title_right));
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
            setTitles(rightName, (TextView) titleParent.findViewById(R.id.tv_title_right));
        }
    }

    protected void setTitleImg(int leftIMg, String titleName, int rightImg) {
        // Wires clicks the same way as setTitleNames, but the side views get compound drawables
        // instead of text. A leftIMg of 0 falls back to R.drawable.back_button, while a rightImg
        // of 0 leaves the right view as the layout defines it.
        titleParent = rootView.findViewById(R.id.rl_title);
        if (titleParent != null) {
            TextView left = ((TextView) titleParent.findViewById(R.id.tv_title_left));
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            setLeftImg(leftIMg, left);
            setTitles(titleName, (TextView) titleParent.findViewById(R.id.tv_title));

            TextView right = ((TextView) titleParent.findViewById(R.id.tv_title_right));
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
            setRightImg(rightImg, right);
        }
    }

    /**
     * Does nothing unless a subclass overrides it to handle clicks on the right title view.
     */
    protected void rightClick() {
    }

    private void setLeftImg(int leftIMg, TextView textView) {
        if (leftIMg == 0) {
            leftIMg = R.drawable.back_button;
        }
        if (null != textView) {
            Drawable drawable = getResources().getDrawable(leftIMg);
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are set to
            // the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void setRightImg(int rightIMg, TextView textView) {
        if (null != textView) {
            if (rightIMg != 0) {
                Drawable drawable = getResources().getDrawable(rightIMg);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setTitles(String name, TextView textView) {
        // Null or empty text hides the view with GONE, so it takes no space. For example,
        // setTitleNames(null, "X", "") shows only the centre title.
        if (null == name || name.isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(name);
            textView.setVisibility(View.VISIBLE);
        }
    }

    //ResultHandler收到成功消息时调用的方法
    protected void successHandle(Object obj, int netNum) throws Exception {

    }

    //ResultHandler收到失败消息时调用的方法
    protected void faieldHandle(Object obj, int netNum) {
        // The failure message's obj must be a VolleyError, or this cast throws ClassCastException.
        // netNum goes unused here but is there for overriding subclasses.
        VolleyError err = (VolleyError) obj;
        checkError(err);
    }


    /**
     * Meant as one handler per request: the netNum given at construction is passed to both
     * callbacks, so a subclass can tell which request replied.
     */
    public class ResultHandler extends Handler {
        private int netNum = -1;

        public ResultHandler(int netNum) {
            this.netNum = netNum;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    // Exceptions from successHandle are caught and printed, so a bad response does
                    // not propagate out of handleMessage.
                    try {
                        successHandle(msg.obj, netNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FAIELD:
                    faieldHandle(msg.obj, netNum);
                    break;
            }
        }

    }

    protected View findViewById(int id) {
        // Searches only the cached rootView, so it returns null for unknown ids and fails if
        // called before onCreateView.
        return rootView.findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
        /**
         * @param maxSize for caches that do not override {@link #sizeOf}, this is
         *                the maximum number of entries in the cache. For all other caches,
         *                this is the maximum sum of the sizes of the entries in this cache.
         */
        public BitmapCache(int maxSize) {
            // sizeOf is not overridden here, so new BitmapCache(20) holds at most 20 bitmaps and
            // evicts the least recently used one on the 21st put.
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
     * Stores each bitmap as bytes in a Cache.Entry keyed by URL and decodes it again on every
     * read, so each hit costs a BitmapFactory decode.
     */
    public class DiskBitmapCache extends DiskBasedCache implements ImageLoader.ImageCache {

        /**
         * Constructs an instance of the DiskBasedCache at the specified directory.
         *
         * @param rootDirectory The root directory of the cache.
         */
        public DiskBitmapCache(File rootDirectory, int maxCacheSizeInBytes) {
            super(rootDirectory, maxCacheSizeInBytes);
        }

        public DiskBitmapCache(File cacheDir) {
            super(cacheDir);
        }

        @Override
        public Bitmap getBitmap(String url) {
            final Cache.Entry requestedItem = get(url);

            // A missing entry yields null; an entry that is present is decoded from its whole data
            // array.
            return (requestedItem == null) ? null : BitmapFactory
                    .decodeByteArray(requestedItem.data, 0,
                            requestedItem.data.length);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            // Only data is filled in; the entry's other fields keep their defaults.
            Cache.Entry entry = new Cache.Entry();
            entry.data = BitmapUtil.convertBitmapToBytes(bitmap);
            this.put(url, entry);
        }
    }

}
