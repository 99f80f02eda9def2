/*
 * PagerAdapter that builds one card page per UnitaryListBean, showing its image, title, remaining
 * count and coin price, and opens UnitaryDetails when a card is tapped. It also serves the
 * CardAdapter calls, returning the base elevation and the CardView currently built at a position.
 * setList must run before pages are built, because it swaps in the list and also creates mViews,
 * the position-indexed table that instantiateItem fills and destroyItem clears. Returning
 * POSITION_NONE makes every notifyDataSetChanged rebuild all pages from the new list.
 */
package com.torvevik.module.manager.unitary;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.torvevik.R;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.utils.DipToPx;
import com.torvevik.common.utils.ImageLoaderUtils;
import com.torvevik.common.widgets.view.AvatarView;
import com.torvevik.module.manager.bean.UnitaryListBean;
import com.torvevik.module.sendFlash.adapter.CardAdapter;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Holds one slot per position, null while that page is not instantiated; it is created only by
     * setList.
     */
    private List<CardView> mViews;
    /**
     * Taken from the first inflated card and kept for all later ones.
     */
    private float mBaseElevation;
    /**
     * These view fields are overwritten by each instantiateItem call, so they refer only to the
     * most recently built page. The click handlers use the captured position, not these fields.
     */
    private AvatarView avatarView;
    private CardView cardView;
    private TextView tv_title, tv_price, tv_time;
    private RelativeLayout rl_all;
    private Context context;
    private int width;
    public List<UnitaryListBean> list = new ArrayList<>();

    private DisplayImageOptions options;

    public CardPagerAdapter(Context context) {
        super();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).build();
        // Image side length is the screen width less 90dp; for example, 1080px at density 3 gives
        // 1080 - 270 = 810px.
        width = YananApplication.getInstance().getDisplayWidth() - DipToPx.dip2px(context, 90);
        this.context = context;
    }

    public void setList(List<UnitaryListBean> list) {
        this.list = list;
        mViews = new ArrayList<>();
        for (int i = 0; i < list.size() + 1; i++) {
            mViews.add(null);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        CardView cardView = null;
        try {
            // An index out of range, or a call before setList while mViews is still null, is
            // caught and yields null.
            cardView = mViews.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cardView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.unitary_item, container, false);

        container.addView(view);
        cardView = (CardView) view.findViewById(R.id.cardView);
        avatarView = (AvatarView) view.findViewById(R.id.card_image_view);
        avatarView.setIsCircle(false);
        avatarView.setRoundRect(5f);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        rl_all = (RelativeLayout) view.findViewById(R.id.rl_all);
        tv_price = (TextView) view.findViewById(R.id.tv_price);


        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // Max elevation is eight times the base; for example, a base of 2 gives 16.
        cardView.setMaxCardElevation(mBaseElevation * 8f);
        ViewGroup.LayoutParams para;
        para = avatarView.getLayoutParams();
        para.height = width;
        para.width = width;//设置当前控件布局的高度
        avatarView.setLayoutParams(para);
        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens details only when the item has a non-empty id, storing the tapped position
                // in Unitary.oprate_position before launching. The avatar click below does the
                // same.
                if (list.size() != 0 && list.get(position).getId() != null && list.get(position).getId().length() > 0) {
                    Unitary.oprate_position = position;
                    Intent intent = new Intent(context, UnitaryDetails.class);
                    intent.putExtra("id", list.get(position).getId());
                    context.startActivity(intent);
                }

            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() != 0 && list.get(position).getId() != null && list.get(position).getId().length() > 0) {
                    Unitary.oprate_position = position;
                    Intent intent = new Intent(context, UnitaryDetails.class);
                    intent.putExtra("id", list.get(position).getId());
                    context.startActivity(intent);
                }

            }
        });

        tv_title.setText(list.get(position).getTitle());
        // A need count of the string "0" shows the full label instead of the remaining count.
        if ("0".equals(list.get(position).getNeedNum())) {
            tv_time.setText("已满");
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder("还需" + list.get(position).getNeedNum() + "人次");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.wx_blue_color));
            // Colours just the number between the two-character prefix and the two-character
            // suffix. For a need count of "15" the text has six characters and the span covers
            // indices 2 to 4.
            builder.setSpan(redSpan, 2, builder.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_time.setText(builder);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder("福币:" + list.get(position).getFbNum());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
        // The prefix is three characters, so the span colours from index 3 to the end. For
        // example, "福币:20" has length 5 and the span covers 3 to 5.
        builder.setSpan(redSpan, 3, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_price.setText(builder);

        // Relative image paths are prefixed with NetworkConstants.IMG_SERVE; absolute http or
        // https URLs are used as given.
        if (!list.get(position).getPic().startsWith("http://") && !list.get(position).getPic().startsWith("https://")) {
            ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + list.get(position).getPic(), avatarView, ImageLoaderUtils.createOptions(R.drawable.onloading_img));
        } else {
            ImageLoader.getInstance().displayImage(list.get(position).getPic(), avatarView, ImageLoaderUtils.createOptions(R.drawable.onloading_img));
        }
        // Records this page's card so getCardViewAt can return it. This needs mViews from setList,
        // sized past this position.
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Guards against a destroyed position beyond the current table, which can happen after
        // setList installs a shorter list.
        if (position < mViews.size()) {
            mViews.set(position, null);
        }
    }

}
