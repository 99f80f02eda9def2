/*
 * Lists the picture-and-text sections of a detail page, one section per row, from a list fixed at
 * construction. getView reuses rows through a tag-held holder, tags the image view with the
 * expected URI, then requests the bitmap asynchronously. On completion the picture is sized to the
 * full display width, with its height scaled to keep the aspect ratio. The description shows only
 * when non-empty, and only the last row shows the bottom block.
 */
package com.torvevik.module.sendFlash.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torvevik.R;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.module.sendFlash.bean.SendFlashDetailPicTextBean;

import java.util.List;

public class SendFlashDetailAdapter extends BaseAdapter {
	
	private List<SendFlashDetailPicTextBean> detailPicTextBeans;
	private Context context;
	private DisplayImageOptions options;
	/**
	 * Display width in pixels, read once; every loaded picture is laid out at this width.
	 */
	private int width;

	public SendFlashDetailAdapter(List<SendFlashDetailPicTextBean> detailPicTextBeans, Context context) {
		this.context = context;
		this.detailPicTextBeans = detailPicTextBeans;
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.displayer(new SimpleBitmapDisplayer()).build();
	width = YananApplication.getInstance().getDisplayWidth();
		
	}

	@Override
	public int getCount() {
		return detailPicTextBeans==null?0:detailPicTextBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return detailPicTextBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SendFlashDetailPicTextBean hometownItem = detailPicTextBeans.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			holder=new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.life_information_detail_item, null);
			holder.desc = (TextView) convertView.findViewById(R.id.tv_text);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.bottom=(LinearLayout) convertView.findViewById(R.id.ll_bottom);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Results arrive asynchronously and are applied only if the row still expects this URI. Rows reused
		// during loading may briefly show another item's image.
		holder.imageView.setTag(NetworkConstants.IMG_SERVE + hometownItem.getPic());
		ImageLoader.getInstance().loadImage(NetworkConstants.IMG_SERVE + hometownItem.getPic(), options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
				
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// A null URI, or one that no longer matches the tag set in getView, means the row
				// now belongs to another item, so the bitmap is discarded.
				if (imageUri == null || !imageUri.equals(holder.imageView.getTag())) {
					return;
				}
				float orgWidth = loadedImage.getWidth(); 
				float orgHeight = loadedImage.getHeight();					
                // Example: width 1080 and a 720 x 1280 bitmap give a scale of 1.5 and a height of
                // 1920; the int cast truncates fractions.
                float scale = width / orgWidth;					
                float scaleHeight = scale * orgHeight;	
				ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
				lp.width = width;
				lp.height = (int) scaleHeight; 
				holder.imageView.setLayoutParams(lp);
				// The view's ratio now matches the bitmap's, so CENTER_CROP fills it with almost
				// no cropping.
				holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.imageView.setImageBitmap(loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
				
			}
		});
		// Null and empty descriptions are both hidden; every branch sets visibility so a recycled
		// row never keeps old text visible.
		if(hometownItem.getDescription()==null){
			holder.desc.setVisibility(View.GONE);
		}else if(hometownItem.getDescription().length()>0){
			holder.desc.setText(hometownItem.getDescription());
			holder.desc.setVisibility(View.VISIBLE);
		}else{
			holder.desc.setVisibility(View.GONE);
		}
		
		
		// Compared with the list size, so exactly the final row shows the bottom block and all
		// others hide it.
		if(position==detailPicTextBeans.size()-1){
			holder.bottom.setVisibility(View.VISIBLE);
		}else{
			holder.bottom.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView desc;
		LinearLayout bottom;
		ImageView imageView;
	}

}
