/*
 * Runs the login screen: account-and-password login, WeChat and QQ login through the Umeng social
 * SDK, and an app-update check on open. Password login fetches a nonce, saves the entered
 * credentials locally, then sends uname, password and nonce as AES-encrypted, URL-encoded JSON.
 * Third-party login clears the stored user data, disables the two platform buttons, runs OAuth,
 * reads the platform's profile and sends nickname, uid and avatar the same way. Both paths end in
 * the LOGIN case, which closes the screen and signs the stored user id into the IM kit.
 */
package com.torvevik.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.google.gson.Gson;
import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.base.Constants;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.data.mode.UserModule;
import com.torvevik.common.data.mode.UserPrivacyModule;
import com.torvevik.common.data.mode.intercepter.UserPrivacy;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.utils.AES;
import com.torvevik.common.utils.ProgressDialogUtil;
import com.torvevik.module.manager.dialog.UpdateAppDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class Login extends BaseActivity implements View.OnClickListener {
	private UserPrivacyModule module;
	private EditText account, password;
	private TextView forgetPassword,register;
	private Button login;
	private RelativeLayout  wxLogin,qqLogin;
	// 判断是否有新版本
	private static final int VERSION = 2;
	/**
	 * Request codes passed to ResultHandler and matched in successHandle; LOGIN answers both
	 * loginSDH and loginThird.
	 */
	private static final int GETNONCE = 0;
	private static final int LOGIN = 1;
	private String versionName;
	private int versionCode;
	
	
	/**
	 * Static, so the IM kit created in initYWLogin outlives this activity, which has already
	 * called finish() by the time the kit is set.
	 */
	public static YWIMKit mIMKit;

	/**
	 * Gson drops null fields. Password login therefore sends nonce, uname, password, source,
	 * pushToken and projectType, while third-party login sends nickName, accountId, pic,
	 * projectType and pushToken.
	 */
	static class JsonRequestParams {
		String nonce;
		String uname;
		String password;// 密码
		String source;
		String pushToken;
		String projectType;
		String nickName;
		String accountId;
		String pic;

	}
	
	/**
	 * Shared by login() for OAuth and getUserInfo() for the profile fetch.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login_login);
		initShares();
		initView();
		initData();
		
	}

	private void initView() {
		setTitleImg(R.drawable.back_button, "登录", 0);
		account = (EditText) this.findViewById(R.id.username);
		password = (EditText) this.findViewById(R.id.password);
		forgetPassword = (TextView) this.findViewById(R.id.forget_psw);
		register = (TextView) this.findViewById(R.id.tv_register);
		login = (Button) this.findViewById(R.id.login);
		wxLogin = (RelativeLayout) this.findViewById(R.id.lg_weixin);
		qqLogin = (RelativeLayout) this.findViewById(R.id.lg_qq);
		wxLogin.setOnClickListener(this);
		qqLogin.setOnClickListener(this);
		// The WeChat button is shown only when a WeChat app id is configured, the same condition
		// under which initShares registers its handler.
		if(Constants.SHARE_WX_APP_ID.length() >0)
			wxLogin.setVisibility(View.VISIBLE);
	}

	private void initData() {
		forgetPassword.setOnClickListener(this);
		register.setOnClickListener(this);
		login.setOnClickListener(this);
		
		
		// If the package lookup throws, versionCode stays 0 and the update check below is still
		// sent with 0.
		String pkName = this.getPackageName();
		try {
			versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
			versionCode = this.getPackageManager().getPackageInfo(pkName, 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		HomeModule.getInstance().upgrade(new ResultHandler(VERSION),versionCode,1, 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_psw:
			startActivity(new Intent(this, ForgetPassWord.class));
			// Finishing after starting the next screen removes login from the back stack.
			this.finish();
			break;
		case R.id.tv_register:
			startActivity(new Intent(this, Register.class));
			this.finish();
			break;
		case R.id.login:
			if (TextUtils.isEmpty(this.account.getText())) {
				makeText("请输入账号");
				return;
			}
			if (TextUtils.isEmpty(this.password.getText())) {
				makeText("请输入密码");
				return;
			}
			try {
				ProgressDialogUtil.showLoading(Login.this);
				// Password login starts by fetching a nonce; the GETNONCE case builds and sends
				// the real login request.
				UserModule.getInstance().getNonce( new ResultHandler(GETNONCE));
			} catch (Exception e) {
				e  .printStackTrace();
			}
			break; 
		case R.id.lg_weixin://微信
			// The second argument is the oauthType that getUserInfo uses to pick the profile keys:
			// 2 for WeChat, 4 for QQ.
			login(SHARE_MEDIA.WEIXIN,"2");
			break;
		case R.id.lg_qq://qq
			login(SHARE_MEDIA.QQ,"4");
			break;
		default:
			break; 
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		ProgressDialogUtil.dismiss(this);
		if (YananApplication.getInstance().getIfPrintMessage() == 1) {
			YananApplication.getInstance().setIfPrintMessage(0);
			VolleyError error = (VolleyError) obj;
			checkError(error);
			showText(error.getMessage());
		}
	}

	@Override
	protected void successHandle(Object obj, int netNum)  throws Exception{
		super.successHandle(obj, netNum);
		switch (netNum) {
			case GETNONCE:
				String nonce = (String) obj;
				module = new UserPrivacyModule(new Handler());
				// Saves the untrimmed account and password, with every other stored field blank,
				// before the login request is even sent.
				module.save("", account.getText().toString(), password.getText().toString(), "", "", "", "", "",  "", "", 0.0d,
						"", "", "", "", "", "");
				JsonRequestParams params = null;
				try {
					params  = new JsonRequestParams();
					params.uname =account.getText().toString().trim();
					params.password=password.getText().toString().trim();
					params. nonce =  nonce;
					 params.pushToken ="";
					 params.source ="android";
					 params.projectType= "1";
					Gson gson = new Gson(); 
					String json  = gson.toJson(params);
					String key = "YOUR_AES_KEY";
                    String inputData = null;	
					inputData = AES.encrypt(json, key);  
					// Same scheme as the third-party path: JSON, then AES with the key above, then
					// URL-encoding so the ciphertext fits in a request parameter.
					UserModule.getInstance().loginSDH( new ResultHandler(LOGIN),URLEncoder.encode(inputData.toString()));  
				} catch (Exception e) {
					e.printStackTrace();
				}
				break; 
			case VERSION:
				JSONObject json = (JSONObject) obj;
				String update = json.optString("update");
				// optString returns an empty string for a missing key, so the dialog opens only
				// when update is exactly Yes, case included.
				if(update.equals("Yes")){
					String update_log = json.optString("update_log");
					String path = json.optString("path");
					String versionName = json.optString("versionName");
					new UpdateAppDialog(this, update_log, path, versionName).show();
					setFinishOnTouchOutside(false);
				}
				break;
			case LOGIN:
				// Reached from both password and third-party login. finish() does not stop this
				// method, so initYWLogin still runs.
				ProgressDialogUtil.dismiss(this);
				this.finish();
				initYWLogin();
				break;
		}
	}
	private void initYWLogin() {
		
		 
		UserPrivacyModule module = new UserPrivacyModule(new Handler());
		UserPrivacy userPrivacy = module.Load();

		// The IM user id comes from the locally stored user data, not from the login response
		// object.
		String userid  =userPrivacy.getId();//自定义，必填。用户ID
		
		String appkey = "YOUR_IM_APP_KEY";//阿里旺旺开放平台的appkey
 
		mIMKit = (YWIMKit) YWAPI.getIMKitInstance(userid, appkey);
		String password  = "YOUR_IM_PASSWORD";
		IYWLoginService loginService = mIMKit.getLoginService();
		YWLoginParam loginParam = YWLoginParam.createLoginParam(userid, password);
		// All three callbacks are empty, so the outcome of the IM login is not reported anywhere.
		loginService.login(loginParam, new IWxCallback() {

			@Override
			public void onSuccess(Object... arg0) {
			}

			@Override
			public void onProgress(int arg0) {

			}

			@Override
			public void onError(int errCode, String description) {

			}
		});
		
	}
	 
	private void initShares(){
		if(Constants.SHARE_WX_APP_ID.length() >0){
			String appID = Constants.SHARE_WX_APP_ID;
			String appSecret = Constants.SHARE_WX_APP_SECRET;
			UMWXHandler wxHandler = new UMWXHandler(this,appID,appSecret);
			wxHandler.addToSocialSDK();
		}
			
		//添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,"YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		
	}

	private void login(final SHARE_MEDIA platform,final String oauthType) {
		
		UserPrivacyModule module = new UserPrivacyModule(new Handler());
		// Clears every stored user field before OAuth, so credentials saved by an earlier password
		// login are not kept.
		module.save("", "", "", "", "", "", "", "",  "", "", 0.0d, "", "", "", "", "", "");
		
		// The platform buttons stay disabled until OAuth is cancelled or fails, returns no uid, or
		// the profile fetch fails.
		setAllEnableFalse();
		
		mController.doOauthVerify(this,  platform, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
			}
			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				setAllEnableTrue();
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				// The uid comes back in the OAuth bundle; without it the flow stops and the
				// buttons are re-enabled.
				ProgressDialogUtil.showLoading(Login.this);
				final String uid = value != null ? value.getString("uid") : null;
				if (value != null && !TextUtils.isEmpty(uid)) {
					getUserInfo(platform,oauthType,uid);
					
				}				
				else{
					setAllEnableTrue();
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				setAllEnableTrue();
			}
		});
	}
	
	
	/**
	 * Only the two third-party buttons are toggled; the password login button is left enabled.
	 */
	private void setAllEnableFalse(){
		 
		wxLogin.setEnabled(false);
		qqLogin.setEnabled(false);
		
	}
	
	private void setAllEnableTrue(){
		 
		wxLogin.setEnabled(true);
		qqLogin.setEnabled(true);
		
	}

	private void getUserInfo(SHARE_MEDIA platform,final String oauthType,final String uid) {
		
		mController.getPlatformInfo(this, platform, new SocializeListeners.UMDataListener() {
			@Override
			public void onStart() {

		}
			@Override
			public void onComplete(int status, Map<String, Object> info) {
				// Only status 200 proceeds; any other status dismisses the loading dialog and
				// re-enables the buttons.
				if (status == 200) {
					String nickname = "";
					String avatar = "";
					if ("5".equals(oauthType)){
						nickname = info.get("screen_name").toString();
						avatar = info.get("profile_image_url").toString();
					}
					
					// Each platform names its profile fields differently. QQ (4) uses screen_name
					// and profile_image_url, and WeChat (2) uses nickname and headimgurl.
					if ("4".equals(oauthType)  ){
						nickname = info.get("screen_name").toString();
						avatar = info.get("profile_image_url").toString();
					}else if("2".equals(oauthType)){
						nickname = info.get("nickname").toString();
						avatar = info.get("headimgurl").toString();
					}
					
					String key = "YOUR_AES_KEY";
					try {
						
						JsonRequestParams params  = new JsonRequestParams();
						params.nickName = nickname;
						params.accountId = uid;
						params.pic  = avatar;
						params.projectType = "1";
						params.pushToken = "";
						Gson gson = new Gson(); 
						String json  = gson.toJson(params);
                        String inputData = null;	
						inputData = AES.encrypt(json, key);  
						// The response arrives as LOGIN, the same case that finishes password
						// login.
						UserModule.getInstance().loginThird(new ResultHandler(LOGIN),URLEncoder.encode(inputData.toString()));   
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ProgressDialogUtil.dismiss(Login.this);
					setAllEnableTrue();
				}
			}
		});
	}
}
