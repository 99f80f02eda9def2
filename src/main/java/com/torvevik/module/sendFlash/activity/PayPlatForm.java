/*
 * Lets the user pick WeChat, Alipay or a third in-app option for an existing order, then runs the
 * payment. The order id and total come in as intent extras, and the checkboxes act as a single
 * choice that goPay maps to payType "1", "2" or "3". With a stored token, confirming first sends a
 * login check, and its success calls goPay; pay2Step then asks the server for payment data.
 * payMode passes the reply to the WeChat helper, or to the Alipay SDK on a worker thread, or
 * treats the order as paid. The confirm button is disabled while a request is pending and enabled
 * again by the reply, failure and SDK result handlers and by onResume.
 */
package com.torvevik.module.sendFlash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.alipay.PayResult;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.data.mode.ShopModule;
import com.torvevik.module.sendFlash.order.MyOrder;
import com.torvevik.wxapi.WXPayInfoBean;
import com.torvevik.wxapi.WXPayUtils;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支付平台界面
 */
public class PayPlatForm extends BaseActivity implements View.OnClickListener{

	private LinearLayout aliPay, wxPay;
	private CheckBox aliCheck,wxCheck;
	private String orderId;
	private double totalPriceOrder;
	/**
	 * Set only by goPay and read later by pay2Step and payMode, so the reply is handled for the
	 * option chosen when confirm was pressed.
	 */
	private String payType="";
	/**
	 * Always two decimals, used only for the displayed total.
	 */
	private DecimalFormat df;
	private LinearLayout ssPay;
	private CheckBox ssCheck;
	private TextView confirmPay;
	private TextView totalPrice;
	
	/**
	 * Message codes for mHandler; the Alipay worker thread posts SDK_PAY_FLAG with the raw result
	 * string.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	
	/**
	 * Request codes passed to ResultHandler and returned as netNum in successHandle and
	 * faieldHandle; PAY_ARRIVE below belongs to the same set.
	 */
	public static final int PAY_TYPE=0;
	public static final int IF_LOGIN=2;
	
	/**
	 * Static handle to the latest created instance, assigned in onCreate.
	 */
	public static PayPlatForm instance = null;
	/**
	 * Created on the thread that builds the activity, so results posted from the payment thread
	 * are handled on the UI thread, where the views can be touched.
	 */
	private  Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			handleSwitch(msg);
		};
	};
	public static final int PAY_ARRIVE=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		df = new DecimalFormat("0.00");
		setContentView(R.layout.send_flash_pay_plat_form);
		setTitleImg(0, "选择支付方式", 0);
		
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables confirm each time the screen returns, for example after leaving the WeChat
		// app.
		confirmPay.setClickable(true);
		confirmPay.setFocusable(true);
	}
	
	@Override
	protected void leftClick() {
		super.leftClick();
		// With extra "help" equal to "0", going back also opens the full order list.
		if("0".equals(getIntent().getStringExtra("help") )){
			startActivity(new Intent(this, MyOrder.class).putExtra("orderStatus", ""));
		}
	}
	
	private void initData(){
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		// A missing or non-numeric "total_price" extra makes parseDouble throw here, during
		// onCreate.
		totalPriceOrder = Double.parseDouble(intent.getStringExtra("total_price"));
		// With the "0.00" pattern, a total of "12.5" shows as "￥12.50".
		SpannableString price = new SpannableString("￥"
				+ df.format(totalPriceOrder));
		// The span covers only the "￥" sign at scale 1.0, so it is drawn at the normal size.
		price.setSpan(new RelativeSizeSpan((float) 1.0), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalPrice.setText(price);
		
	}

	private void initView() {
		
		aliPay = (LinearLayout) findViewById(R.id.ll_ali_pay);
		wxPay = (LinearLayout) findViewById(R.id.ll_wx_pay);
		ssPay = (LinearLayout) findViewById(R.id.ll_pay);
		aliCheck = (CheckBox) findViewById(R.id.cb_ali_pay);
		wxCheck = (CheckBox) findViewById(R.id.cb_wx_pay);
		ssCheck = (CheckBox) findViewById(R.id.cb_pay);
		confirmPay = (TextView) findViewById(R.id.tv_confirm_pay); //确认支付
		totalPrice = (TextView) findViewById(R.id.tv_total_price);  //总价
		
		aliCheck.setOnClickListener(this);
		wxCheck.setOnClickListener(this);
		ssCheck.setOnClickListener(this);
		confirmPay.setOnClickListener(this);
		
		// Alipay is offered only when "type" is "1", and it is then the default. In every other
		// case, including a missing extra, WeChat is the default and the Alipay row is hidden.
		if("1".equals(getIntent().getStringExtra("type"))){
			aliPay.setVisibility(View.VISIBLE);
			wxPay.setVisibility(View.VISIBLE);
			ssPay.setVisibility(View.VISIBLE);
			
			ssCheck.setChecked(false);
			wxCheck.setChecked(false);
			aliCheck.setChecked(true);
		}else{
			aliPay.setVisibility(View.GONE);
			wxPay.setVisibility(View.VISIBLE);
			ssPay.setVisibility(View.VISIBLE);
			
			wxCheck.setChecked(true);
			ssCheck.setChecked(false);
			aliCheck.setChecked(false);
			wxPay.setVisibility(View.VISIBLE);
		}
		
	}
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		
		case R.id.cb_ali_pay:
			// Clearing all three boxes before checking one keeps at most one option selected.
			clearChecked();
			aliCheck.setChecked(true);
			break;
		case R.id.cb_wx_pay:
			clearChecked();
			wxCheck.setChecked(true);
			break;
		case R.id.cb_pay:
			clearChecked();
			ssCheck.setChecked(true);
			break;
		case R.id.tv_confirm_pay:
			// With a token, payment waits for the server's login check, and the IF_LOGIN success
			// branch calls goPay. Without one, goPay runs at once.
			if(!TextUtils.isEmpty(YananApplication.getInstance().getToken()) ){
				confirmPay.setClickable(false);
				confirmPay.setFocusable(false);
				HomeModule.getInstance().ifLogin(new ResultHandler(IF_LOGIN));
				return;
			}
			if(TextUtils.isEmpty(goPay())){
				makeText("请您选择支付方式");
				confirmPay.setClickable(true);
				confirmPay.setFocusable(true);
			}
			break;
		default:
			break;
		}
	}
	
	private void clearChecked(){
		wxCheck.setChecked(false);
		aliCheck.setChecked(false);
		ssCheck.setChecked(false);
	}



	/**
	 * Returns the chosen code or "" when no box is checked; callers show a prompt on "". The
	 * request is sent as a side effect before returning.
	 */
	private String goPay(){
		String typeOfPay = "";
		if (wxCheck.isChecked()) {
			payType = "1";
			typeOfPay = "1";
			startPay();
		} else if (aliCheck.isChecked()) {
			payType = "2";
			typeOfPay = "2";
			startPay();
		} else if (ssCheck.isChecked()) {
			payType = "3";
			typeOfPay = "3";
			startPay();
		} else {
			payType = "";
			typeOfPay = "";
		}
		return typeOfPay;
	}
	
	private void startPay(){
		// An order id that is null or empty sends nothing.
		if(orderId != null && !TextUtils.isEmpty(orderId) ){
			pay2Step(orderId);
		}
	}
	
	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		// Both codes go through payMode, which branches on payType rather than on which request
		// answered.
		case PAY_TYPE:
			payMode(obj);
			break;
		case PAY_ARRIVE:
			payMode(obj);
			break;
		case IF_LOGIN:
			// 登录校验通过后执行支付操作
			// The button stays disabled while the payment request is pending; its reply or
			// failure enables it again.
			if(TextUtils.isEmpty(goPay())){
				makeText("请您选择支付方式");
				confirmPay.setClickable(true);
				confirmPay.setFocusable(true);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void faieldHandle(Object result, int netNum) {
		super.faieldHandle(result, netNum);
		confirmPay.setClickable(true);
		confirmPay.setFocusable(true);
	}
	
	private void payMode(Object obj){
		// payType decides how the reply is read: a string handed to Alipay for "2", JSON for
		// WeChat for "1", and for "3" the body is ignored and the order counts as paid.
		if (TextUtils.equals(payType, "2")) {
			alipay((String) obj);
		} else if (TextUtils.equals(payType, "1")) {
			wxPay(wxJsonParse((String) obj));
		}else if(TextUtils.equals(payType, "3")){
			makeText("购买成功");
			startActivity(new Intent(this, MyOrder.class).putExtra("orderStatus", ""));
			confirmPay.setClickable(true);
			confirmPay.setFocusable(true);
			finish();
		}
	}

	private void pay2Step(String orderId) {
		if (orderId == null || orderId.isEmpty())
			return;
		// Option "3" uses the separate nowPay call; WeChat and Alipay share pay, with payType
		// telling the server which payment data to return.
		if ("3".equals(payType)) {
			ShopModule.getInstance().nowPay(new ResultHandler(PAY_ARRIVE),
					orderId);
		} else {
			ShopModule.getInstance().pay(new ResultHandler(PAY_TYPE), payType,
					orderId);
		}
	}
	
	private void wxPay(WXPayInfoBean wxPayInfoBean){
		WXPayUtils wxPayUtils = new  WXPayUtils(wxPayInfoBean,this);
		// The button is enabled before the install check, so it is usable again whether or not the
		// WeChat app opens.
		confirmPay.setClickable(true);
		confirmPay.setFocusable(true);
		if (wxPayUtils.getMsgApi().isWXAppInstalled()
				&& wxPayUtils.getMsgApi().isWXAppSupportAPI()) {
			wxPayUtils.wxPay();
		} else {
			makeText("您还没有安装微信");
		}
	}
	
	private WXPayInfoBean wxJsonParse(String json){
		// Returns null if the string is not JSON at all; if a key is missing, the bean comes back
		// with only the fields read before that key.
		WXPayInfoBean wxPayInfoBean = null;
		try {
			JSONObject object = new JSONObject(json);
			wxPayInfoBean = new WXPayInfoBean();
			wxPayInfoBean.setAppid(object.getString("appid"));
			wxPayInfoBean.setNoncestr(object.getString("noncestr"));
			wxPayInfoBean.setPartnerid(object.getString("partnerid"));
			wxPayInfoBean.setTimestamp(object.getString("timestamp"));
			wxPayInfoBean.setPackageValue(object.getString("package"));
			wxPayInfoBean.setSign(object.getString("sign"));
			wxPayInfoBean.setPrepayid(object.getString("prepayid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return wxPayInfoBean;
	}
	
	private void alipay(final String info){
		// Strips every backslash, so escaped characters in the server string reach PayTask
		// unescaped.
		final String info1 = info.replace("\\", "");
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayPlatForm.this);
				// 调用支付接口，获取支付结果
			    try {
			    	// PayTask.pay blocks until the Alipay flow ends, which is why it runs on its
			    	// own thread and not the UI thread.
			    	String result = alipay.pay(info1);
			    	Message msg = new Message();
				    msg.what = SDK_PAY_FLAG;
				    msg.obj = result;
				    // An exception in pay posts no message, so handleSwitch does not run for that
				    // attempt.
				    mHandler.sendMessage(msg);
			    } catch (Exception e) {
			        e.printStackTrace();
			    }
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	private void handleSwitch(Message msg){
		switch (msg.what) {
		case SDK_PAY_FLAG: {
			// PayResult splits the raw string returned by PayTask.pay, and its result status
			// selects the branch below.
			PayResult payResult = new PayResult((String) msg.obj);

			// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
			String resultStatus = payResult.getResultStatus();
			
			confirmPay.setClickable(true);
			confirmPay.setFocusable(true);
			
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
				Toast.makeText(this, "支付成功",
						Toast.LENGTH_SHORT).show();
				// The payment screen closes and the order list opens in its place.
				finish();
				startActivity(new Intent(this, MyOrder.class).putExtra("orderStatus", ""));
			} else {
				// 判断resultStatus 为非9000则代表可能支付失败
				// “8000” 代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				if (TextUtils.equals(resultStatus, "8000")) {
					makeText("支付结果确认中");
				} else {
					// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
					makeText("支付失败");
				}
			}
			break;
		}
		case SDK_CHECK_FLAG: {
			// Re-enables confirm and shows msg.obj as the check result.
			confirmPay.setClickable(true);
			confirmPay.setFocusable(true);
			makeText("检查结果为：" + msg.obj);
			break;
		}
		default:
			break;
		}
	}
	
}
