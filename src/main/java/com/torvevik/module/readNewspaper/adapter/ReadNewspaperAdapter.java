/*
 * Fills list rows with newspaper items: each row shows a title, a source-and-read-count line and
 * an image, in one of two layouts chosen per item by its topic type. Callers install or extend the
 * backing list with setList and addList, and both trigger a redraw. getView then reuses row views
 * through a ViewHolder stored in the row's tag. The constructor's type decides where the image URL
 * comes from: the item's own pic for 1, or the first entry of its pics for 2. Relative paths get
 * the image server prefix, and the second layout's image is resized to the full display width in a
 * 5:3 ratio once its bitmap arrives.
 */
package com.torvevik.module.readNewspaper.adapter;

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
import com.torvevik.module.readNewspaper.bean.ReadNewspaperBean;

import java.util.ArrayList;
import java.util.List;

public class ReadNewspaperAdapter<T> extends BaseAdapter {
	/**
	 * Backing data; it starts as an empty list, but setList may replace it with any list,
	 * including null, which getCount reports as zero rows.
	 */
	public List<ReadNewspaperBean> list = new ArrayList<>();
	private Context context;
	/**
	 * Shared by every load: it shows the placeholder drawable while loading and on failure, caches
	 * in memory and on disk, and respects EXIF orientation.
	 */
	private final DisplayImageOptions options;
	/**
	 * Display width, read once at construction; the second layout's image is stretched to this
	 * width.
	 */
	private final int width;
	/**
	 * Image source selector: 1 loads from the item's pic, 2 from its first pics entry, and any
	 * other value loads no image at all.
	 */
	private int type;
	
	public ReadNewspaperAdapter(Context context,int type) {
		super();
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.onloading_img)
		.showImageOnFail(R.drawable.onloading_img)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		this.width=YananApplication.getInstance().getDisplayWidth();
		this.context = context;
		this.type=type;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later addList calls append into that
	 * same list object.
	 */
	public void setList(List<ReadNewspaperBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Appends in place to the current list and redraws; the current list must be non-null, since
	 * addAll is called on it directly.
	 */
	public void addList(List<ReadNewspaperBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public ReadNewspaperBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		final ReadNewspaperBean mNewsList = getItem(position);
		ViewHolder holder;
		// Inflates the layout and looks up child views only for a fresh row; a recycled row gets
		// its cached lookups back from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.read_newspaper_item, null);
			holder = new ViewHolder();
			holder.ll_one = (LinearLayout) convertView.findViewById(R.id.ll_one);
			holder.ll_two = (LinearLayout) convertView.findViewById(R.id.ll_two);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.image_two = (ImageView) convertView.findViewById(R.id.image_two);
			holder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
			holder.tv_description_two = (TextView) convertView.findViewById(R.id.tv_description_two);
			holder.tv_from_readnum = (TextView) convertView.findViewById(R.id.tv_from_readnum);
			holder.tv_from_readnum_two = (TextView) convertView.findViewById(R.id.tv_from_readnum_two);
			holder.root_layout = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.ll_below = (LinearLayout) convertView.findViewById(R.id.ll_below);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// A recycled row may still show the previous item's image, so the tag is pointed at this
		// item and the placeholder is set before any new load starts.
		holder.image.setTag(list.get(position));
		holder.image.setImageResource(R.drawable.onloading_img);
		// The lower section is hidden on every row, whatever the item.
		holder.ll_below.setVisibility(View.GONE);
		// Topic type "2" shows the first layout and hides the second; every other value, including
		// the empty default, shows the second.
		if("2".equals(mNewsList.getTopicType())) {
			holder.ll_one.setVisibility(View.VISIBLE);
			holder.ll_two.setVisibility(View.GONE);
		}else {
			holder.ll_one.setVisibility(View.GONE);
			holder.ll_two.setVisibility(View.VISIBLE);
		}
		// Both layouts get the same text whichever one is visible, so toggling visibility is
		// enough when a row is reused.
		holder.tv_description.setText(mNewsList.getTitle());
		holder.tv_description_two.setText(mNewsList.getTitle());
		// Topic source, three spaces, the read count, then a fixed label: source "X" with 12 reads
		// gives "X   12" followed by the label.
		holder.tv_from_readnum.setText(mNewsList.getTopicSource()+"   "+mNewsList.getReadnum() + "阅读");
		holder.tv_from_readnum_two.setText(mNewsList.getTopicSource()+"   "+mNewsList.getReadnum() + "阅读");
		// The tag was set to this same item above and the bean does not override equals, so this
		// passes whenever the item is non-null.
		if(holder.image.getTag() != null && holder.image.getTag().equals(list.get(position))) {
		if (type==1){
			// An absolute http or https URL is used as it is; any other value is treated as a path
			// on the image server, so "a/b.jpg" becomes IMG_SERVE + "a/b.jpg". pic must be
			// non-null here.
			if(!mNewsList.getPic().startsWith("http://") && !mNewsList.getPic().startsWith("https://")){
				ImageLoader.getInstance().displayImage(
							NetworkConstants.IMG_SERVE + mNewsList.getPic(),
							holder.image, options);
			}else{
				ImageLoader.getInstance().displayImage(
							mNewsList.getPic(), holder.image,
							options);
			}
			
		}else if(type==2){
			// Type 2 reads only the first pics entry, so every item needs a non-null, non-empty
			// pics list.
			if (!mNewsList.getPics().get(0).getPic()
					.startsWith("http://") && !mNewsList.getPics().get(0).getPic()
					.startsWith("https://")) {
			ImageLoader
					.getInstance()
							.displayImage(
							NetworkConstants.IMG_SERVE

									+ mNewsList.getPics().get(0).getPic(),
							holder.image, options);
			} else {

				ImageLoader.getInstance().displayImage(
								mNewsList.getPics().get(0).getPic(), holder.image,
						options);

			}
		}
		}
		// image_two is loaded on its own with a listener, so it can be resized once its bitmap
		// arrives.
		if(type==1){
			if(!mNewsList.getPic().startsWith("http://") && !mNewsList.getPic().startsWith("https://")){
				// holder is assigned in two branches and so is not effectively final; this copy
				// lets the anonymous listener capture it.
				final ViewHolder finalHolder = holder;
				ImageLoader.getInstance().displayImage(
							NetworkConstants.IMG_SERVE + mNewsList.getPic(),
							holder.image_two, options,new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String s, View view) {
	
}

@Override
public void onLoadingFailed(String s, View view, FailReason failReason) {
	
}

@Override
public void onLoadingComplete(String s, View view, Bitmap bitmap) {
	// Resizes to the full display width with a 5:3 height, dividing before multiplying in integer
	// math: width 1080 gives 1080/5*3 = 648, and 1082 also gives 648 because 1082/5 truncates to
	// 216.
	ViewGroup.LayoutParams para= finalHolder.image_two.getLayoutParams();
	para.width=width;
	para.height=para.width/5*3;
	finalHolder.image_two.setLayoutParams(para);
	// Crops to fill the new bounds, then sets the delivered bitmap directly.
	finalHolder.image_two.setScaleType(ImageView.ScaleType.CENTER_CROP);
	finalHolder.image_two.setImageBitmap(bitmap);
}

@Override
public void onLoadingCancelled(String s, View view) {
	
}
});
			}else{
				// Same resizing listener as above, for an absolute pic URL.
				final ViewHolder finalHolder1 = holder;
				ImageLoader.getInstance().displayImage(
							mNewsList.getPic(), holder.image_two,
							options,new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String s, View view) {
	
}

@Override
public void onLoadingFailed(String s, View view, FailReason failReason) {
	
}

@Override
public void onLoadingComplete(String s, View view, Bitmap bitmap) {
	ViewGroup.LayoutParams para= finalHolder1.image_two.getLayoutParams();
	para.width=width;
	para.height=para.width/5*3;
	finalHolder1.image_two.setLayoutParams(para);
	finalHolder1.image_two.setScaleType(ImageView.ScaleType.CENTER_CROP);
	finalHolder1.image_two.setImageBitmap(bitmap);
}

@Override
public void onLoadingCancelled(String s, View view) {
	
}
});
			}
		}else if(type==2){
			// Same prefix rule as the first image, applied to the first pics entry.
			if (!mNewsList.getPics().get(0).getPic()
					.startsWith("http://") && !mNewsList.getPics().get(0).getPic()
					.startsWith("https://")) {
				// Copy for capture by the listener, as above; the resizing steps match the type 1
				// listeners.
				final ViewHolder finalHolder2 = holder;
				ImageLoader
					.getInstance()
					.displayImage(
							NetworkConstants.IMG_SERVE
								+ mNewsList.getPics().get(0).getPic(),
							holder.image_two, options,new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String s, View view) {
	
}

@Override
public void onLoadingFailed(String s, View view, FailReason failReason) {
	
	
}

@Override
public void onLoadingComplete(String s, View view, Bitmap bitmap) {
	ViewGroup.LayoutParams para= finalHolder2.image_two.getLayoutParams();
	para.width=width;
	para.height=para.width/5*3;
	finalHolder2.image_two.setLayoutParams(para);
	finalHolder2.image_two.setScaleType(ImageView.ScaleType.CENTER_CROP);
	finalHolder2.image_two.setImageBitmap(bitmap);
}

@Override
public void onLoadingCancelled(String s, View view) {
	
}
});
			} else {
				// Absolute-URL variant for the first pics entry, with the same resizing on
				// completion.
				final ViewHolder finalHolder3 = holder;
				ImageLoader.getInstance().displayImage(
							mNewsList.getPics().get(0).getPic(), holder.image_two,
							options,new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String s, View view) {
	
}

@Override
public void onLoadingFailed(String s, View view, FailReason failReason) {
	
}

@Override
public void onLoadingComplete(String s, View view, Bitmap bitmap) {
	ViewGroup.LayoutParams para= finalHolder3.image_two.getLayoutParams();
	para.width=width;
	para.height=para.width/5*3;
	finalHolder3.image_two.setLayoutParams(para);
	finalHolder3.image_two.setScaleType(ImageView.ScaleType.CENTER_CROP);
	finalHolder3.image_two.setImageBitmap(bitmap);
}

@Override
public void onLoadingCancelled(String s, View view) {
	
}
});
			}
		}
		
		return convertView;
	}
	/**
	 * Cached child views of one row, kept in the row's tag so that findViewById runs once per
	 * inflated row.
	 */
	private class ViewHolder {
		public ImageView image;
		public ImageView image_two;
		public TextView tv_description;
		public TextView tv_description_two;
		public TextView tv_from_readnum;
		public TextView tv_from_readnum_two;
		LinearLayout root_layout;
		LinearLayout ll_below;
		LinearLayout ll_one;
		LinearLayout ll_two;
	}
}
