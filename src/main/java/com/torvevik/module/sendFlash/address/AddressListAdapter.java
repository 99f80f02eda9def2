/*
 * Binds AddressListBean rows to address item views, each with an edit and a delete action. Edit
 * casts the context back to AddressList and calls editAddress, so the adapter only works inside
 * that activity. Delete records the row in delposition, confirms with a dialog, then calls
 * ShopModule.deleteAddress with the handler given to setList. The host reacts to that handler by
 * calling freshList, which drops the recorded row locally. setList keeps the caller's list object
 * itself, so removals also change the activity's list.
 */
package com.torvevik.module.sendFlash.address;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.torvevik.R;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.ShopModule;
import com.torvevik.common.widgets.dialog.DialogCommon;
import com.torvevik.module.sendFlash.bean.AddressListBean;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter<T> extends BaseAdapter {
	/**
	 * setList replaces this field with the caller's own list reference, so the initial empty list
	 * is used only before that call.
	 */
	public List<AddressListBean> list = new ArrayList<AddressListBean>();

	// 默认图
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.onloading_img)
			.showImageOnFail(R.drawable.onloading_img).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.displayer(new SimpleBitmapDisplayer()).build();

	private final int width = YananApplication.getInstance().getDisplayWidth();

	private Context context;


	/**
	 * Stays null until setList runs; deleteDialog hands it to ShopModule so delete results reach
	 * the hosting activity.
	 */
	private Handler handler;

	public AddressListAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<AddressListBean> list, Handler handler) {
		this.handler = handler;
		this.list = list;
		notifyDataSetChanged();
	}

	public void addList(List<AddressListBean> list) {
		// Appends to whichever list is current, including one handed in by setList.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list from setList counts as zero rows rather than throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public AddressListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when a row is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder vh = null;

		final AddressListBean bean = getItem(position);

		// Inflation and view lookups happen only for new rows. Recycled rows reuse the ViewHolder
		// stored in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.send_flash_address_item, null);
			vh = new ViewHolder();
			vh.name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.phone = (TextView) convertView.findViewById(R.id.tv_phone);
			vh.address = (TextView) convertView.findViewById(R.id.tv_address);
			vh. write = (TextView) convertView.findViewById(R.id.tv_write);
			vh.delete= (TextView) convertView.findViewById(R.id.tv_delete);
			vh.addressType = (ImageView) convertView.findViewById(R.id.iv_addressType);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.name.setText(bean.getName());
		vh.phone.setText(bean.getMobile());
		// Shown address is the parent region text followed directly by the detail text, with no
		// separator.
		vh.address.setText(bean.getParentAddress()+bean.getAddress());

		// Listeners are set again on every bind because a recycled view still holds the previous
		// row's bean and position.
		vh.write.setOnClickListener(new EditAddressListener(bean));
		vh.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only one pending deletion is tracked. Tapping delete on another row before the
				// reply overwrites the index freshList will remove.
				delposition = position;
				deleteDialog(bean.getId());
			}
		});
		
		return convertView;
	}

	public int delposition;

	private void deleteDialog(final String id) {
		new DialogCommon(context).setMessage("您确定要删除地址吗?")
				.setDialogClick("删除", "取消", new DialogCommon.DialogClick() {

					@Override
					public void okClick(DialogCommon dialogCommen) {
						ShopModule.getInstance()
								.deleteAddress(handler, id);
						dialogCommen.dismiss();
					}

					@Override
					public void calcelClick(DialogCommon dialogCommen) {
						dialogCommen.dismiss();
					}
				}).show();
	}

	public void freshList() {
		// Removes by index (the int overload), so it must run before the list changes in any other
		// way.
		list.remove(delposition);
		notifyDataSetChanged();
	}

	private class EditAddressListener implements View.OnClickListener {

		private AddressListBean bean;

		public EditAddressListener(AddressListBean bean) {
			this.bean = bean;
		}

		/**
		 * The context must be an AddressList or the cast throws ClassCastException.
		 */
		@Override
		public void onClick(View v) {
			((AddressList) context).editAddress(bean);
		}

	}

	private class ViewHolder {
		public TextView name;
		public TextView phone;
		public TextView address;
		public TextView write;
		public TextView delete;
		public ImageView addressType;
	}
}
