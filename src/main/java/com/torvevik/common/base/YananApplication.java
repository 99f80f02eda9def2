/*
 * Extends the application class to hold a static instance and shared session state. That state
 * covers the token, device id, paging strings, display size and message flags, plus a lazily
 * created Volley RequestQueue and a stack of activities. onCreate stores the instance before init,
 * so getInstance works for everything init calls. init then loads the saved token, sets up the
 * image loader, reads the device id, starts WantuService and initialises the IM SDK in the main
 * process only. Activities are tracked with pushOneActivity and closed with popOneActivity or
 * finishAllActivity.
 */
package com.torvevik.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.sdk.android.media.WantuService;
import com.alibaba.wxlib.util.SysUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torvevik.common.data.mode.UserPrivacyModule;
import com.torvevik.common.data.mode.intercepter.UserPrivacy;
import com.torvevik.common.data.volley.RequestQueue;
import com.torvevik.common.data.volley.toolbox.Volley;

import java.io.File;
import java.util.Stack;

public class YananApplication extends MultiDexApplication {


	/**
	 * Static, so the instance setters below write values shared by every caller.
	 */
	public static int displayWidth=0;
	public static int displayHeight = 0;
	private static YananApplication instance;

	public static int messageType = -1;
	public static int ifSeeMessage = 0;
	
	private RequestQueue requestQueue; 
	private Stack<Activity> activityStack;
	
	public String token = "";
	public String newDeciceId = "";

	public String pageNow = "";
	public String pageNumber = "";
	
	/**
	 * Set to 1 by BaseFragmentNoToken.checkError when an error has code 60000.
	 */
	public int ifPrintMessage=0;
	
	public int getIfPrintMessage() {
		return ifPrintMessage;
	}

	public void setIfPrintMessage(int ifPrintMessage) {
		this.ifPrintMessage = ifPrintMessage;
	}
	
	public static YananApplication getInstance() {
		return instance;
	}
	
	public int getDisplayWidth() {
		return displayWidth;
	}

	public void setDisplayWidth(final int displayWidth) {
		YananApplication.displayWidth = displayWidth;
	}

	public int getDisplayHeight() {
		return displayHeight;
	}

	public void setDisplayHeight(int displayHeight) {
		YananApplication.displayHeight = displayHeight;
	}
	
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	public String getNewDeciceId() {
		return newDeciceId;
	}

	public void setNewDeciceId(String newDeciceId) {
		this.newDeciceId = newDeciceId;
	}
	
	public String getPageNow() {
		return pageNow;
	}

	public void setPageNow(String pageNow) {
		this.pageNow = pageNow;
	}

	public String getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(String pageNumber) {
		this.pageNumber = pageNumber;
	}

	public static int getMessageType() {
		return messageType;
	}

	public static void setMessageType(int messageType) {
		YananApplication.messageType = messageType;
	}

	public static int getIfSeeMessage() {
		return ifSeeMessage;
	}
	
	public static void setIfSeeMessage(int ifSeeMessage) {
		YananApplication.ifSeeMessage = ifSeeMessage;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before init so getInstance() is not null for code that init runs.
		instance=this;
		
		init();
		
	}
	
	private void init(){

		
		UserPrivacyModule user = new UserPrivacyModule(new Handler());
		// The token saved through UserPrivacyModule becomes the in-memory token at startup.
		UserPrivacy userPrivacy = user.Load();
		setToken(userPrivacy.getToken());
		
		initImageLoader();
		initUMeng();
		getSDHInfor();
		initWantuService();
		initYW();
	}
	
	private void initYW() {
		// mustRunFirstInsideApplicationOnCreate runs first, so SysUtil.setApplication and sContext
		// are set in every process. YWAPI.init runs only outside the TCMS service process and in
		// the main process.
		if (!mustRunFirstInsideApplicationOnCreate() && SysUtil.isMainProcess()) {
			YWAPI.init(instance,Constants.YW_APP_KEY);
		}
	}
	/**
	 * Set only in mustRunFirstInsideApplicationOnCreate, so getContext returns null until initYW
	 * has run.
	 */
	private static Context sContext;

        private boolean mustRunFirstInsideApplicationOnCreate() {
          // 必须调用。如果返回true，表明为角色进程（非主进程），那么不要在继续后面的初始化了。
          SysUtil.setApplication(this);
          sContext = this.getApplicationContext();
          if (SysUtil.isTCMSServiceProcess(sContext)) {
              return true;
          }
          return false;
        }
	
        public static Context getContext() {
            return sContext;
        }
        
	public static WantuService wantuService;
	private void initWantuService() {
		// 增加HTTP DNS服务
		WantuService.enableHttpDNS();
		// 初始化图片上传服务
		wantuService = WantuService.getInstance();
		wantuService.asyncInit(this);
	}

	private void initUMeng() {
	}
	
	private void initImageLoader() {
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
	}
	public String getCachePath() {    
        File cacheDir = null;    
        // Uses external cache only when storage is mounted, otherwise internal cache. Either
        // directory is created if missing, and its absolute path is returned.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){    
            cacheDir = getExternalCacheDir();    
        }else{    
            cacheDir = getCacheDir();    
        }    
        if (!cacheDir.exists()) {    
            cacheDir.mkdirs();    
        }  
        return cacheDir.getAbsolutePath();    
    }   
	public RequestQueue getRequestQueue() {
		// Created on first call and reused afterwards. It is built with the application context,
		// so the queue holds no activity.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(YananApplication
					.getInstance().getApplicationContext());
		}

		return requestQueue;
	}
	
	//清除缓存
	public void clearCache() {
		// Clears only the in-memory token; nothing here touches the saved copy.
		setToken("");
	}

	/**
	 * 将一个activity压入栈中
	 */
	public void pushOneActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	/**
	 * 获取栈顶的activity，先进后出原则
	 */
	public Activity getLastActivity() {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		// Stack.lastElement throws NoSuchElementException on an empty stack, so callers check the
		// size first, as finishAllActivity does.
		return activityStack.lastElement();
	}

	/**
	 * 移除一个activity
	 */
	public void popOneActivity(Activity activity) {
		if (activityStack != null && activityStack.size() > 0 && activity != null) {
			activity.finish();
			// Stack.remove removes the first matching entry, so an activity pushed twice needs two
			// pops.
			activityStack.remove(activity);
		}
	}
	/**
	 * 退出所有activity
	 */
	public void finishAllActivity() {
		if (activityStack != null) {
			// Ends because each popOneActivity removes the top activity, shrinking the stack by
			// one on every pass.
			while (activityStack.size() > 0) {
				Activity activity = getLastActivity();
				if (activity == null) {
					break;
				}
				popOneActivity(activity);
			}
		}
	}
	
	/** 获取用户IMEI */
    private String getSDHInfor() {
        String szImei = null;
        try {
            // Any failure, such as a missing phone-state permission, is printed and leaves
            // newDeciceId unchanged, and null is returned.
            TelephonyManager TelephonyMgr = (TelephonyManager) this
                    .getSystemService(Context.TELEPHONY_SERVICE);
            szImei = TelephonyMgr.getDeviceId();
            setNewDeciceId(szImei);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return szImei;
    }
    
    
}
