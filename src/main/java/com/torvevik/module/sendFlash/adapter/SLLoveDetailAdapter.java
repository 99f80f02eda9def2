/*
 * Lists the picture-and-text sections of a detail page, one section per row, from a list fixed at
 * construction. getView reuses rows through a tag-held holder and starts an asynchronous bitmap
 * load for each row. When a load completes, the picture is stretched to the full display width,
 * with its height scaled to keep the aspect ratio. The description shows only when non-empty, and
 * the bottom block appears only on the last row.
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

/**
 * 共发平台-本地爱心服务-详情
 */
public class SLLoveDetailAdapter extends BaseAdapter {
	
	private List<SendFlashDetailPicTextBean> detailPicTextBeans;
	private Context context;
	private DisplayImageOptions options;
	/**
	 * Full display width in pixels, read once in the constructor; every loaded picture is laid out
	 * at this width.
	 */
	private int width;

	public SLLoveDetailAdapter(List<SendFlashDetailPicTextBean> detailPicTextBeans, Context context) {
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
		// The bitmap is loaded outside the view, and the listener writes to the holder it
		// captured. The image view is tagged with its URL, so a result for a row that has
		// since been recycled is dropped.
		final String url = NetworkConstants.IMG_SERVE + hometownItem.getPic();
		holder.imageView.setTag(url);
		// Cleared before loading, so a recycled row shows no picture from its previous item while
		// the new one loads.
		holder.imageView.setImageDrawable(null);
		ImageLoader.getInstance().loadImage(url, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
				
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (!url.equals(holder.imageView.getTag())) {
					return;
				}
				float orgWidth = loadedImage.getWidth(); 
				float orgHeight = loadedImage.getHeight();					
                // Example: with width 1080 and a 540 x 300 bitmap, scale is 2 and the view height
                // becomes 600; the int cast drops any fraction.
                float scale = width / orgWidth;					
                float scaleHeight = scale * orgHeight;	
				ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
				lp.width = width;
				lp.height = (int) scaleHeight; 
				holder.imageView.setLayoutParams(lp);
				// Because the view's ratio matches the bitmap's up to truncation, CENTER_CROP
				// fills it while cropping at most a pixel.
				holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.imageView.setImageBitmap(loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
				
			}
		});
		// Null and empty descriptions are both hidden; setting visibility in every branch undoes
		// the state left by recycling.
		if(hometownItem.getDescription()==null){
			holder.desc.setVisibility(View.GONE);
		}else if(hometownItem.getDescription().length()>0){
			holder.desc.setText(hometownItem.getDescription());
			holder.desc.setVisibility(View.VISIBLE);
		}else{
			holder.desc.setVisibility(View.GONE);
		}
		
		
		// Only the final position shows the bottom block; every other row hides it explicitly so a
		// recycled last row does not carry it over.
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
