/*
 * Form screen that adds a new address or edits an existing one, chosen by the intent extras
 * "modify", "from" and "address". Tapping the region row loads region choices through
 * managerAddressList and shows them in an AddressRegionPop. A pick fills the region field and sets
 * addressId. Save validates the fields, disables the commit button and sends
 * ShopModule.addAddress. The button is re-enabled on validation failure, server failure or
 * success. A successful save returns RESULT_OK, adding an AddressBean when "from" is 1.
 */
package com.torvevik.module.sendFlash.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.data.mode.ShopModule;
import com.torvevik.module.sendFlash.address.addressPop.AddressRegionPop;
import com.torvevik.module.sendFlash.bean.AddressListBean;

import java.util.List;

public class AddressModify extends BaseActivity implements View.OnClickListener {

	/**
	 * Both values serve as "modify" modes in the intent and as ResultHandler tags in successHandle
	 * and faieldHandle.
	 */
	public static final int ADDRESS_LIST = 0;
	public static final int MODIFY_ADDRESS = 1;

	private EditText name;
	private EditText mobile;
	private EditText addressDetail;
	private EditText addressListItem;
	private RelativeLayout addressList;
	private int modify;
	private Button addressCommit;
	private AddressListBean listBean;
	/**
	 * Region id from the popup; in edit mode with no new pick, saveAddress fills it from
	 * transmitBean's managerAddressId.
	 */
	private String addressId;

	/**
	 * Non-null means edit mode: the title changes and initViewsData pre-fills every field.
	 */
	private AddressListBean transmitBean;

	private TextView nameType;

	private int from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_flash_address_modify);
		initView();
		// A missing extra gives -1, which is not MODIFY_ADDRESS, so saveAddress sends the add
		// request with an empty id.
		modify = getIntent().getIntExtra("modify", -1);
		from = getIntent().getIntExtra("from", -1);
		transmitBean = (AddressListBean) getIntent().getSerializableExtra("address");
		if(transmitBean != null){
			setTitleImg(0, "编辑地址", 0);
			initViewsData();
		}else{
			setTitleImg(0, "新增地址", 0);
		}
	}

	private void initViewsData() {
		name.setText(transmitBean.getName());
		mobile.setText(transmitBean.getMobile());
		addressDetail.setText(transmitBean.getAddress());
		addressListItem.setText(transmitBean.getParentAddress());
	}

	private void initView() {
		addressList = (RelativeLayout) findViewById(R.id.rl_address_list);
		addressList.setOnClickListener(this);
		addressListItem = (EditText) findViewById(R.id.et_address_item);
		addressDetail = (EditText)findViewById(R.id.et_detail_address);
		name = (EditText) findViewById(R.id.et_name);
		mobile = (EditText) findViewById(R.id.et_mobile);
		addressCommit = (Button) findViewById(R.id.bt_address_commit);
		addressCommit.setOnClickListener(this);
		nameType = (TextView) findViewById(R.id.tv_name);
		// "from" equal to 1 labels the name as the sender's, any other value as the receiver's.
		if(getIntent().getIntExtra("from", -1) == 1){
			nameType.setText("发件人姓名");
		}else{
			nameType.setText("收件人姓名");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_address_list:
			ShopModule.getInstance().managerAddressList(new ResultHandler(ADDRESS_LIST));
			break;
		case R.id.bt_address_commit:
			// Disabling first blocks a second submit while the request is in flight.
			addressCommit.setClickable(false);
			addressCommit.setFocusable(false);
			saveAddress();
			break;

		default:
			break;
		}
	}

	private void saveAddress() {
		boolean judge = validateParams();
		if (!judge) {
			addressCommit.setClickable(true);
			addressCommit.setFocusable(true);
			return;
		}
		if(modify == MODIFY_ADDRESS){
			// The fallback applies only when the user picked no new region, since region() sets
			// addressId.
			if(addressId == null){
				addressId = transmitBean.getManagerAddressId();
				addressCommit.setClickable(true);
				addressCommit.setFocusable(true);
				
			}
			// Edit sends the bean's existing id; the add branch below sends an empty string
			// instead.
			ShopModule.getInstance().addAddress(new ResultHandler(MODIFY_ADDRESS),transmitBean.getId(),mobile.getText().toString().trim(),name.getText().toString().trim(),
					addressDetail.getText().toString().trim(),addressId);
		}else{
			ShopModule.getInstance().addAddress(new ResultHandler(MODIFY_ADDRESS),"",mobile.getText().toString().trim(),name.getText().toString().trim(),
					addressDetail.getText().toString().trim(),addressId);
		}

	}

	private boolean validateParams() {
		if (TextUtils.isEmpty(name.getText().toString().trim())) {
			makeText("请填写收货人");
		} else if (TextUtils.isEmpty(mobile.getText().toString().trim())) {
			makeText("请填写手机号码");
		} else if (mobile.getText().toString().toString().length() != 11) {
			makeText("手机号码格式不正确");
		} else if (TextUtils.isEmpty(addressListItem.getText().toString().trim())) {
			makeText("请选择区/街道");
		} else if (TextUtils.isEmpty(addressDetail.getText().toString().trim())) {
			makeText("请填写详细地址");
		} else {
			// Checks run in order, and only the first failing one shows its message; true means
			// every field passed.
			return true;
		}
		return false;
	}

	@Override
	protected void successHandle(Object obj, int netNum) throws Exception {
		super.successHandle(obj, netNum);
		switch (netNum) {
		case ADDRESS_LIST:
			popNewShow(addressList, new AddressPopListener(), obj);
			break;
		case MODIFY_ADDRESS:
			// When "from" is 1, the reply is cast to String and used as the saved address's id.
			if(from == 1){
				// The reply is the saved address's id.
				AddressListBean ma =  setMyAddressBean((String) obj);
				// The second constructor argument is an empty string. The address comes from
				// setMyAddressBean as region plus detail.
				AddressBean bean = new AddressBean(ma.getId(),"", ma.getAddress(),ma.getName(),ma.getMobile());
				Intent intent = new Intent();
				intent.putExtra("address", bean);
				setResult(RESULT_OK, intent);
				finish();
			}else{
				setResult(RESULT_OK);
				finish();
			}
			addressCommit.setClickable(true);
			addressCommit.setFocusable(true);
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private void popNewShow(View parent, AddressRegionPop.RegionPopListener listener, Object obj) {
		hideSoftKey(parent);
		AddressRegionPop pop = new AddressRegionPop(getApplicationContext(),
				parent, (List<AddressListBean>) obj,200,300);
		pop.setListener(listener);
		pop.showAsDropDown();

	}

	/**
	 * Any exception is printed and swallowed, so the popup still opens even if the keyboard cannot
	 * be hidden.
	 */
	private void hideSoftKey(View v) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		switch (netNum) {
		case MODIFY_ADDRESS:
			addressCommit.setClickable(true);
			addressCommit.setFocusable(true);
			break;

		default:
			break;
		}
	}

	private class AddressPopListener implements AddressRegionPop.RegionPopListener {

		@Override
		public void iDimiss(AddressRegionPop addressRegionPop) {

		}

		@Override
		public void region(AddressRegionPop addressRegionPop,
				AddressListBean region) {
			// The picked bean is kept, so a later save overwrites its name, mobile, id and address
			// in place.
			listBean = region;
			addressListItem.setText(region.getAddress());
			addressId = region.getId();
			addressRegionPop.dismiss();
		}
	}

	/**
	 * Reuses the picked region bean when there is one, otherwise a new bean is created; either
	 * way it gets the saved address's id.
	 */
	private AddressListBean setMyAddressBean(String id) {
		if(listBean == null){
			listBean = new AddressListBean();
		}
		listBean.setName(name.getText().toString().trim());
		listBean.setMobile(mobile.getText().toString().trim());
		listBean.setId(id);
		// Region and detail are joined with no separator, e.g. region "A" and detail "B" give
		// "AB".
		listBean.setAddress(addressListItem.getText().toString().trim() + addressDetail.getText().toString().trim());
		return listBean;
	}

}
