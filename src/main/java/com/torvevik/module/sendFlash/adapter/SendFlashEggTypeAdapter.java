/*
 * Shows a list of type images, each row holding one picture and a separator view whose visibility
 * depends on the list size and the row's position. setList replaces the data and addList appends
 * to it; both trigger a redraw. getView reuses rows through a tag-held holder. setIConSize is a
 * separate path that fetches a bitmap through the application's request queue and resizes the
 * target view to a square.
 */
package com.torvevik.module.sendFlash.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.data.volley.Response;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.data.volley.toolbox.ImageRequest;
import com.torvevik.common.utils.ImageLoaderUtils;
import com.torvevik.module.sendFlash.bean.SendFlashEggType;

import java.util.List;

public class SendFlashEggTypeAdapter extends BaseAdapter {
	/**
	 * Null until setList is called; getCount reports zero meanwhile.
	 */
	private List<SendFlashEggType> listbean;
	
	private Context context;;


	public SendFlashEggTypeAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * 刷新
	 */
	public void setList(List<SendFlashEggType> list) {
		this.listbean = list;
		this.notifyDataSetChanged();
	}
	
	/**
	 * 加载
	 * */
	public void addList(List<SendFlashEggType> list){
		// Requires a prior non-null, growable list from setList.
		this.listbean.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listbean == null ? 0 : listbean.size();
	}

	@Override
	public Object getItem(int position) {
		return listbean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HometownHolder holder;
		if (convertView == null) {
			holder = new HometownHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.send_flash_egg_type_item, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.view = convertView.findViewById(R.id.view);
			ViewGroup.MarginLayoutParams mLayoutParams9 = new ViewGroup.MarginLayoutParams(
					holder.iv_img.getLayoutParams());
			convertView.setTag(holder);
		} else {
			holder = (HometownHolder) convertView.getTag();
		}

		SendFlashEggType productsBean = listbean.get(position);
		if(!productsBean.getTypePic().startsWith("http://") && !productsBean.getTypePic().startsWith("https://")){
			ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE+productsBean.getTypePic(), holder.iv_img,
					ImageLoaderUtils.createOptions(R.color.transparent));
			
		}else{
			ImageLoader.getInstance().displayImage(productsBean.getTypePic(), holder.iv_img,
					ImageLoaderUtils.createOptions(R.color.transparent));
			
		}
		
		// With one or two items the separator is hidden on every row, with three it is hidden only
		// on the last, and with four or more on the last two. For five items, positions 3 and 4
		// hide it and positions 0 to 2 show it. Every branch sets visibility, which undoes any
		// state left by recycling.
		if (listbean.size() == 1) {
			holder.view.setVisibility(View.INVISIBLE);
		} else if (listbean.size() == 2) {
			holder.view.setVisibility(View.INVISIBLE);
		} else if (listbean.size() == 3) {
			if(position==listbean.size()-1){
				holder.view.setVisibility(View.INVISIBLE);
			}else{
				holder.view.setVisibility(View.VISIBLE);
			}
		}else{
			if(position==(listbean.size()-2)||position==(listbean.size()-1)){
				holder.view.setVisibility(View.INVISIBLE);
			}else{
				holder.view.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}

	private class HometownHolder {

		ImageView iv_img;
		View view;

	}

	/**
	 * Requests the image server base plus url through the application's request queue, decoding as
	 * RGB_565; the view is resized only when the response arrives.
	 */
	private void setIConSize(final ImageView imgview, final float width,
			String url) {
		String strUrl = NetworkConstants.IMG_SERVE + url;
		ImageRequest imageRequest = new ImageRequest(strUrl,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						float orgWidth = response.getWidth(); 
						float orgHeight = response.getHeight();					
		                float scale = width / orgWidth;					
		                float scaleHeight = scale * orgHeight;			               
						ViewGroup.LayoutParams lp = imgview.getLayoutParams();
						// The int cast applies to width before dividing, so a width of 301.5f
						// gives 301 / 2 = 150 for both sides, and the view is a square.
						lp.width = (int) width/2; 
						lp.height = (int) width/2; 
						imgview.setLayoutParams(lp);
						imgview.setScaleType(ImageView.ScaleType.FIT_XY);
						imgview.setImageBitmap(response);
					}
				}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On error the placeholder drawable is shown with CENTER_INSIDE, so it
						// keeps its own proportions within the view.
						imgview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						imgview.setImageResource(R.drawable.onloading_img);
					}
				});
		YananApplication.getInstance().getRequestQueue().add(imageRequest);

	}

}
