/*
 * Binds a list of sent-express records to rows that show the courier name, waybill number and send
 * time. Each row has a delete label that calls delOrder on the owning ExpressService with the
 * record's id. The list is empty until setList supplies one, and setList also triggers a redraw.
 */
package com.torvevik.module.sendFlash.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.module.sendFlash.activity.ExpressService;
import com.torvevik.module.sendFlash.bean.UserSendExpressList;

import java.util.List;

/**
 * 寄件记录列表; the delete button shows while ExpressService is in edit mode (ExpressService.delete == 1).
 */
public class UserSendExpressAdapter extends BaseAdapter {

	private List<UserSendExpressList> list;

	private ExpressService context;

	public UserSendExpressAdapter(ExpressService context) {
		this.context = context;
	}

	public void setList(List<UserSendExpressList> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public UserSendExpressList getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.send_flash_user_express_item, null);
			vh = new ViewHolder();
			vh.name = (TextView) convertView.findViewById(R.id.tv_express_name);
			vh.num = (TextView) convertView.findViewById(R.id.tv_waybill_num);
			vh.time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.delete = (TextView) convertView.findViewById(R.id.tv_delete);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final UserSendExpressList bean = getItem(position);
		vh.name.setText(bean.getExpressName());
		vh.num.setText("运单号：" + bean.getWaybillNum());
		vh.time.setText("寄件时间：" + bean.getTime());
		// The flag is read each time a row is bound, so after ExpressService changes it, rows
		// update only once the adapter is redrawn, for example through setList or
		// notifyDataSetChanged.
		vh.delete.setVisibility(ExpressService.delete == 1 ? View.VISIBLE : View.GONE);
		// A new listener is set on every bind, so a recycled row deletes the record it currently
		// shows, captured in the final bean, rather than the one the row was first built for.
		vh.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.delOrder(bean.getId());
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView num;
		TextView time;
		TextView delete;
	}
}
