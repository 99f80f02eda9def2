/*
 * Runs a reset-password screen. Requesting a code chains two calls: a sign code is fetched first.
 * Then the phone number and sign code are serialized to JSON, AES-encrypted, URL-encoded and sent,
 * and success starts a 60-second countdown on the button. Submitting resets the password, fetches
 * a nonce, logs in with the encrypted phone, new password and nonce, and closes the screen.
 * successHandle switches on the request code given to each ResultHandler to chain these calls.
 */
package com.torvevik.module.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.UserModule;
import com.torvevik.common.data.mode.UserPrivacyModule;
import com.torvevik.common.data.mode.intercepter.UserPrivacy;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.utils.AES;
import com.torvevik.common.utils.ProgressDialogUtil;

import java.net.URLEncoder;

public class ForgetPassWord extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Request codes passed to ResultHandler and matched in successHandle.
	 */
	public static final int RESETPASSWORD=0;//重置密码
	public static final int GETCHECKCODE=1;//获取验证码
	public static final int GETSIGNCODE=2;//获取验证码标示
	public static final int GETNONCE=3;
	public static final int LOGIN=4;
	private EditText register_password,register_phone,register_key;
	private Button register,register_get_key;
	/**
	 * Captured when the code button is pressed and read later by the GETSIGNCODE branch.
	 */
	private String mobile;
	private TimeHandler timeHandler;
	public boolean timeEnd = false;
	private LinearLayout root_layout;
	
	/**
	 * Gson drops null fields by default, so each request sends only the fields its branch sets.
	 */
	static class JsonRequestParams {
		String mobile;
		String type;
		String uname;
		String password;// 密码
		String codeSign;
		String projectType;
		String source;
		String nonce;
		String pushToken;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login_forget_password);	
        setTitleImg(0, "忘记密码", 0);
        timeHandler = new TimeHandler();
		initContext();
	}
	
	private void initContext(){ 	
		register_phone =(EditText) findViewById(R.id.register_phone);
		register_key =(EditText) findViewById(R.id.register_key);
		register_password =(EditText) findViewById(R.id.register_password);
		register_get_key = (Button) findViewById(R.id.register_get_key);
		register = (Button) findViewById(R.id.register);
		
		register_get_key.setOnClickListener(this);
		register.setOnClickListener(this);
		root_layout = (LinearLayout) findViewById(R.id.root_layout);
		try{
			// Hides the soft keyboard on a background touch. The result of the hide request
			// becomes the touch's consumed flag, and the touch is not consumed when nothing has
			// focus.
			root_layout.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					InputMethodManager manager = ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE));
					if (manager != null)
						if(getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null)
					return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					else return false;
					else return false;
				}
			});
		}catch (Exception e){
		}
		UserPrivacyModule module = new UserPrivacyModule(new Handler());
		UserPrivacy userPrivacy = module.Load();
		
		String userMobile  =userPrivacy.getMobile();
		if(userMobile !=null && userMobile.length() >0){
			register_phone.setText(userMobile);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_get_key://获取验证码
			mobile=register_phone.getText().toString().trim();
			if(TextUtils.isEmpty(mobile)){
				showText("请输入您的手机号");
				return;
			}else{
				// The sign code comes first; the GETSIGNCODE branch then sends the real check-code
				// request.
				UserModule.getInstance().getSignCode(new ResultHandler(GETSIGNCODE), mobile);
			}
			break;
		case R.id.register://完成
			register();
			break;
		 
		default:
			break;
		}
	}
	private void register(){
		String phone=register_phone.getText().toString().trim();
		if(TextUtils.isEmpty(phone)){
			showText("请输入您的手机号");
			return;
		}
		String key=register_key.getText().toString().trim();
		if(TextUtils.isEmpty(key)){
			showText("请输入验证码");
			return;
		}
		String password=register_password.getText().toString().trim();
		if(TextUtils.isEmpty(password)){
			showText("请输入您的新密码");
			return;
		}
		// The loading dialog opened here is dismissed at the top of either callback.
		ProgressDialogUtil.showLoading(ForgetPassWord.this);
		UserModule.getInstance().resetPassword(new ResultHandler(RESETPASSWORD),phone,key,password);
	}
	@Override
	protected void successHandle(Object obj, int netNum) {
		ProgressDialogUtil.dismiss(this);
		switch (netNum) {
			case RESETPASSWORD:
				// A successful reset logs in with the new password, which first needs a fresh
				// nonce.
				UserModule.getInstance().getNonce( new ResultHandler(GETNONCE));
				break;
			case GETCHECKCODE:
				timeEnd = true;
				timeHandler.start(60);
				break;
			case GETSIGNCODE:
				String codeSign = (String) obj;
				JsonRequestParams params = null;
				try {
					params  = new JsonRequestParams();
					params.mobile =mobile;
					params.codeSign=codeSign;
					params.type ="4";
					params.projectType="1";
					Gson gson = new Gson(); 
					String json  = gson.toJson(params);
					String key = "YOUR_AES_KEY";
                    String inputData = null;	
					// The ciphertext is URL-encoded so it can travel as a request parameter. Any
					// exception in this block is only printed, and no code request is sent.
					inputData = AES.encrypt(json, key);  
					UserModule.getInstance().getCheckCode( new ResultHandler(GETCHECKCODE),URLEncoder.encode(inputData.toString()));  
				} catch (Exception e) {
					e.printStackTrace();
				}
				break; 
				
			case GETNONCE:
				String nonce = (String) obj;
				params = null;
				try {
					params  = new JsonRequestParams();
					params.uname =register_phone.getText().toString().trim();
					params.password=register_password.getText().toString().trim();
					params. nonce =  nonce;
					 params.pushToken ="";
					 params.source ="android";
					 params.projectType= "1";
					Gson gson = new Gson(); 
					String json  = gson.toJson(params);
					String key = "YOUR_AES_KEY";
                    String inputData = null;	
					inputData = AES.encrypt(json, key);  
					UserModule.getInstance().loginSDH( new ResultHandler(LOGIN),URLEncoder.encode(inputData.toString()));  
				} catch (Exception e) {
					e.printStackTrace();
				}
				break; 
				
			case LOGIN:
				// Closing the screen ends the flow once the automatic login succeeds.
				finish();
				register.setClickable(true);
				register.setClickable(true);
				break;
			default:
				break;
		}
	}
	 
	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		ProgressDialogUtil.dismiss(this);
		// Errors are shown only while the app-wide flag is 1. The flag is cleared first, so later
		// failures stay silent until it is set to 1 again.
		if (YananApplication.getInstance().getIfPrintMessage() == 1) {
			YananApplication.getInstance().setIfPrintMessage(0);
			VolleyError error = (VolleyError) obj;
			checkError(error);
			showText(error.getMessage());
		}
	}
	 
	/**
	 * Counts down by re-posting a delayed message of what 0 to itself each second.
	 */
	public class TimeHandler extends Handler {

		private boolean timeFlag = true;
		public int altime = 0;

		@Override
		public void handleMessage(Message msg) {
			// After start(60) the label shows 60, then 59 a second later, and reaches 0 after 60
			// seconds. This reset runs on the tick one second after that.
			if (altime == 0) {
				timeEnd = false;
				register_get_key.setText("重新获取");
				register_get_key.setEnabled(true);
			} else {
				altime--;
				register_get_key.setText("重新获取(" + altime + "s)");
				// After end() no tick is rescheduled, leaving the label and button as they are.
				if (timeFlag) {
					sleep(1000);
				}
			}
		}

		public void start(int t) {
			timeFlag = true;
			altime = t;
			sleep(1000);
			register_get_key.setEnabled(false);
			register_get_key.setText("重新获取(" + altime + "s)");
		}

		public void sleep(long delayMillis) {
			// Removing the pending tick first keeps only one message queued. Calling start again
			// therefore restarts the count rather than doubling its speed.
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}

		public void end() {
			timeFlag = false;
		}
	}

	 
	
}
