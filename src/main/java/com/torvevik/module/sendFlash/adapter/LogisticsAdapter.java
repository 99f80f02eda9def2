/*
 * Binds logistics entries to list rows, drawing each row as one step on a vertical track. setList
 * swaps the backing list and triggers a redraw. getView reuses inflated rows through a tag-held
 * ViewHolder, styles each row by its position, then fills in the entry's text and split timestamp.
 */
package com.torvevik.module.sendFlash.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.module.sendFlash.bean.LogisticsBean.WuLiuContent;

import java.util.List;

public class LogisticsAdapter extends BaseAdapter {

	/**
	 * Null until setList is called; getCount reports zero meanwhile, so no row is requested.
	 */
	private List<WuLiuContent> list;

	public void setList(List<WuLiuContent> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public WuLiuContent getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.send_flash_logistics_item, null);

			vh = new ViewHolder();
			vh.bottom = convertView.findViewById(R.id.v_bottom);
			vh.top = convertView.findViewById(R.id.v_top);
			vh.content = (TextView) convertView.findViewById(R.id.tv_content);
			vh.time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.timeDetail = (TextView) convertView
					.findViewById(R.id.tv_time_detail);
			vh.dian = (ImageView) convertView.findViewById(R.id.img_dian);
			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The first row gets black text and the link drawable, and hides only the top connector.
		// With a single entry this branch wins over the last-row branch, so that row keeps its
		// bottom connector. Every branch sets all styled views, so a recycled row loses the style
		// of its previous position.
		if (position == 0) {
			vh.top.setVisibility(View.INVISIBLE);
			vh.dian.setImageResource(R.drawable.send_flash_logistics_link);
			vh.bottom.setVisibility(View.VISIBLE);
			vh.content.setTextColor(Color.parseColor("#000000"));
			vh.time.setTextColor(Color.parseColor("#000000"));
			vh.timeDetail.setTextColor(Color.parseColor("#353535"));
			
		}else if(position!=0&&position==this.getCount()-1){
			vh.top.setVisibility(View.VISIBLE);
			vh.dian.setImageResource(R.drawable.send_flash_logistics_link_old);
			vh.bottom.setVisibility(View.GONE);
			vh.content.setTextColor(Color.parseColor("#888888"));
			vh.time.setTextColor(Color.parseColor("#888888"));
			vh.timeDetail.setTextColor(Color.parseColor("#888888"));
		}

		else {
			vh.top.setVisibility(View.VISIBLE);
			vh.dian.setImageResource(R.drawable.send_flash_logistics_link_old);
			vh.bottom.setVisibility(View.VISIBLE);
			vh.content.setTextColor(Color.parseColor("#888888"));
			vh.time.setTextColor(Color.parseColor("#888888"));
			vh.timeDetail.setTextColor(Color.parseColor("#888888"));
		}

		WuLiuContent bean = getItem(position);
		vh.content.setText(bean.getContext());
		// The time string must be at least 11 characters long: the first 10 go to time, index 10
		// is skipped, and the rest goes to timeDetail. A 19-character value splits into 10 and 8
		// characters.
		vh.time.setText((bean.getTime()).substring(0, 10));
		vh.timeDetail
				.setText((bean.getTime()).substring(11, (bean.getTime())
						.length()));
		return convertView;
	}

	private class ViewHolder {
		View bottom;
		View top ; 
		TextView content;
		TextView time;
		TextView timeDetail;
		ImageView dian; 
	}

}
