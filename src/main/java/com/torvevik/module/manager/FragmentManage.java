/*
 * Shows the user's account page: it switches between logged-in and logged-out layouts by whether
 * the application token is non-empty, and on each resume requests user info, order counts and the
 * monthly sign list, each through a ResultHandler tagged with a request code. successHandle
 * dispatches on that code to fill the avatar, nickname and coin balance, set order badges, or
 * rebuild sign marks; faieldHandle offers re-login on error code 80000 and re-enables the sign
 * button after a failed sign request. Signed dates live in a local database through DBManager, and
 * query pushes every stored date into the calendar as marks. A successful sign stores today, marks
 * it, then re-requests the list and user info.
 */
package com.torvevik.module.manager;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.common.base.BaseFragmentNoToken;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.data.mode.ShopModule;
import com.torvevik.common.data.mode.UserModule;
import com.torvevik.common.data.mode.UserPrivacyModule;
import com.torvevik.common.data.mode.intercepter.UserPrivacy;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.utils.ImageLoaderUtils;
import com.torvevik.common.widgets.autofitTextView.AutofitTextView;
import com.torvevik.common.widgets.dialog.DialogCommon;
import com.torvevik.common.widgets.dialog.ReLoginDialogCommen;
import com.torvevik.common.widgets.signcalendar.DBManager;
import com.torvevik.common.widgets.signcalendar.SignCalendar;
import com.torvevik.common.widgets.signcalendar.sqlit;
import com.torvevik.common.widgets.view.CircleImageView;
import com.torvevik.module.login.Login;
import com.torvevik.module.login.LoginAndRegister;
import com.torvevik.module.login.Register;
import com.torvevik.module.login.WebView;
import com.torvevik.module.manager.bean.OrderGetNumBean;
import com.torvevik.module.manager.bean.ProductUserPicListBean;
import com.torvevik.module.manager.bean.SignBean;
import com.torvevik.module.manager.bean.UserInforBean;
import com.torvevik.module.sendFlash.activity.ShopCart;
import com.torvevik.module.sendFlash.order.MyOrder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One listener, onClick, serves every clickable view registered in initView and dispatches on the
 * view id.
 */
public class FragmentManage extends BaseFragmentNoToken implements View.OnClickListener{
	private RelativeLayout userInfor;
	private CircleImageView personalAvatar;
	private TextView personalNickname,location;
	private ImageView orderTypeImg;
	private TextView orderTypeText;
	private RelativeLayout myOrder;
	private RadioButton shoppingCart,waitPaymemnt,deliverGoods,
	getGoods,waitEvaluate,refund;
	private AutofitTextView shoppingCartNum,paymentNum,deliverNum,getNum,evaluateNum,refundNum;
	private RelativeLayout myCollection,invitation,clearCache,aboutUs;//邀请好友
	private Button buttonLogin,buttonRegister;//登录和注册按钮
	private LinearLayout loginAfter;//登录后的界面
	private ScrollView notLogged;//未登录的界面
	/**
	 * Created in initData; USER_INFO replies are saved back through it.
	 */
	private UserPrivacyModule module;
	/**
	 * Its id is sent with every user-info request, in onResume and after signing, so it must be
	 * loaded before those run.
	 */
	private UserPrivacy userPrivacy;
	private List<ProductUserPicListBean> productUserPicListBeans;
	private String onePic;
	private String twoPic;
	private int onePicType;
	private ImageView oneImg;//福袋
	private ImageView exchangePic;//换一换
	private TextView moneyBag;//福币
	private TextView moneyExplain;//福币说明
   

	/**
	 * Request codes given to ResultHandler and switched on in successHandle and faieldHandle; they
	 * must stay distinct from each other and from WATERSIGNLIST and WATERSIGNSIGN.
	 */
	private static final int USER_INFO = 0;
	private static final int PRODUCT_USER_PIC_LIST = 1;
	private static final int NONUM = 2;
	private UserInforBean userInforBeanList;

	/**
	 * Calendar found in rootView by initCalendar; all marks and day colours are set on this
	 * reference.
	 */
	private SignCalendar calendar;

	private Button signButton;
	private DBManager dbManager;
	/**
	 * Pattern yyyy-MM-dd, the same shape as the strings stored as sign rows, so query can compare
	 * today's date against them.
	 */
	private SimpleDateFormat date1;
	private SignBean signBean;
	public static final int WATERSIGNLIST = 3;
	public static final int WATERSIGNSIGN = 4;
	private SignCalendar signCalendar;
	/**
	 * Gates the product picture request in initData: 0 sends it, 1 skips it.
	 */
	private int first=0;
	@Override
	public int getLayoutId() {
		// Reset here whenever the layout id is asked for; onDestroyView sets it back to 1.
		first=0;
		return R.layout.fragment_manage;
	}
      

	//布局初始化
	@Override
	protected void initView(View rootView) {
		userInfor=(RelativeLayout) findViewById(R.id.fragment_my_info);
		personalAvatar=(CircleImageView) findViewById(R.id.iv_avatar);
		personalAvatar.setIsCircle(true);
		personalAvatar.setRoundRect(5);
		personalNickname=(TextView) findViewById(R.id.tv_nickname);
		location=(TextView) findViewById(R.id.tv_location);
		userInfor.setOnClickListener(this);//初始化监听器

		orderTypeImg=(ImageView) findViewById(R.id.iv_order_type);
		orderTypeText=(TextView) findViewById(R.id.tv_order_type);
		myOrder=(RelativeLayout) findViewById(R.id.rl_order);
		myOrder.setOnClickListener(this);
		shoppingCart=(RadioButton) findViewById(R.id.rb_shopping_cart);
		waitPaymemnt=(RadioButton) findViewById(R.id.rb_wait_payment);
		deliverGoods=(RadioButton) findViewById(R.id.rb_wait_deliver_goods);
		getGoods=(RadioButton) findViewById(R.id.rb_waite_get_goods);
		waitEvaluate=(RadioButton) findViewById(R.id.rb_wait_evaluate);
		refund=(RadioButton) findViewById(R.id.rb_refund);

		shoppingCart.setOnClickListener(this);
		waitPaymemnt.setOnClickListener(this);
		deliverGoods.setOnClickListener(this);
		getGoods.setOnClickListener(this);
		waitEvaluate.setOnClickListener(this);
		refund.setOnClickListener(this);
		shoppingCart.setOnClickListener(this);
		waitPaymemnt.setOnClickListener(this);
		deliverGoods.setOnClickListener(this);
		getGoods.setOnClickListener(this);
		waitEvaluate.setOnClickListener(this);
		refund.setOnClickListener(this);

		shoppingCartNum=(AutofitTextView) findViewById(R.id.aftv_shopping_cart_num);
		paymentNum=(AutofitTextView) findViewById(R.id.aftv_payment_num);
		deliverNum=(AutofitTextView) findViewById(R.id.aftv_deliver_num);
		getNum=(AutofitTextView) findViewById(R.id.aftv_get_num);
		evaluateNum=(AutofitTextView) findViewById(R.id.aftv_evaluate_num);
		refundNum=(AutofitTextView) findViewById(R.id.aftv_refund_num);

		invitation=(RelativeLayout) findViewById(R.id.rl_invitation);
		myCollection=(RelativeLayout) findViewById(R.id.rl_collection);
		clearCache=(RelativeLayout) findViewById(R.id.rl_clear_cache);
		aboutUs=(RelativeLayout) findViewById(R.id.rl_about_us);
		invitation.setOnClickListener(this);
		myCollection.setOnClickListener(this);
		clearCache.setOnClickListener(this);
		aboutUs.setOnClickListener(this);
		//登录后 未登录的布局
		loginAfter=(LinearLayout) findViewById(R.id.ll_after_login);
		notLogged=(ScrollView) findViewById(R.id.ll_not_logged_in);
		buttonRegister=(Button) findViewById(R.id.button_register);
		buttonLogin=(Button) findViewById(R.id.button_login);
		buttonRegister.setOnClickListener(this);
		buttonLogin.setOnClickListener(this);
		//自己的钱包
		moneyBag=(TextView) findViewById(R.id.tv_money_bag);
		moneyExplain=(TextView) findViewById(R.id.tv_money_explain);
		oneImg=(ImageView) findViewById(R.id.iv_one);
		exchangePic=(ImageView) findViewById(R.id.iv_two);
		signButton=(Button) findViewById(R.id.btn_signIn);
		signCalendar=(SignCalendar) findViewById(R.id.popupwindow_calendar);
		oneImg.setOnClickListener(this);
		exchangePic.setOnClickListener(this);
		moneyExplain.setOnClickListener(this);
		// Must follow the signButton lookup, since initCalendar attaches the sign listener and may
		// set the button's signed state.
		initCalendar(rootView);

	}

	@Override
	protected void initData() {
		// A new module and a fresh load on each initData call; userPrivacy then holds the stored
		// user record.
		module = new UserPrivacyModule(new Handler());
		userPrivacy = module.Load();
		//商品信息
		if(first==0){
		// The reply is read as a list and entries 0 and 1 are used, so it is expected to hold at
		// least two pictures.
		HomeModule.getInstance().productUserPicList(new ResultHandler(PRODUCT_USER_PIC_LIST));
		}
	}



	//界面初始化
	@Override
	public void onResume() {
		super.onResume();
		//判断是否已经登录
		if(YananApplication.getInstance().getToken()!=null&&YananApplication.getInstance().getToken().length()>0){
			loginAfter.setVisibility(View.VISIBLE);
			notLogged.setVisibility(View.GONE);
		}else{
			loginAfter.setVisibility(View.GONE);
			notLogged.setVisibility(View.VISIBLE);
		}
		// All three requests are sent on every resume, logged in or not; replies arrive later in
		// successHandle or faieldHandle under their codes.
		UserModule.getInstance().getuserinfo(new ResultHandler(USER_INFO), userPrivacy.getId());
		ShopModule.getInstance().orderGetNum(new ResultHandler(NONUM));
		HomeModule.getInstance().getWaterSignList(new ResultHandler(WATERSIGNLIST));
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_one:
				showText("正在筹备，敬请期待");
				break;
			case R.id.iv_two:
				showText("正在筹备，敬请期待");
				break;
			case R.id.button_register:
				startActivity(new Intent(getActivity(), Register.class));
				break;
			case R.id.button_login:
				startActivity(new Intent(getActivity(), Login.class));
				break;
			case R.id.tv_money_explain:
				startActivity(new Intent(getActivity(), WebView.class).putExtra("title","关于福币")
						.putExtra("webUrl",7).putExtra("type",7));
				break;
			case R.id.rl_invitation:
				startActivity(new Intent(getActivity(), Shares.class));
				break;
			case R.id.rl_clear_cache:
				clearCacheDialog();
				break;
			case R.id.rl_about_us:
				startActivity(new Intent(getActivity(), AboutUs.class));
				break;
			case R.id.fragment_my_info:
				if(YananApplication.getInstance().getToken()!=null&&YananApplication.getInstance().getToken().length()>0){
					startActivity(new Intent(getActivity(), UserInforSetting.class));
				}else{
					startActivity(new Intent(getActivity(), LoginAndRegister.class));
				}
				break;
			case R.id.rl_order:
				// orderStatus string read by MyOrder: empty here, and 1, 2 and 3 for the three
				// status buttons below.
				startActivity(new Intent(getActivity(), MyOrder.class).putExtra("orderStatus",""));
				break;
			case R.id.rb_shopping_cart:
				startActivity(new Intent(getActivity(),ShopCart.class));
				break;
			case R.id.rb_wait_payment:
				startActivity(new Intent(getActivity(), MyOrder.class).putExtra("orderStatus","1"));
				break;
			case R.id.rb_wait_deliver_goods:
				startActivity(new Intent(getActivity(), MyOrder.class).putExtra("orderStatus","2"));
				break;
			case R.id.rb_waite_get_goods:
				startActivity(new Intent(getActivity(), MyOrder.class).putExtra("orderStatus","3"));
				break;
			case R.id.rb_wait_evaluate:
				startActivity(new Intent(getActivity(), WaitingSay.class));
				break;
			default:
				break;
		}
	}

	//手动清理缓存
	private void clearCacheDialog(){
		final DialogCommon dialog=new DialogCommon(getActivity());
		dialog.setMessage("确定清除本地缓存？");
		dialog.setDialogClick("确定","取消",new DialogCommon.DialogClick() {
			@Override
			public void okClick(DialogCommon dialogCommen) {
				// The current time is passed as the cutoff, so every cached entry last modified
				// before now qualifies for deletion.
				clearCacheFolder(getActivity().getCacheDir(), System.currentTimeMillis());
				showText("清除完成");
				dialogCommen.dismiss();
			}

			@Override
			public void calcelClick(DialogCommon dialogCommen) {
				dialogCommen.dismiss();
			}
		});
		dialog.show();
	}



	/**
	 * 清除本地缓存
	 */
	private int clearCacheFolder(File dir, long numDays) {
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {

					//递归删除目录中的子目录下
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}

					// 删除相关的缓存文件夹
					if (child.lastModified() < numDays) {
						if (child.delete())
							deletedFiles++;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	@Override
	protected void successHandle(Object obj, int netNum) throws Exception {
		super.successHandle(obj, netNum);
		switch (netNum) {
			case USER_INFO:
				userInforBeanList=(UserInforBean) obj;
				// A missing or empty pic shows the default image; a pic without "http" is taken as
				// a relative path and prefixed with IMG_SERVE, so "a.png" becomes IMG_SERVE +
				// "a.png".
				if(userInforBeanList.getPic()==null||userInforBeanList.getPic().length()==0){
					personalAvatar.setImageResource(R.drawable.default_img);
				}else{
					if(userInforBeanList.getPic()!=null&&userInforBeanList.getPic().length()>0){
						if(!userInforBeanList.getPic().contains("http")){
							ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE+userInforBeanList.getPic(), personalAvatar, ImageLoaderUtils.createOptions(R.drawable.onloading_img));
						}else{
							ImageLoader.getInstance().displayImage(userInforBeanList.getPic(), personalAvatar, ImageLoaderUtils.createOptions(R.drawable.onloading_img));
						}
					}
				}
				personalNickname.setText(userInforBeanList.getNickname());
				location.setText("初来乍到");
				moneyBag.setText(userInforBeanList.getFbNum());
				// Writes the fetched profile into the privacy module; mobile and passwd each fill
				// two argument slots and the remaining fields get empty strings or 0.0.
				module.save(userInforBeanList.getId(),userInforBeanList.getMobile(),userInforBeanList.getPasswd(),userInforBeanList.getMobile(),  "",""
						,userInforBeanList.getNickname(),userInforBeanList.getPic(),"",userInforBeanList.getPasswd(),0.0,userInforBeanList.getToken(),"","","","",userInforBeanList.getSex());//保存用户信息
				break;
			case PRODUCT_USER_PIC_LIST:
				productUserPicListBeans=(List<ProductUserPicListBean>) obj;
				onePic=productUserPicListBeans.get(0).getPic();
				onePicType=productUserPicListBeans.get(0).getType();
				twoPic=productUserPicListBeans.get(1).getPic();
				// Only the first picture is tested, and its result decides the prefix for both
				// paths.
				if(!onePic.contains("http")){
					onePic=NetworkConstants.IMG_SERVE+onePic;
					twoPic=NetworkConstants.IMG_SERVE+twoPic;
				}
				ImageLoader.getInstance().displayImage(onePic, oneImg, ImageLoaderUtils.createOptions(R.drawable.onloading_img));
				ImageLoader.getInstance().displayImage(twoPic, exchangePic, ImageLoaderUtils.createOptions(R.drawable.onloading_img));
				break;
			case NONUM:
				OrderGetNumBean orderGetNumBean=(OrderGetNumBean) obj;
				// Each badge is hidden for a zero or unparseable count.
				setRedNum(evaluateNum,orderGetNumBean.getWaitEvaluteNum());//待评论
				setRedNum(paymentNum,orderGetNumBean.getWaitPayNum());//待付款
				setRedNum(deliverNum,orderGetNumBean.getWaitSendNum());//待发货
				setRedNum(getNum,orderGetNumBean.getWaitTake());//待收货 待收货
				setRedNum(shoppingCartNum,orderGetNumBean.getCartNum());//购物车


				break;

			case WATERSIGNLIST:
				signBean = (SignBean) obj;
               // Clears this month's stored rows before re-adding: for j from 0 to 31, day j+1 is
               // formatted with month and day padded to two digits, so month "3" and j 4 give
               // Y-03-05 for year Y.
               for(int j=0;j<32;j++){
				   if(signBean.getMonth().length()==1){
					   if(String.valueOf(j+1).length()==1){
						   delete(signBean.getYear()+"-0"+signBean.getMonth()+"-0"+String.valueOf(j+1));
					   }else{
						   delete(signBean.getYear()+"-0"+signBean.getMonth()+"-"+String.valueOf(j+1));
					   }
				   }else {
					   if(String.valueOf(j+1).length()==1){
						   delete(signBean.getYear()+"-"+signBean.getMonth()+"-0"+String.valueOf(j+1));
					   }else{
						   delete(signBean.getYear()+"-"+signBean.getMonth()+"-"+String.valueOf(j+1));
					   }
				   }
			   }
				// Marks are cleared so only the rows that query re-reads below are shown.
				calendar.removeAllMarks();
				// Entry i stands for day i+1; each nonzero entry is stored with the same padding,
				// so index 0 gives day "01" and index 9 gives "10".
				for (int i = 0; i < signBean.getWaterSignList().size(); i++) {
					if (signBean.getWaterSignList().get(i) != 0) {
						if(signBean.getMonth().length()==1){
							if(String.valueOf(i+1).length()==1){
								add(signBean.getYear()+"-0"+signBean.getMonth()+"-0"+String.valueOf(i+1));
							}else{
								add(signBean.getYear()+"-0"+signBean.getMonth()+"-"+String.valueOf(i+1));
							}
						}else {
							if(String.valueOf(i+1).length()==1){
								add(signBean.getYear()+"-"+signBean.getMonth()+"-0"+String.valueOf(i+1));
							}else{
								add(signBean.getYear()+"-"+signBean.getMonth()+"-"+String.valueOf(i+1));
							}
						}
					}
				}
				// Re-reads every stored row, including other months, and marks them on the
				// calendar.
				query();
				// Nonzero nowSign means today is already signed; otherwise the button is
				// re-enabled, undoing the tap lock set by the sign listener.
				if (signBean.getNowSign()!=0) {
					signButton.setText("已签到");
					signButton.setBackgroundResource(R.drawable.send_flash_sign_unable);
					signButton.setEnabled(false);
				}else{
					signButton.setText(" 签到 ");
					signButton.setEnabled(true);
					signButton.setClickable(true);
					signButton.setFocusable(true);
					signButton.setBackgroundResource(R.drawable.send_flash_sign_enable);

				}
				break;
			case WATERSIGNSIGN:

				showText("签到成功");
				// Today is taken from the calendar and formatted like the stored rows, so the next
				// month rebuild deletes and re-adds it by the server list.
				Date today = calendar.getThisday();
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				add(df.format(today));
				query();
				Map<Long, Integer> map = new HashMap<>();
				calendar.setCalendarDayBgColor(today, R.color.red);
				signButton.setText("已签到");
				signButton.setBackgroundResource(R.drawable.send_flash_sign_unable);
				signButton.setEnabled(false);
				// Re-requesting the list lets the server's record replace the local marks, and the
				// user info refresh updates the coin balance.
				HomeModule.getInstance().getWaterSignList(new ResultHandler(WATERSIGNLIST));//请求签到列表；
				UserModule.getInstance().getuserinfo(new ResultHandler(USER_INFO),userPrivacy.getId());
				break;
			default:
				break;
		}
	}

	/**
	 * Parses numStr as the count; a non-number, null included, leaves 0. A null view does nothing,
	 * 0 or less hides the badge, 1 to 99 shows the digits and above 99 shows a fixed placeholder,
	 * so "7" shows 7 and "150" shows the placeholder.
	 */
	public void setRedNum(AutofitTextView textView, String numStr) {
		int num = 0;
		try {
			num = Integer.parseInt(numStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		if (textView == null) {
		} else {
			if (num <= 0) {
				textView.setVisibility(View.GONE);
			} else {
				textView.setVisibility(View.VISIBLE);
				if (num > 99) {
					textView.setText("···");
				} else {
					textView.setText("" + num);
				}
			}
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		switch (netNum) {
			case USER_INFO:
				VolleyError ve = (VolleyError) obj;
				checkError(ve);
				if (ve.getCode()==80000) {//登录
					new ReLoginDialogCommen(getActivity()).setMessage("您的账号已掉线，请重新登录。").setDialogClick("确定","取消", new ReLoginDialogCommen.DialogClick() {
						@Override
						public void okClick(ReLoginDialogCommen dialogCommen) {

							UserPrivacyModule module = new UserPrivacyModule(new Handler());
							// Asks the privacy module to clear the cached user, then clears the
							// in-memory token before Login opens.
							module.execute(Integer.valueOf(UserPrivacyModule.CLEAR_USER_CACHE));
							YananApplication.getInstance().setToken("");
							Intent intent = new Intent(getActivity(), Login.class);
					     
							startActivity(intent);
							dialogCommen.dismiss();
						}

						@Override
						public void calcelClick(ReLoginDialogCommen dialogCommen) {
							dialogCommen.dismiss();
						}
					}).show();;
				}
				break;
			case WATERSIGNSIGN:
				// A failed sign request restores tapping only; the button's text and background
				// keep their current state.
				signButton.setClickable(true);
				signButton.setFocusable(true);
				break;
			default:
				break;
		}
	}
     @Override
     public void onDestroyView() {
         super.onDestroyView();
         // initData skips the product picture request while this is 1.
         first=1;
     }

	//签到日期列表
	private List<String> list = new ArrayList<>();




	/**
	 * Set true by query when a stored row equals today, and never set false in this class; read
	 * only when initCalendar runs, where it shows the signed state.
	 */
	boolean isinput=false;
	/**
	 * Sets up dbManager, date1 and calendar used by add, delete and query, so it must run before
	 * any sign reply arrives; it also wires the sign button.
	 */
	private void initCalendar(View view) {
		dbManager=new DBManager(getActivity());
		date1 = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		String str = date1.format(curDate);
		calendar = (SignCalendar) view.findViewById(R.id.popupwindow_calendar);
		if(isinput){
			signButton.setText("已签到");
			signButton.setBackgroundResource(R.drawable.send_flash_sign_unable);
			signButton.setEnabled(false);
		}
		signButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The button stops taking taps before the request is sent, so repeated taps do not
				// send a second sign request. It is re-enabled by the sign list handler, or when the
				// request fails.
				signButton.setClickable(false);
				signButton.setFocusable(false);
				HomeModule.getInstance().getWaterSignSign(new ResultHandler(WATERSIGNSIGN));

			}
		});

	}
	//增加数据
	public void add(String date) {
		// Wraps the date in a single sqlit row with value "true" and hands it to dbManager.add.
		ArrayList<sqlit> persons = new ArrayList<>();
		sqlit person1 = new sqlit(date,"true");
		persons.add(person1);
		dbManager.add(persons);

	}

	//删除数据
	public void delete(String date) {
		// Builds a row like add's, same date and value, and hands it to dbManager.deleteOldPerson.
		ArrayList<sqlit> persons = new ArrayList<>();
		sqlit person1 = new sqlit(date,"true");
		persons.add(person1);
		dbManager.deleteOldPerson(person1);

	}

	//查询数据并显示
	public void query() {
		// Rebuilds list from every stored row and adds them as calendar marks with 0; when no rows
		// exist, list and marks are left as they were.
		List<sqlit> persons = dbManager.query();
		if(persons.size()!=0){
			list.clear();
			for (sqlit person : persons) {
				list.add(person.date);
				// Each row's date is compared with today's formatted date to set isinput.
				if(date1.format(new Date()).equals(person.getDate())){
					isinput=true;
				}
			}
			calendar.addMarks(list, 0);

		}
	}

}
