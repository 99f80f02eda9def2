/*
 * Shows the user's saved addresses, fetched through ShopModule each time the screen resumes and
 * again after AddressModify returns RESULT_OK. What a row tap does depends on the caller's "from"
 * extra. A value of 1 asks for confirmation first, 2 returns the address at once, and any other
 * value makes taps do nothing. Adding and editing both open AddressModify with request code
 * TO_MODIFY_ADDRESS. The adapter keeps the rows and the shared handler. Handler message 1 drops
 * the row the adapter marked for deletion, and message 2 passes a VolleyError to checkError.
 */
package com.torvevik.module.sendFlash.address;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.data.mode.ShopModule;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.widgets.dialog.DialogCommon;
import com.torvevik.module.sendFlash.bean.AddressListBean;
import com.torvevik.module.sendFlash.bean.SendFlashTopicBean;

import java.util.List;

public class AddressList extends BaseActivity implements
		View.OnClickListener {



	/**
	 * Tag given to ResultHandler in initData; successHandle matches it to route the address-list
	 * reply.
	 */
	public final static int ADDRESS = 0;

	private Button addAddress;

	private ListView ListView;

	private List<AddressListBean> addressListBeanList;

	private AddressListAdapter<SendFlashTopicBean> adapter;
	/**
	 * Index of the row last tapped. The confirm dialog's OK callback reads it, so it must be set
	 * before that dialog opens.
	 */
	private int currentPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_flash_address_list);
		initContext();
	}

	private void initContext() {
		setTitleImg(R.drawable.back_button, "我的地址", 0);
		addAddress = (Button) findViewById(R.id.bt_add_address);
		addAddress.setOnClickListener(this);
		ListView = (ListView) findViewById(R.id.alv_list_view);
		ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				currentPosition = position;
				// When the extra is missing it defaults to 0, which matches neither branch, so the
				// tap only records the position.
				if (getIntent().getIntExtra("from", 0) == 1) {
					confirmDialog();
				} else if (getIntent().getIntExtra("from", 0) == 2) {
					Intent intent = new Intent();
					AddressListBean bean = adapter.getItem(currentPosition);
					intent.putExtra("address", bean);
					// "status" carries how many addresses the adapter currently lists, next to the
					// chosen bean.
					intent.putExtra("status", adapter.getCount());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}
	@Override
	protected void leftClick() {
		super.leftClick();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here means returning from any other screen refetches the list from the server.
		initData();
	}

	private void initData() {
		ShopModule.getInstance().addressList(new ResultHandler(ADDRESS));
	}


	@SuppressWarnings("unchecked")
	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {

		case ADDRESS:
			addressListBeanList = (List<AddressListBean>) obj;
			// An empty reply builds no adapter. The ListView keeps whatever adapter it already
			// had, or none on the first load.
			if (addressListBeanList.size() == 0) {
			} else {
				// A fresh adapter is built on every non-empty reply, so its delposition starts
				// over. It gets this activity's handler through setList.
				adapter = new AddressListAdapter<SendFlashTopicBean>(this);
				ListView.setAdapter(adapter);
				adapter.setList(addressListBeanList, handler);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_add_address:
			// TO_MODIFY_ADDRESS is sent both as the "type" extra and as the request code. "from"
			// is forwarded, defaulting to -1 when absent.
			startActivityForResult(
					new Intent(this, AddressModify.class).putExtra("modify", AddressModify.ADDRESS_LIST).putExtra("type",TO_MODIFY_ADDRESS).putExtra("from", getIntent().getIntExtra("from", -1)),
					TO_MODIFY_ADDRESS);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TO_MODIFY_ADDRESS && resultCode == RESULT_OK) {
			initData();
		}
	}

	public final static int TO_MODIFY_ADDRESS = 2;

	/**
	 * Called by the adapter's per-row edit listener. MODIFY_ADDRESS makes AddressModify take its
	 * edit path, and the bean pre-fills the form.
	 */
	public void editAddress(AddressListBean bean) {
		Intent intent = new Intent(this, AddressModify.class);
		intent.putExtra("address", bean);
		intent.putExtra("id", bean.getId());
		intent.putExtra("modify", AddressModify.MODIFY_ADDRESS);
		intent.putExtra("from", getIntent().getIntExtra("from", -1));
		startActivityForResult(intent, TO_MODIFY_ADDRESS);

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Runs after a delete request made by the adapter; it removes the row at
			// adapter.delposition.
			case 1:
				adapter.freshList();
				break;
			case 2:// 失败dialog提示
				VolleyError add_err = (VolleyError) msg.obj;
				checkError(add_err);
				break;
			default:
				break;
			}
		};
	};

	// 是否确认
	private void confirmDialog() {
		// OK returns the same result as the from == 2 branch, using the row stored in
		// currentPosition; cancel only closes the dialog.
		new DialogCommon(this)
				.setMessage("您确定让取件员到该地址取件吗?")
				.setDialogClick("确定", "取消",
						new DialogCommon.DialogClick() {

							@Override
							public void okClick(DialogCommon dialogCommen) {
								dialogCommen.dismiss();
								Intent intent = new Intent();
								AddressListBean bean = adapter.getItem(currentPosition);
								intent.putExtra("address", bean);
								intent.putExtra("status", adapter.getCount());
								setResult(RESULT_OK, intent);
								finish();
							}

							@Override
							public void calcelClick(DialogCommon dialogCommen) {
								dialogCommen.dismiss();
							}
						}).show();
	}

}
