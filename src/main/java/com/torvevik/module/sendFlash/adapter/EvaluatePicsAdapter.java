/*
 * Adapter for a grid of picture paths. Each cell is a centre-cropped ImageView 70 dp tall that
 * fills its column width, loaded asynchronously by Universal Image Loader with options built from
 * onloading_img.
 */
package com.torvevik.module.sendFlash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.utils.DipToPx;
import com.torvevik.common.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 评价图片九宫格（GridViewExtend 4列）
 */
public class EvaluatePicsAdapter extends BaseAdapter {

	private List<String> pics;
	private Context context;

	public EvaluatePicsAdapter(List<String> pics, Context context) {
		this.pics = pics;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid, so the grid never asks getItem or getView for a row.
		return pics == null ? 0 : pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are always ImageViews created below, so this cast holds.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, DipToPx.dip2px(context, 70)));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		String pic = pics.get(position);
		if (!pic.startsWith("http://") && !pic.startsWith("https://")) {
			pic = NetworkConstants.IMG_SERVE + pic;
		}
		ImageLoader.getInstance().displayImage(pic, imageView,
				ImageLoaderUtils.createOptions(R.drawable.onloading_img));
		return imageView;
	}
}
