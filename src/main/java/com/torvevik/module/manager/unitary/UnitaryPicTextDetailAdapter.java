/*
 * Binds a list of picture/text items to list rows, each showing an optional image and an optional
 * description. getView reuses inflated rows through a ViewHolder kept in the row's tag, then
 * starts an asynchronous image load whose callback resizes the ImageView to the display width and
 * sets the bitmap by hand. Rows are recycled, so each callback compares the ImageView's tag with
 * the item the load was started for and drops results that arrive after the row was rebound. The
 * display width read once in the constructor is shared by every callback.
 */
package com.torvevik.module.manager.unitary;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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

public class UnitaryPicTextDetailAdapter extends BaseAdapter {

	private List<SendFlashDetailPicTextBean> hometownItems;
	private Context context;
	/**
	 * Shared by every load; memory and disk caching let a row scrolled back into view get its
	 * bitmap again without refetching it.
	 */
	private DisplayImageOptions options;
	/**
	 * Display width in pixels, captured once at construction; every loaded image is scaled to fill
	 * exactly this width.
	 */
	private int width;

	public UnitaryPicTextDetailAdapter(List<SendFlashDetailPicTextBean> hometownItems, Context context) {
		this.context = context;
		this.hometownItems = hometownItems;
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		width = YananApplication.getInstance().getDisplayWidth();
	}

	@Override
	public int getCount() {
		// A null list gives an empty list view instead of an exception.
		return hometownItems == null ? 0 : hometownItems.size();
	}

	@Override
	public Object getItem(int position) {
		return hometownItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the three child views looked up once per inflated row, so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		TextView desc;
		LinearLayout bottom;
		ImageView imageView;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		final SendFlashDetailPicTextBean hometownItem = this.hometownItems
				.get(position);
		final ViewHolder viewHolder;

		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// attached as its tag; otherwise the holder from the earlier inflation is reused.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.life_information_detail_item, null);
			viewHolder.desc = (TextView) convertView.findViewById(R.id.tv_text);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_pic);
			viewHolder.bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
			convertView.setTag(viewHolder);
		} else{
			
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// When the picture is null, no load starts, and the ImageView is cleared and hidden.
		viewHolder.imageView.setTag(hometownItem);
		// The tag set just above marks which item this ImageView now belongs to; clearing the
		// drawable stops a recycled row from showing the previous item's picture while the new one
		// loads.
		viewHolder.imageView.setImageDrawable(null);
		if (hometownItem.getPic() != null) {
			viewHolder.imageView.setVisibility(View.VISIBLE);

			// Relative paths are resolved against the image server; scale the image to the display width
			if (!hometownItem.getPic().startsWith("http://") && !hometownItem.getPic().startsWith("https://")) {
				// loadImage only hands the bitmap to the listener, so the view is updated manually
				// in onLoadingComplete.
				ImageLoader.getInstance().loadImage(
						NetworkConstants.IMG_SERVE + hometownItem.getPic(),
						options, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
	
							}
							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	
							}
	
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	
								float bitmapWidth = loadedImage.getWidth();
								float bitmapHeight = loadedImage.getHeight();
								// The row may have been rebound to another item while this load
								// ran; the identity check on the tag discards such stale results.
								if (viewHolder.imageView.getTag() != hometownItem) {
									return;
								}
								// The height keeps the bitmap's aspect ratio: with width 1080 and
								// a 540x300 bitmap, rate is 2.0 and vH is 600, so the view becomes
								// 1080x600.
								float rate = width / bitmapWidth;
								float vH = rate * bitmapHeight;
								LayoutParams layoutParams = viewHolder.imageView.getLayoutParams();
								layoutParams.width = width;
								layoutParams.height = (int)vH;
								viewHolder.imageView.setLayoutParams(layoutParams);
								viewHolder.imageView.setScaleType(ScaleType.CENTER_CROP);
								viewHolder.imageView.setImageBitmap(loadedImage);
	
							}
	
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
	
							}
						});
			}else{
				// Absolute http or https URLs are loaded unchanged; the callback repeats the same
				// tag check and resizing as the relative-path branch.
				ImageLoader.getInstance().loadImage(
						hometownItem.getPic(),
						options, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
	
							}
							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	
							}
	
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	
								float bitmapWidth = loadedImage.getWidth();
								float bitmapHeight = loadedImage.getHeight();
								if (viewHolder.imageView.getTag() != hometownItem) {
									return;
								}
								float rate = width / bitmapWidth;
								float vH = rate * bitmapHeight;
								LayoutParams layoutParams = viewHolder.imageView.getLayoutParams();
								layoutParams.width = width;
								layoutParams.height = (int)vH;
								viewHolder.imageView.setLayoutParams(layoutParams);
								viewHolder.imageView.setScaleType(ScaleType.CENTER_CROP);
								viewHolder.imageView.setImageBitmap(loadedImage);
	
							}
	
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
	
							}
						});
			}

		} else {
			viewHolder.imageView.setVisibility(View.GONE);
		}

		// A null or empty description hides the text view, so a picture-only item shows no blank
		// text line.
		if (hometownItem.getDescription() != null && hometownItem.getDescription().length() > 0) {
			viewHolder.desc.setVisibility(View.VISIBLE);
			viewHolder.desc.setText(hometownItem.getDescription());
		} else {
			viewHolder.desc.setVisibility(View.GONE);
		}

		return convertView;
	}

}
