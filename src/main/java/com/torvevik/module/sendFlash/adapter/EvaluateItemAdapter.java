/*
 * Binds EvaluateListBean entries to list rows. Each row shows an avatar loaded with Glide, the
 * comment text, an optional merchant reply, the time, and either the nickname or an anonymous
 * label. A four-column grid shows the evaluation pictures, which come from the comma-separated
 * getEvaPics string. Tapping a picture opens EvaluateListPicView with the whole bean and the
 * picture's one-based index. Row views are cached in a ViewHolder kept in the convertView tag.
 */
package com.torvevik.module.sendFlash.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.torvevik.R;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.data.volley.Response;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.data.volley.toolbox.ImageRequest;
import com.torvevik.common.utils.BitmapUtil;
import com.torvevik.common.utils.DipToPx;
import com.torvevik.common.widgets.view.CircleImageView;
import com.torvevik.common.widgets.view.GridViewExtend;
import com.torvevik.module.sendFlash.activity.EvaluateListPicView;
import com.torvevik.module.sendFlash.bean.EvaluateListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EvaluateItemAdapter<T> extends BaseAdapter {

	private List<EvaluateListBean> hometownItems;

	private DisplayImageOptions options;
	private Context context;
	private int width;
	private String[] contextPics;

	/**
	 * Shared across rows and replaced each time a row with pictures is bound.
	 */
	private EvaluatePicsAdapter evaluateAdapter;

	public EvaluateItemAdapter(Context context) {

		this.context = context;

		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();

		width = YananApplication.getInstance().getDisplayWidth();
	}

	public void setList(List<EvaluateListBean> list) {

		// Keeps the caller's list rather than a copy, so a later addList also grows the caller's
		// list.
		this.hometownItems = list;
		notifyDataSetChanged();
	}

	public void addList(List<EvaluateListBean> list) {

		// setList must have been called first, because hometownItems starts out null.
		this.hometownItems.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// Reports zero rows until setList has been called.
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
	 * Field reused by every getView call, holding the current row's picture names.
	 */
	List listPic = new ArrayList();

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final EvaluateListBean hometownItem = hometownItems.get(position);

		ViewHolder viewHolder;
		// A new holder is created only for a fresh view. Recycled views reuse the holder stored in
		// their tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.evaluate_item,
					null);
			viewHolder.desc = (TextView) convertView
					.findViewById(R.id.tv_description);
		
				viewHolder.imageView = (CircleImageView) convertView
						.findViewById(R.id.image);

				viewHolder.imageView.setIsCircle(true);

			
			viewHolder.bottom = (LinearLayout) convertView
					.findViewById(R.id.ll_bottom);
			viewHolder.tv_ime = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_nickname = (TextView) convertView
					.findViewById(R.id.tv_nickname);
			viewHolder.tv_reply_comment = (TextView) convertView
					.findViewById(R.id.tv_reply_comment);// 回复商家
			viewHolder.ll_reply = (LinearLayout) convertView
					.findViewById(R.id.ll_reply);// 回复商家
			viewHolder.my_gridview = (GridViewExtend) convertView
					.findViewById(R.id.my_gridview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (hometownItem.getPic() != null) {
			// Relative avatar paths get the IMG_SERVE prefix, and absolute URLs are used as given.
			// Glide caches the source image on disk.
			if (!hometownItem.getPic().startsWith("http://") && !hometownItem.getPic().startsWith("https://")) {
			Glide.with(context)
					.load(NetworkConstants.IMG_SERVE+hometownItem.getPic())
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(viewHolder.imageView);
			} else {
				Glide.with(context)
				.load(hometownItem.getPic())
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(viewHolder.imageView);
			}
		}
		// getContent must be non-null, and an empty comment is shown as "好评".
		if (hometownItem.getContent().length() > 0) {
			viewHolder.desc.setText(hometownItem.getContent().toString().trim());
		} else {
			viewHolder.desc.setText("好评");
		}

		// The reply row is visible only when the trimmed reply has characters, and it is shown
		// with a "商家回复:" prefix.
		if (hometownItem.getReply().toString().trim() != null
				&& hometownItem.getReply().toString().trim().length() != 0) {
			viewHolder.ll_reply.setVisibility(View.VISIBLE);
			viewHolder.tv_reply_comment.setText("商家回复:"
					+ hometownItem.getReply().toString().trim());
		} else {
			viewHolder.ll_reply.setVisibility(View.GONE);
		}
		viewHolder.tv_ime.setText(hometownItem.getTime());

		// "0" shows the nickname. Any other value, including "1" or null, shows "匿名".
		if ("0".equals(hometownItem.getIsAnonymous())) {
			viewHolder.tv_nickname.setText(hometownItem.getNickname());
		} else if ("1".equals(hometownItem.getIsAnonymous())) {
			viewHolder.tv_nickname.setText("匿名");
		} else {
			viewHolder.tv_nickname.setText("匿名");
		}
		// Splitting an empty string yields one empty element, so the grid is hidden by checking
		// the raw string length rather than the array size.
		contextPics = convertStrToArray(hometownItem.getEvaPics());
		listPic = Arrays.asList(contextPics);
		if (hometownItem.getEvaPics().length() == 0) {
			viewHolder.my_gridview.setVisibility(View.GONE);
		} else {
			// Each pass builds the same adapter over the full listPic, so the grid ends up showing
			// every picture in four columns.
			for (int i = 0; i < listPic.size(); i++) {
				viewHolder.my_gridview.setVisibility(View.VISIBLE);
				viewHolder.my_gridview.setNumColumns(4);

				evaluateAdapter = new EvaluatePicsAdapter(listPic, context);
				viewHolder.my_gridview.setAdapter(evaluateAdapter);
				viewHolder.my_gridview.setSelection(0);
			}

		}
		// Set on every bind so the listener captures this row's bean. position + 1 turns the grid
		// index into a one-based value, so the third picture sends 3.
		viewHolder.my_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(context,
								EvaluateListPicView.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("bean", hometownItem);
						intent.putExtras(bundle);
						intent.putExtra("position", position + 1);
						context.startActivity(intent);
					}
				});
		return convertView;
	}

	class ViewHolder {
		TextView desc;// 评论内容
		CircleImageView imageView;// 用户头像
		LinearLayout bottom;
		TextView tv_ime;// 时间
		TextView tv_nickname;// 用户名
		TextView tv_reply_comment;// 商家回复
		LinearLayout ll_reply;
		private GridViewExtend my_gridview;// 评论图片
	}

	@SuppressWarnings("deprecation")
	private void setPicsView(String url, final ImageView imgview) {
		final int width = YananApplication.getInstance().getDisplayWidth()
				- DipToPx.dip2px(YananApplication.getInstance()
						.getApplicationContext(), 20);

		ImageRequest imageRequest = new ImageRequest(url,
				new Response.Listener<Bitmap>() {

					@Override
					public void onResponse(Bitmap response) {

						float bw = response.getWidth();
						float bh = response.getHeight();

						float scale = width / bw;
						float vH = scale * bh;

						ViewGroup.LayoutParams lp = imgview.getLayoutParams();
						lp.width = width;
						lp.height = (int) (vH);
						imgview.setLayoutParams(lp);

						imgview.setScaleType(ImageView.ScaleType.FIT_XY);

						Bitmap bitmap = BitmapUtil.comp(response, width,
								(int) (vH));
						if (bitmap != null) {
							imgview.setImageBitmap(bitmap);
						}

					}
				}, width, 600, Bitmap.Config.RGB_565, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		YananApplication.getInstance().getRequestQueue().add(imageRequest);
	}

	/**
	 * Splits on commas. Because String.split drops trailing empty strings, "a.jpg,b.jpg," gives
	 * two entries.
	 */
	public static String[] convertStrToArray(String str) {
		String[] strArray = null;
		strArray = str.split(","); // 拆分字符为"," ,然后把结果交给数组strArray
		return strArray;
	}
}
