/*
 * Runs a two-step code request and a registration form. Tapping the code button saves the phone in
 * mobile and asks for a sign code; that request's success builds an encrypted request for the SMS
 * code, and its success starts a 60-second countdown on the button. Tapping register checks all
 * three fields, shows a loading dialog and, on success, opens Login and closes this screen.
 */
package com.torvevik.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.UserModule;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.utils.AES;
import com.torvevik.common.utils.ProgressDialogUtil;

import java.net.URLEncoder;

/**
 * 注册：手机号 + 短信验证码 + 密码，成功后进入登录
 */
public class Register extends BaseActivity implements View.OnClickListener {

	public static final int REGISTER = 0;//注册
	public static final int GETCHECKCODE = 1;//获取验证码
	public static final int GETSIGNCODE = 2;//获取验证码标示
	private EditText register_password, register_phone, register_key;
	private Button register, register_get_key;
	/**
	 * The phone saved at the code tap and reused when the sign code arrives, so edits made to the
	 * field in between are not sent.
	 */
	private String mobile;
	private TimeHandler timeHandler;

	/**
	 * Gson turns these field names into the JSON keys of the encrypted check-code request.
	 */
	static class JsonRequestParams {
		String mobile;
		String type;
		String codeSign;
		String projectType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login_register);
		setTitleImg(0, "注册", 0);
		timeHandler = new TimeHandler();
		register_phone = (EditText) findViewById(R.id.register_phone);
		register_key = (EditText) findViewById(R.id.register_key);
		register_password = (EditText) findViewById(R.id.register_password);
		register_get_key = (Button) findViewById(R.id.register_get_key);
		register = (Button) findViewById(R.id.register);
		register_get_key.setOnClickListener(this);
		register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_get_key://获取验证码
			mobile = register_phone.getText().toString().trim();
			if (TextUtils.isEmpty(mobile)) {
				showText("请输入您的手机号");
				return;
			}
			UserModule.getInstance().getSignCode(new ResultHandler(GETSIGNCODE), mobile);
			break;
		case R.id.register://注册
			String phone = register_phone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				showText("请输入您的手机号");
				return;
			}
			String key = register_key.getText().toString().trim();
			if (TextUtils.isEmpty(key)) {
				showText("请输入验证码");
				return;
			}
			String password = register_password.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				showText("请设置密码");
				return;
			}
			ProgressDialogUtil.showLoading(Register.this);
			UserModule.getInstance().register(new ResultHandler(REGISTER), phone, key, password);
			break;
		default:
			break;
		}
	}

	@Override
	protected void successHandle(Object obj, int netNum) {
		ProgressDialogUtil.dismiss(this);
		// Each case matches the constant that was given to the ResultHandler of the finished
		// request.
		switch (netNum) {
		case REGISTER:
			startActivity(new Intent(this, Login.class));
			finish();
			break;
		case GETCHECKCODE:
			timeHandler.start(60);
			break;
		case GETSIGNCODE:
			// The sign-code reply arrives as obj and goes into codeSign, next to mobile and the
			// fixed type and projectType of "1". The result is serialized, AES-encrypted,
			// URL-encoded and sent to getCheckCode.
			try {
				JsonRequestParams params = new JsonRequestParams();
				params.mobile = mobile;
				params.codeSign = (String) obj;
				params.type = "1";
				params.projectType = "1";
				String inputData = AES.encrypt(new Gson().toJson(params), "YOUR_AES_KEY");
				UserModule.getInstance().getCheckCode(new ResultHandler(GETCHECKCODE), URLEncoder.encode(inputData));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		ProgressDialogUtil.dismiss(this);
		// The error text shows only while the app's print flag is 1, and the flag is cleared right
		// away, so one message appears until something sets the flag again.
		if (YananApplication.getInstance().getIfPrintMessage() == 1) {
			YananApplication.getInstance().setIfPrintMessage(0);
			VolleyError error = (VolleyError) obj;
			showText(error.getMessage());
		}
	}

	/**
	 * Counts down on the button once per second; it is created in onCreate, so it runs on the main
	 * thread.
	 */
	public class TimeHandler extends Handler {
		public int altime = 0;

		@Override
		public void handleMessage(Message msg) {
			// Example start(3): the text shows 3s, then 2s, 1s and 0s a second apart, and the
			// fourth tick restores the text and enables the button, so the wait lasts t+1 seconds.
			if (altime == 0) {
				register_get_key.setText("重新获取");
				register_get_key.setEnabled(true);
			} else {
				altime--;
				register_get_key.setText("重新获取(" + altime + "s)");
				sendEmptyMessageDelayed(0, 1000);
			}
		}

		public void start(int t) {
			altime = t;
			sendEmptyMessageDelayed(0, 1000);
			// Disabling the button blocks a second code request while the countdown runs.
			register_get_key.setEnabled(false);
			register_get_key.setText("重新获取(" + altime + "s)");
		}
	}
}
