/*
 * Base activity for the app's fragment screens. onCreate adds the activity to AppManager, makes
 * the status bar translucent on KitKat and later, and tints it through SystemBarTintManager with
 * the colour chosen by setSystemBarColor. Network results reach the activity through
 * ResultHandler, which sends SUCCESS to successHandle and FAIELD to faieldHandle; the default
 * failure path hands the VolleyError to checkError. Title helpers fill the rl_title bar of the
 * content view, dispatchKeyEvent routes Back presses to back(), and two inner classes adapt disk
 * and memory stores to ImageLoader.
 */
package com.torvevik.common.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.LruCache;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.data.mode.UserPrivacyModule;
import com.torvevik.common.data.volley.Cache;
import com.torvevik.common.data.volley.NetworkError;
import com.torvevik.common.data.volley.ParseError;
import com.torvevik.common.data.volley.ServerError;
import com.torvevik.common.data.volley.TimeoutError;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.data.volley.toolbox.DiskBasedCache;
import com.torvevik.common.data.volley.toolbox.ImageLoader;
import com.torvevik.common.data.volley.volleyUtils.BitmapUtil;
import com.torvevik.common.widgets.SystemBarTintManager;
import com.torvevik.common.widgets.dialog.ReLoginDialogCommen;
import com.torvevik.common.widgets.dialog.ToastDialog;
import com.torvevik.module.login.Login;

import java.io.File;

public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Message.what codes recognised by ResultHandler.
	 */
	public static final int SUCCESS = 1;
	public static final  int FAIELD = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		// FLAG_TRANSLUCENT_STATUS exists only from KitKat, hence the version check.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			setTranslucentStatus(true);
		}
		// Tinting is enabled on every version; the colour comes from setSystemBarColor, which
		// subclasses can override.
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// enable status bar tint
		tintManager.setStatusBarTintEnabled(true);
		// set the status bar tint color
		setSystemBarColor(tintManager);
	}
	
	/**
	 * Default tint is R.color.black; override this to choose another status bar colour.
	 */
	protected void setSystemBarColor(SystemBarTintManager tintManager){
		tintManager.setStatusBarTintResource(R.color.black);//通知栏所需颜色
	}

	/**
	 * 仅当错误被提示给用户（超时、服务器、网络、解析错误）时返回true
	 */
	public boolean checkError(VolleyError err){
		// A null error returns false. The four error types each show their own string resource.
		if(err != null) {
			if(err instanceof TimeoutError) {
				showText(getString(R.string.net_error_timeoutmsg));
				return true;
			}else if(err instanceof ServerError) {
				showText(getString(R.string.net_error_servic));
				return true;
			}else if(err instanceof NetworkError) {
				showText(getString(R.string.net_error_msg));
				return true;
			}else if(err instanceof ParseError) {
				showText(getString(R.string.net_getdata_format_msg));
				return true;
			}else if(err.getCode() == 60000) {
				YananApplication.getInstance().setIfPrintMessage(1);
			}else if(err.getCode() == 70000) {
				startActivity(new Intent(getApplicationContext(), Login.class));
			}else if(err.getCode() == 80000){
			
				// Confirming clears cached user data, sets the stored token to an empty string and
				// opens Login from the application context; cancelling only closes the dialog.
				ReLoginDialogCommen mCustomDialog = new ReLoginDialogCommen(BaseFragmentActivity.this).setMessage("您的账号已掉线，请重新登录。").setDialogClick("确定", "取消", new ReLoginDialogCommen.DialogClick() {
					
					@Override
					public void okClick(ReLoginDialogCommen dialogCommen) {
						UserPrivacyModule uRequest = new UserPrivacyModule(new Handler());
						uRequest.execute(Integer.valueOf(UserPrivacyModule.CLEAR_USER_CACHE));
						YananApplication.getInstance().setToken("");
						Intent intent =new Intent(getApplicationContext(),Login.class);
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
		return false;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setTranslucentStatus(boolean on) {
		// Sets or clears only FLAG_TRANSLUCENT_STATUS, keeps the other window flags and writes the
		// attributes back with setAttributes. TargetApi does not check the version at run time, so
		// callers must test the SDK level as onCreate does.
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


	/**
	 * Holds the rl_title view found by the latest title helper; null until one runs or if the
	 * content view has none.
	 */
	protected View titleParent;


	/**
	 * Unlike the other helpers, the left slot calls the overridable leftClick, and the right text
	 * is set and shown even when null or empty. Call after setContentView, because the views are
	 * found through findViewById.
	 */
	protected void setTitleContent(int leftImg,String titleName,String rightName){
		titleParent = findViewById(R.id.rl_title);
		if(titleParent != null){
			TextView tvTitleLeft = (TextView)titleParent.findViewById(R.id.tv_title_left);
			tvTitleLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					leftClick();
				}
			});
			setLeftImg(leftImg,tvTitleLeft);
			setTitles(titleName, (TextView) titleParent.findViewById(R.id.tv_title));
			TextView tvRights = (TextView)titleParent.findViewById(R.id.tv_title_right);
			tvRights.setText(rightName);
			tvRights.setVisibility(View.VISIBLE);
			tvRights.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rightClick();
				}
			});
		}
	}

	/**
	 * Default left-title action closes this activity.
	 */
	protected void leftClick(){
		finish();
	}
	public void makeText(String msg){
		// Routes to the same ToastDialog as showText, not a system Toast.
		showText(msg);
	}
	public void showText(String msg){
		// Shows the message at the bottom of the window and closes it after 1000 ms on a Handler
		// bound to the calling thread's Looper; an exception from the late dismiss is only
		// printed.
		final ToastDialog toastDialog = new ToastDialog(this,msg);
		toastDialog.getWindow().setGravity(Gravity.BOTTOM);
		toastDialog.show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try{
					toastDialog.dismiss();

				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}, 1000);
	}

	/**
	 * A null or empty name hides its slot; the left slot finishes the activity and the right slot
	 * calls rightClick.
	 */
	protected void setTitleNames(String leftName,String titleName,String rightName){
		titleParent = findViewById(R.id.rl_title);
		if(titleParent != null){
			TextView tvTitleLeft = (TextView)titleParent.findViewById(R.id.tv_title_left);
			tvTitleLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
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
	 * Shared rule for every title slot despite the parameter name: text makes the view visible,
	 * while null or empty hides it with GONE so it takes no space.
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
	 * Drawable variant: a left image of 0 falls back to back_button, and a right image of 0 leaves
	 * the right slot untouched.
	 */
	protected void setTitleImg(int leftImg,String titleName,int rightImg){
		titleParent = findViewById(R.id.rl_title);
		if(titleParent != null){
			TextView tvTitleLeft = (TextView)titleParent.findViewById(R.id.tv_title_left);
			tvTitleLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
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
	 * Empty by default; override it to react to taps on the right title slot.
	 */
	protected void rightClick(){

	}

	/**
	 * Bounds are set to the drawable's minimum size because setCompoundDrawables draws the
	 * drawable at the bounds it already has.
	 */
	public void setLeftImg(int img,TextView textView){
		if(img == 0){
			img = R.drawable.back_button;
		}
		if(textView != null){
			Drawable drawable = getResources().getDrawable(img);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(drawable, null, null, null);
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Text in the left and centre slots and a drawable on the right; a drawable of 0 keeps the
	 * right slot as the layout defines it.
	 */
	protected void setTitleRightImg(String leftName,String titleName,int drawable){
		titleParent = findViewById(R.id.rl_title);
		if(titleParent != null){
			TextView tvTitleLeft = (TextView)titleParent.findViewById(R.id.tv_title_left);
			tvTitleLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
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
			setRightImg(drawable, tvRights);
		}
	}
	public void setRightImg(int img,TextView textView){
		if(textView != null && img != 0){
			Drawable drawable = getResources().getDrawable(img);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, null, drawable, null);
			textView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every Back key event, both down and up, is consumed here, so the framework's default
		// Back handling does not run. back() fires once per press, on the first down event, and
		// key repeats while the key is held are ignored.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				back();
			}

			return true;
		} else {

			return super.dispatchKeyEvent(event);
		}
	}
	
	/**
	 * Subclasses override this to change what Back does, for example by calling exit() for
	 * double-press-to-quit.
	 */
	protected void back(){
		finish();
	}
	
	protected  void exit() {
		// A call made more than EXIT_TIME (2000 ms) after the recorded time shows a hint and
		// records the new time; a call within that window ends the process. Since time starts at
		// 0, the first call shows the hint. Calls at t and t+1500 exit, while calls at t and
		// t+2500 show the hint twice.
		if ((System.currentTimeMillis() - time) > EXIT_TIME) {
			makeText("再按一次退出程序");
			time = System.currentTimeMillis();
		} else {
			System.exit(0);
		}

	}
	private long time = 0;
	private static final int EXIT_TIME = 2000; // 毫秒
	
	protected void successHandle(Object obj,int netNum){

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
		 * Request number passed to both hooks, so one activity can tell several requests apart.
		 */
		private int netNum = -1;

		public ResultHandler(int netNum) {
			this.netNum = netNum;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// A runtime exception from successHandle is printed and swallowed, so it does not
				// escape handleMessage.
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
	 * Adapts the disk cache to ImageLoader by storing each bitmap's bytes under its URL and
	 * decoding them again on every hit; a miss returns null.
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
			return requestedItem == null ? null : BitmapFactory.decodeByteArray(requestedItem.data,0,requestedItem.data.length);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			Cache.Entry entry = new Cache.Entry();
			entry.data =BitmapUtil.convertBitmapToBytes(bitmap);
			this.put(url, entry);
		}
	}
	
    /**
     * 图片二级缓存LruCache
     *
     */
    public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache{

        /**
         * sizeOf is not overridden, so maxSize counts bitmaps rather than bytes: with maxSize 10,
         * the 11th put evicts the least recently used entry.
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

}
