/*
 * Builds product cards for a ViewPager from a ProductsBean list. instantiateItem inflates a card
 * and fills in its image, title, price, sales count and origin. It then records the CardView in
 * mViews at its position, and destroyItem clears that slot again. The base elevation comes from
 * the first card inflated, and every card's maximum elevation is set to MAX_ELEVATION_FACTOR times
 * it. Tapping either the card body or its image opens SLLoveDetails with that product's id.
 */
package com.torvevik.module.sendFlash.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.utils.ImageLoaderUtils;
import com.torvevik.common.widgets.view.AvatarView;
import com.torvevik.module.sendFlash.activity.SLLoveDetails;
import com.torvevik.module.sendFlash.bean.ProductsBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Pager of product cards. getCount reports list.size(); data and card slots exist only
 * for list.size() positions (plus one spare card slot).
 */
public class CardPagerLoveAdapter extends PagerAdapter implements CardAdapter {

	/**
	 * Pre-filled with nulls in the constructor so that set(position) works. It has list.size() + 1
	 * slots, and any slot without a live card holds null.
	 */
	private List<CardView> mViews;
	public List<ProductsBean> list = new ArrayList<ProductsBean>();
	private Context context;
	private float mBaseElevation;
	private DecimalFormat df = new DecimalFormat("0.00");
	private AvatarView avatarView;
	/**
	 * These view fields are overwritten on each instantiateItem and point at the most recently
	 * inflated card. The click listeners use the captured position instead.
	 */
	private CardView cardView;
	private TextView tv_title, tv_sale_num, tv_price, tv_addres;
	private RelativeLayout rl_card;

	public CardPagerLoveAdapter(Context context, List<ProductsBean> list) {
		this.list = list;
		this.context = context;
		mViews = new ArrayList<CardView>();
		for (int i = 0; i < list.size() + 1; i++) {
			mViews.add(null);
		}
	}

	@Override
	public float getBaseElevation() {
		return mBaseElevation;
	}

	@Override
	public CardView getCardViewAt(int position) {
		// Returns null for an empty slot, and also for an out-of-range position, because the
		// exception is caught.
		CardView ca = null;
		try {
			ca = mViews.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ca;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;

	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = LayoutInflater.from(container.getContext()).inflate(
				R.layout.send_flash_sllove_item, container, false);

		container.addView(view);

		cardView = (CardView) view.findViewById(R.id.cardView);
		avatarView = (AvatarView) view.findViewById(R.id.card_image_view);
		avatarView.setIsCircle(false);
		avatarView.setRoundRect(5.0f);
		tv_title = (TextView) view.findViewById(R.id.tv_vip_title);
		tv_sale_num = (TextView) view.findViewById(R.id.tv_sale_num);
		tv_price = (TextView) view.findViewById(R.id.tv_price);
		tv_addres = (TextView) view.findViewById(R.id.tv_addres);
		rl_card = (RelativeLayout) view.findViewById(R.id.rl_card);
		// Only the first inflated card sets the base elevation, and later cards reuse it.
		if (mBaseElevation == 0) {
			mBaseElevation = cardView.getCardElevation();
		}
		// For example, a base elevation of 2 gives a maximum of 16.
		cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);

		rl_card.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (list.size() != 0) {
					Intent intent = new Intent(context, SLLoveDetails.class);
					intent.putExtra("id", list.get(position).getId());
					context.startActivity(intent);
				}
			}
		});

		avatarView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (list.size() != 0) {
					Intent intent = new Intent(context, SLLoveDetails.class);
					intent.putExtra("id", list.get(position).getId());
					context.startActivity(intent);
				}
			}
		});
		tv_title.setText(list.get(position).getTitle());

		/** Picture **/
		if (!list.get(position).getPic().startsWith("http://") && !list.get(position).getPic().startsWith("https://")) {
			ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE
					+ list.get(position).getPic(), avatarView,
					ImageLoaderUtils.createOptions(R.drawable.onloading_img));
		} else {
			ImageLoader.getInstance().displayImage(list.get(position).getPic(),
					avatarView,
					ImageLoaderUtils.createOptions(R.drawable.onloading_img));
		}

		// The price, sales and origin texts are filled only when getPrice is non-empty. Otherwise
		// they keep the layout's defaults.
		if (!"".equals(list.get(position).getPrice())
				&& list.get(position).getPrice().length() > 0) {

			// Shows the preferential price, not getPrice, formatted as "0.00", so "12.5" becomes
			// "￥12.50". The span covers only the currency sign, at scale 1.
			Spannable span = new SpannableString("\uffe5"
					+ df.format(Double.valueOf(list.get(position)
							.getPref_price())));

			span.setSpan(new RelativeSizeSpan(1f), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_price.setText(span);
			tv_sale_num.setText("销量:" + list.get(position).getSale_num() + "笔");
			tv_addres.setText("产地:" + list.get(position).getShip_address());
		}
		// Registers this card so getCardViewAt can return it while the page is alive.
		mViews.set(position, cardView);

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		mViews.set(position, null);
	}

}
