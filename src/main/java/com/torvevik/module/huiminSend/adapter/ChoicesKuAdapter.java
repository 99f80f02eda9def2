/*
 * Adapts a list of NTbkItem objects for a list widget, and each row shows only the item's type
 * name in a single text view. setList swaps in a new backing list and addList appends to the
 * current one; both call notifyDataSetChanged so the widget asks getCount and getView again. Rows
 * are recycled by keeping a ViewHolder in each view's tag.
 */
package com.torvevik.module.huiminSend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.torvevik.R;
import com.torvevik.common.base.YananApplication;
import com.torvevik.module.huiminSend.bean.NTbkItem;

import java.util.ArrayList;
import java.util.List;

public class ChoicesKuAdapter<T> extends BaseAdapter {

	public List<NTbkItem> list = new ArrayList<NTbkItem>();
	private Context context;
	private final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.onloading_img).showImageOnFail(R.drawable.onloading_img).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
	private final int width = YananApplication.getInstance().getDisplayWidth();

	public ChoicesKuAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list by reference rather than copying it, so later changes to that list
	 * appear on the next notify; passing null makes getCount report 0.
	 */
	public void setList(List<NTbkItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends to whatever list setList last stored, so that list must be non-null and able to
	 * grow.
	 */
	public void addList(List<NTbkItem> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public NTbkItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids shift whenever items are added or replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		final NTbkItem bean = getItem(position);
		ViewHolder vh = null;
		// Inflates and looks up the text view only when no recycled row is supplied; a reused row
		// gets its holder back from the tag, skipping findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.huimin_ku_text_item, null);
			vh = new ViewHolder();
			vh.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		vh.tv_description.setText(bean.getTypeName());
		return convertView;
	}

	private class ViewHolder {
		public TextView tv_description;
	}
}
