/*
 * Shows the shopping cart and lets the user select, delete or check out items. On create it
 * requests the cart list through ShopModule, and successHandle builds a new ShopCartListAdapter,
 * switches between the empty and content layouts, and resets the totals. The selection lives in
 * the adapter's selectMap. freshBottomData walks that selection to work out the total price and
 * item count, and to build comma-terminated id, quantity, category and cart-id strings. The
 * title's right button alternates between edit and delete, and a successful delete reloads the
 * list. Checkout copies the selection into the static selectMap and passes the strings to
 * PayOrder.
 */
package com.torvevik.module.sendFlash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.data.mode.ShopModule;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.sendFlash.adapter.ShopCartListAdapter;
import com.torvevik.module.sendFlash.bean.ShopCartListBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopCart extends BaseActivity implements View.OnClickListener {// 购物车

	private PullToRefreshListView ptr;
	/** 编辑操作， 是否在编辑请求 */
	private boolean isEdit = true;

	private ListView address_manage_listView;
	LinearLayout ll_order_null;
	RelativeLayout rl_order_content;

	/** 全选按钮 */
	private ImageView iv_isChoosedAll;
	/** 总价 */
	private TextView tv_total_price, tv_btn_pay;// 结算
	/** 选中全部 */
	public boolean isAll = false;

	ShopCartListAdapter cartAdapter;
	List<ShopCartListBean> cart_list = new ArrayList<ShopCartListBean>();
	/**
	 * Public and static, so it outlives this activity instance. Checkout clears it and refills it
	 * from the adapter's selection.
	 */
	public static List<ShopCartListBean> selectMap = new ArrayList<ShopCartListBean>();
	/**
	 * Comma-terminated lists rebuilt by freshBottomData from the current selection. Callers strip
	 * the trailing comma with substring(0, length-1) before use.
	 */
	private String idConform = "";
	private String numConform = "";
	private String cateConform = "";
	private String cartId ="";
	public static final int SHOP_CART_LIST = 1;
	public static final int SHOP_CART_DELETE = 2;
	/**
	 * Passed to the adapter through setDataList. what 1 refreshes the adapter's list and shows a
	 * toast, with any failure reported as a data format error. what 2 carries a VolleyError on to
	 * checkError.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				try {
						showText("删除成功");
						cartAdapter.freshList();
				} catch (Exception e) {
					e.printStackTrace();
					makeText("数据格式错误");
				}
				break;
			case 2:
				VolleyError add_err = (VolleyError) msg.obj;
				checkError(add_err);
				break;

			default:
				break;
			}
		}
	};

	/*
	 * 初始化界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_flash_presell_shop_cart);
		
		setTitleContent(0, "购物车", "编辑");
		initView();
		initContext();
		

	}

	private void initView() {

		iv_isChoosedAll = (ImageView) findViewById(R.id.is_chooseAll);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		tv_btn_pay = (TextView) findViewById(R.id.bt_pay);
		findViewById(R.id.ll_choosedAll).setOnClickListener(this);
		tv_btn_pay.setOnClickListener(this);
		ll_order_null = (LinearLayout) findViewById(R.id.ll_order_null);
		rl_order_content = (RelativeLayout) findViewById(R.id.rl_order_content);
		ptr = (PullToRefreshListView) findViewById(R.id.address_manage_listView);
		address_manage_listView = ptr.getRefreshableView();
		findViewById(R.id.bt_pintuan).setOnClickListener(this);
		
	}

	@Override
	protected void rightClick() {
		super.rightClick();
		if (isEdit) {
			setTitleContent(0, "购物车", "编辑");
			isEdit = false;
		} else {
			setTitleContent(0, "购物车", "删除");
			isEdit = true;
			// 无选中商品时不发起删除
			if (cartId.length() > 0) {
				// The substring drops the trailing comma, so "12,15," is sent as "12,15". The
				// SHOP_CART_DELETE result then triggers a reload in successHandle.
				ShopModule.getInstance().deleteCart(new ResultHandler(SHOP_CART_DELETE),cartId.substring(0, cartId.length()-1));
			}
		}
	}

	private void initContext() {
		// Tagged SHOP_CART_LIST so successHandle can tell the list result apart from a delete
		// result.
		ShopModule.getInstance().catList(
				new ResultHandler(SHOP_CART_LIST));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_choosedAll:
			// Select-all does nothing until the first list load has created the adapter.
			if (cartAdapter == null)
				break;
			isAll = !isAll;
			freshChooseAll(isAll);
			cartAdapter.chooseAll(isAll);
			freshBottomData();
			break;
		case R.id.bt_pay:
			// Cleared first so entries from an earlier checkout are not carried over.
			selectMap.clear();
			if (cartAdapter == null) {
				showText("请选择商品");
				break;
			}
			for (ShopCartListBean bean : cartAdapter.selectMap.values()) {
						selectMap.add(bean);
			}
			if (selectMap.size() == 0) {
				showText("请选择商品");
			} else {
				// Relies on freshBottomData having built the id, quantity and category strings
				// from this same selection, since each is cut by one trailing character.
				startActivity(new Intent(this, PayOrder.class)
						.putExtra("id", idConform.substring(0, idConform.length()-1))
						.putExtra("edit", numConform.substring(0, numConform.length()-1))
						.putExtra("type", 1).putExtra("cate", cateConform.substring(0, cateConform.length()-1)).putExtra("status", 3)
						);
				finish();
			}

			break;
		case R.id.bt_pintuan:

			break;
		}
	}

	/**
	 * 改变选中全部状态
	 * 
	 * @param isAll
	 */
	public void freshChooseAll(boolean isAll) {
		if (isAll)
			iv_isChoosedAll.setBackgroundResource(R.drawable.project_right_check);
		else
			iv_isChoosedAll.setBackgroundResource(R.drawable.project_right_uncheck);
	}

	/**
	 * 刷新orderListAdapter底部数据
	 */
	public void freshBottomData() {
		// Every accumulator is reset, so the strings and totals always reflect only the adapter's
		// current selectMap. For example, 2 × "9.90" plus 1 × "5.00" gives "¥24.80" and "结算(3)".
		idConform = "";
		numConform = "";
		cateConform = "";
		cartId = "";
		double total_price = 0;
		int num_sum = 0;
		for (Map.Entry<Integer, ShopCartListBean> entry : cartAdapter.selectMap
				.entrySet()) {
			ShopCartListBean beans = entry.getValue();
				int num = Integer.parseInt(beans.getNum());
				double price = Double.parseDouble(beans.getPref_price());
				total_price += num *price;
				num_sum += num;
				idConform +=beans.getProductId()+",";
				numConform +=beans.getNum() +",";
				cateConform +=beans.getCategory()+",";
				cartId +=beans.getId()+",";
		}
		// The double sum is rounded half-up to two decimals for display, so 24.8 prints as 24.80.
		BigDecimal bd = new BigDecimal(total_price).setScale(2,BigDecimal.ROUND_HALF_UP);
		tv_total_price.setText("¥" + bd);
		tv_btn_pay.setText("结算(" + num_sum + ")");
	}

	@Override
	protected void successHandle(Object obj, int netNum) {
		try {

			super.successHandle(obj, netNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (netNum) {
		case SHOP_CART_LIST:
			
			// Empties the old list object before the reference is replaced by the newly delivered
			// list.
			cart_list.clear();
			cart_list = (List<ShopCartListBean>) obj;
			if (cart_list.size()==0) {
				ll_order_null.setVisibility(View.VISIBLE);
				rl_order_content.setVisibility(View.GONE);
			}else {
				rl_order_content.setVisibility(View.VISIBLE);
				ll_order_null.setVisibility(View.GONE);
			}
			
			// A fresh adapter is built on every load, so any earlier selection is discarded.
			// Select-all and the bottom totals are reset to match.
			cartAdapter = new ShopCartListAdapter(this,address_manage_listView);
			address_manage_listView.setAdapter(cartAdapter);
			cartAdapter.setDataList(cart_list,handler);
			cartAdapter.setIsEdit(true);
			isAll = false;
			freshChooseAll(isAll);
			freshBottomData();
			
			break;
		case SHOP_CART_DELETE:
			// After a successful delete the whole cart is fetched again rather than updated
			// locally.
			ShopModule.getInstance().catList(
					new ResultHandler(SHOP_CART_LIST));
			
			break;
		}
	}
	

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);

	}
}
