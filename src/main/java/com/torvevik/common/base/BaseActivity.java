/*
 * Base activity that registers each screen with AppManager, tints the status bar and loads the
 * stored user privacy record. It also gives subclasses shared title-bar, toast, error and back-key
 * handling. Network replies reach subclasses through ResultHandler: SUCCESS messages go to
 * successHandle, and FAIELD messages go to faieldHandle. By default faieldHandle passes the
 * VolleyError to checkError, which shows a message or sends the user to Login. The title helpers
 * look up the rl_title layout and wire its left and right views to leftClick and rightClick, which
 * subclasses override. Two inner classes adapt an in-memory LruCache and a disk cache to
 * ImageLoader.ImageCache.
 */
package com.torvevik.common.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.data.mode.UserPrivacyModule;
import com.torvevik.common.data.mode.intercepter.UserPrivacy;
import com.torvevik.common.data.volley.Cache;
import com.torvevik.common.data.volley.NetworkError;
import com.torvevik.common.data.volley.ParseError;
import com.torvevik.common.data.volley.ServerError;
import com.torvevik.common.data.volley.TimeoutError;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.data.volley.toolbox.DiskBasedCache;
import com.torvevik.common.data.volley.toolbox.ImageLoader;
import com.torvevik.common.data.volley.volleyUtils.BitmapUtil;
import com.torvevik.common.utils.NetState;
import com.torvevik.common.utils.ProgressDialogUtil;
import com.torvevik.common.widgets.SystemBarTintManager;
import com.torvevik.common.widgets.dialog.ReLoginDialogCommen;
import com.torvevik.common.widgets.dialog.ToastDialog;
import com.torvevik.module.login.Login;

import java.io.File;

public class BaseActivity extends Activity {

    /**
     * Values of Message.what that ResultHandler switches on; ResultHandler has no case for
     * LOGOFOR, so such a message does nothing there.
     */
    public static final int SUCCESS = 1;
    public static final int FAIELD = 2;
    public static final int LOGOFOR = 3;

    protected NotificationManager notificationManager;
    protected View titleParent;
    private static final int notifiId = 11;
    /**
     * Time in milliseconds of the last press counted by exit(); starting at 0 makes the first call
     * always show the prompt.
     */
    private long time = 0;
    /**
     * Window in milliseconds within which a second exit() call ends the process.
     */
    private static final int EXIT_TIME = 2 * 1000;
    /**
     * Activity是否已销毁
     */
    protected boolean isDestroy = false;
    private UserPrivacy userPrivacy;

    /**
     * Overwritten in onCreate by getStatusBarColor() before it is used, so this white default is
     * never applied.
     */
    private int statusBarColor = R.color.white;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with AppManager.finishActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);

        isDestroy = false;
        // 是否设置透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            // Skipped below API 19, where FLAG_TRANSLUCENT_STATUS does not exist.
            setTranslucentStatus(true);
        }
        // Read through the overridable hook so a subclass can choose its own tint; the base
        // returns black.
        statusBarColor = getStatusBarColor();

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 因为上面的透明状态栏，这里需要打开，显示状态栏的颜色，将颜色改成主题的颜色
        tintManager.setStatusBarTintEnabled(true);
        // 设置状态栏颜色资源
        tintManager.setStatusBarTintResource(statusBarColor);// 通知栏所需颜色
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        UserPrivacyModule userPrivacyModule = new UserPrivacyModule(new
                Handler());
        // Taken once per onCreate; nothing else in this class reassigns it, so getUserPrivacy()
        // returns this snapshot.
        userPrivacy = userPrivacyModule.Load();
    }

    /**
     * Hook for subclasses; the returned colour resource id becomes the status bar tint in
     * onCreate.
     */
    protected int getStatusBarColor() {
        return R.color.black;
    }

    public UserPrivacy getUserPrivacy() {
        return userPrivacy;
    }


    /**
     * Maps a failed request to user feedback. Each of the four Volley error subclasses shows its
     * own string. Other errors are matched on getCode(): 60000 sets the application's
     * print-message flag to 1, 70000 opens Login, and 80000 shows a confirm dialog unless the
     * activity is finishing. A null error or any other code does nothing. The instanceof checks
     * come first, so a TimeoutError is never matched on its code.
     */
    public void checkError(VolleyError error) {
        if (error != null) {
            if (error instanceof TimeoutError) {
                showText(getString(R.string.net_error_timeoutmsg));
            } else if (error instanceof ServerError) {
                showText(getString(R.string.net_error_servic));
            } else if (error instanceof NetworkError) {
                showText(getString(R.string.net_error_msg));
            } else if (error instanceof ParseError) {
                showText(getString(R.string.net_getdata_format_msg));
            } else if (error.getCode() == 60000) {
                YananApplication.getInstance().setIfPrintMessage(1);
            } else if (error.getCode() == 70000) {
                Intent intent = null;
                // Started without finishing this activity, so it stays on the back stack beneath
                // Login.
                intent = new Intent(getApplicationContext(), Login.class);
                startActivity(intent);
            } else if (error.getCode() == 80000) {
                // A dialog cannot be attached to a finishing activity's window, so it is skipped
                // then.
                if (!isFinishing()) {
                    new ReLoginDialogCommen(this).
                            setMessage("您的账号已掉线，请重新登录。").
                            setDialogClick("确定", "取消",
                                    new ReLoginDialogCommen.DialogClick() {

                                        @Override
                                        public void okClick(
                                                ReLoginDialogCommen dialog) {
                                            // On confirm: clears the cached user through a module
                                            // bound to this class's handler, empties the token,
                                            // opens Login, and finishes this activity so that back
                                            // does not return here.
                                            UserPrivacyModule module = new
                                                    UserPrivacyModule
                                                    (handler);
                                            module.execute(UserPrivacyModule.CLEAR_USER_CACHE);
                                            YananApplication.getInstance()
                                                    .setToken("");
                                            Intent intent = new Intent
                                                    (getApplicationContext(), Login.class);
                                            startActivity(intent);
                                            dialog.dismiss();
                                            finish();
                                        }

                                        @Override
                                        public void calcelClick(
                                                ReLoginDialogCommen dialog) {
                                            dialog.dismiss();
                                        }

                                    }).show();
                }
            }
        }
    }

    /**
     * Handler passed to UserPrivacyModule for CLEAR_USER_CACHE; its switch has no cases, so reply
     * messages have no effect.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {

            }
        }
    };

    /**
     * The OR and AND-NOT change only the translucent-status bit and leave other window flags as
     * they were; setAttributes is needed for the change to reach the window.
     */
    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    @Override
    protected void onDestroy() {

        isDestroy = true;
        // Counterpart of addActivity in onCreate, run before the framework teardown in
        // super.onDestroy().
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    /**
     * 展示提示
     *
     * @param message 提示内容
     */
    public void makeText(String message) {
        // Alias for showText.
        showText(message);
    }

    /**
     * 展示提示
     *
     * @param message 提示内容
     */
    public void showText(String message) {
        // Shows a bottom-aligned ToastDialog and dismisses it after 1000 ms. Exceptions from show
        // and dismiss are printed and swallowed, so they never reach the caller. The no-argument
        // Handler needs a Looper on the calling thread, so call this from the main thread.
        final ToastDialog toastDialog = new ToastDialog(this, message);
        toastDialog.getWindow().setGravity(Gravity.BOTTOM);
        try {
            toastDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    toastDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Does nothing when the layout has no rl_title. The left and right children are used without
     * null checks, so all three ids must exist inside it. Each text goes through setTitles, so a
     * null or empty argument hides that view.
     */
    protected void setTitleNames(String left, String mid, String right) {
        titleParent = findViewById(R.id.rl_title);
        if (titleParent != null) {
            TextView textView = (TextView) titleParent.findViewById(R.id.tv_title_left);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    leftClick();
                }
            });
            setTitles(left, textView);
            setTitles(mid, (TextView) titleParent.findViewById(R.id.tv_title));
            TextView textView1 = (TextView) titleParent.findViewById(R.id.tv_title_right);
            textView1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
            setTitles(right, textView1);
        }
    }


    /**
     * Like setTitleNames, but the right view gets the drawable resource right; a right of 0 leaves
     * that view as it is, because setRightImg ignores 0.
     */
    protected void setTitleRightImg(String left, String mid, int right) {
        titleParent = findViewById(R.id.rl_title);
        if (titleParent != null) {
            TextView textView = (TextView) titleParent.findViewById(R.id.tv_title_left);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    leftClick();
                }
            });
            setTitles(left, textView);
            setTitles(mid, (TextView) titleParent.findViewById(R.id.tv_title));
            TextView textView1 = (TextView) titleParent.findViewById(R.id.tv_title_right);
            textView1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
            setRightImg(right, textView1);
        }
    }

    /**
     * The default left-title action closes the activity.
     */
    protected void leftClick() {
        finish();
    }

    /**
     * No-op by default; subclasses override it to react to the right title view.
     */
    protected void rightClick() {

    }

    /**
     * Both sides take drawables: a left of 0 falls back to back_button in setLeftImg, and a right
     * of 0 leaves the right view unchanged. Each call also runs overridePendingTransition with no
     * enter animation and aliwx_slide_left_out as the exit animation.
     */
    protected void setTitleImg(int left, String mid, int right) {
        titleParent = findViewById(R.id.rl_title);
        if (titleParent != null) {
            TextView textView = (TextView) titleParent.findViewById(R.id.tv_title_left);
            overridePendingTransition(0, R.anim.aliwx_slide_left_out);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    leftClick();
                }
            });
            setLeftImg(left, textView);
            setTitles(mid, (TextView) titleParent.findViewById(R.id.tv_title));
            TextView textView1 = (TextView) titleParent.findViewById(R.id.tv_title_right);
            textView1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
            setRightImg(right, textView1);
        }
    }

    /**
     * Uses a left drawable as in setTitleImg and plain text on the right; unlike setTitles, the
     * right view is made visible even when content is null or empty.
     */
    protected void setTitleContent(int left, String mid, String content) {
        titleParent = findViewById(R.id.rl_title);
        if (titleParent != null) {
            TextView textView = (TextView) titleParent.findViewById(R.id.tv_title_left);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    leftClick();
                }
            });
            setLeftImg(left, textView);
            setTitles(mid, (TextView) titleParent.findViewById(R.id.tv_title));
            TextView textView1 = (TextView) titleParent.findViewById(R.id.tv_title_right);
            textView1.setText(content);
            textView1.setVisibility(View.VISIBLE);
            textView1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so setBounds to its minimum size
     * is needed or nothing appears. An img of 0 falls back to back_button.
     */
    public void setLeftImg(int img, TextView textView1) {
        if (img == 0) {
            img = R.drawable.back_button;
        }
        if (textView1 != null) {
            Drawable drawable = getResources().getDrawable(img);
            ;
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView1.setCompoundDrawables(drawable, null, null, null);
            textView1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors setLeftImg on the right side, but a 0 id or a null view leaves the view untouched
     * instead of using a default.
     */
    public void setRightImg(int img, TextView textView1) {
        if (textView1 != null && img != 0) {
            Drawable drawable = getResources().getDrawable(img);
            ;
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView1.setCompoundDrawables(null, null, drawable, null);
            textView1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty content hides the view with GONE, so it takes no layout space; otherwise the
     * text is set and the view shown.
     */
    public void setTitles(String content, TextView textView) {
        if (content != null && !content.isEmpty()) {
            textView.setText(content);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public void setMidTitle(String title) {
        titleParent = findViewById(R.id.rl_title);
        if (titleParent != null) {
            setTitles(title, (TextView) titleParent.findViewById(R.id.tv_title));
        }
    }

    /**
     * Consumes every BACK key event, both down and up, so the framework's default back handling
     * never runs. Only an ACTION_DOWN with repeat count 0 calls back(), so holding the key
     * triggers it once.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Short Press
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                back();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Overridable back action; the base just finishes the activity.
     */
    protected void back() {
        finish();
    }

    /**
     * Double-press exit. A call more than 2000 ms after the last recorded one shows a prompt and
     * records the time; a call within 2000 ms ends the process with System.exit(0). For example,
     * presses at t=10000 and t=11500 exit, while presses at t=10000 and t=12500 show the prompt
     * again.
     */
    protected void exit() {
        if (System.currentTimeMillis() - time > EXIT_TIME) {
            makeText("再按一次退出程序");
            time = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }

    /**
     * Tags replies with a request number, so one subclass can tell several requests apart in
     * successHandle and faieldHandle. Exceptions from successHandle are printed and swallowed;
     * faieldHandle is not wrapped. As an inner class, it keeps a reference to the enclosing
     * activity.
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

    /**
     * Hook for success; obj is msg.obj as sent, and netNum is the number given to the
     * ResultHandler.
     */
    protected void successHandle(Object obj, int netNum) throws Exception {

    }

    /**
     * The cast means senders of FAIELD must put a VolleyError or null in msg.obj; anything else
     * throws ClassCastException.
     */
    protected void faieldHandle(Object obj, int netNum) {
        checkError((VolleyError) obj);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: when NetState.getNetState returns 0, shows the network error
        // message.
        if (NetState.getNetState(this) == 0) {
            showText(getString(R.string.net_error_msg));
        }
    }

    /**
     * Keyed by URL. LruCache's default sizeOf counts each entry as 1, so maxSize limits the number
     * of bitmaps, not bytes.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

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
     * Stores each bitmap as encoded bytes in a Cache.Entry keyed by URL, and decodes them again on
     * each read.
     */
    public class DiskBitmapCache extends DiskBasedCache implements ImageLoader.ImageCache {

        public DiskBitmapCache(File rootDirectory, int maxCacheSizeInBytes) {
            super(rootDirectory, maxCacheSizeInBytes);
        }

        public DiskBitmapCache(File cacheDir) {
            super(cacheDir);
        }

        @Override
        public Bitmap getBitmap(String url) {
            Bitmap bitmap = null;
            Cache.Entry requestedItem = get(url);
            if (requestedItem == null) {
                return null;
            }
            // decodeByteArray returns null for bytes it cannot decode, so an entry that exists but
            // is unreadable also yields null.
            bitmap = BitmapFactory.decodeByteArray(requestedItem.data, 0, requestedItem.data.length);
            return bitmap;
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            // Only data is filled; the other Cache.Entry fields keep their defaults.
            Cache.Entry newRequestedItem = new Cache.Entry();
            newRequestedItem.data = BitmapUtil.convertBitmapToBytes(bitmap);
            put(url, newRequestedItem);
        }

    }

    /**
     * Fills a new DisplayMetrics for the default display on each call.
     */
    public DisplayMetrics getDisplayMetrics() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(localDisplayMetrics);
        return localDisplayMetrics;
    }


    /**
     * Reuses titleParent when a title helper has already set it, else looks it up; this throws if
     * the layout has no rl_title. Color.parseColor throws IllegalArgumentException for a malformed
     * string such as "#GG0000".
     */
    protected void setTitleBackgroundColor(String color) {
        if (titleParent == null)
            titleParent = findViewById(R.id.rl_title);
        titleParent.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Looks up tv_title in the whole activity layout, not inside titleParent.
     */
    protected void setTitleContentColor(String color) {
        TextView textTitle = (TextView) findViewById(R.id.tv_title);
        textTitle.setTextColor(Color.parseColor(color));
    }

    /**
     * For ACTION_CLOSE_SYSTEM_DIALOGS, the reason homekey ends the process and recentapps does
     * nothing; it acts only while registered with a filter for that action.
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
                    System.exit(0);
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                }
            }
        }
    };

    /**
     * On BACK, dismisses any progress dialog shown through ProgressDialogUtil and returns false,
     * leaving the event unconsumed; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ProgressDialogUtil.dismiss(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
