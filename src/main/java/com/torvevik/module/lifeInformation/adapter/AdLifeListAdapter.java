/*
 * Backs a list of life-information entries, each row showing a picture, title, address, credit and
 * guarantee badges, and a phone field that opens a confirm-to-call dialog. setList replaces the
 * backing list and addList appends to it, both refreshing the view. getView inflates a row only
 * when no recycled view is offered and otherwise reuses the ViewHolder stored as the view's tag.
 * Pictures load asynchronously through the shared ImageLoader, with a placeholder while loading
 * and on failure. Tapping the phone leads to callPhone, which dials only once the user confirms
 * and the call permission is already granted.
 */
package com.torvevik.module.lifeInformation.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.torvevik.R;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.widgets.dialog.DialogCommon;
import com.torvevik.module.lifeInformation.bean.AdLifeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活信息列表适配
 */
public class AdLifeListAdapter<T> extends BaseAdapter {
    public static final int REQUEST_CODE = 0;
    /**
     * Public and starts empty; setList may replace it with null, which getCount reports as zero
     * rows.
     */
    public List<AdLifeListBean> list = new ArrayList<>();
    /**
     * Options shared by every row: the loading placeholder also shows on failure, and images are
     * cached both in memory and on disk.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.onloading_img)
            .showImageOnFail(R.drawable.onloading_img)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new SimpleBitmapDisplayer()).build();
    private final int width = YananApplication.getInstance().getDisplayWidth();
    private Context context;

    public AdLifeListAdapter(Context context) {
        this.context = context;

    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show here after the next
     * refresh.
     */
    public void setList(List<AdLifeListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list, e.g. a second page of results after setList loaded the first.
     */
    public void addList(List<AdLifeListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public AdLifeListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final AdLifeListBean bean = getItem(position);
        // assureImage captures the assure view's drawable as inflated, before any row changes it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.ad_life_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_pic);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.accreditation = (ImageView) convertView.findViewById(R.id.iv_accreditation);
            viewHolder.assure = (ImageView) convertView.findViewById(R.id.iv_assure);
            viewHolder.assureImage = viewHolder.assure.getDrawable();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Resetting to the placeholder keeps a recycled row from showing the previous entry's
        // picture until the new one loads.
        viewHolder.image.setTag(list.get(position));
        viewHolder.image.setImageResource(R.drawable.onloading_img);

        // A fresh listener is set on every bind so a recycled phone view dials the number of the
        // entry it now shows, captured through the final bean.
        viewHolder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(bean.getPhone());
            }
        });

        viewHolder.title.setText(bean.getTitle());
        viewHolder.address.setText(bean.getAddress());

        if (viewHolder.image.getTag() != null && viewHolder.image.getTag().equals(list.get(position))) {
            // Relative picture paths get the IMG_SERVE prefix; absolute http and https URLs pass
            // through unchanged.
            if (!bean.getPic().startsWith("http://") && !bean.getPic().startsWith("https://")) {
                ImageLoader.getInstance()
                        .displayImage(
                                NetworkConstants.IMG_SERVE + bean.getPic(),
                                viewHolder.image, options);
            } else {
                ImageLoader.getInstance()
                        .displayImage(
                                bean.getPic(),
                                viewHolder.image, options);
            }

        }
//        1  信用单位
//        1  担保单位
        if (bean.getRzTag() == 1) {
            if (bean.getDbTag() == 1) {
                viewHolder.accreditation.setVisibility(View.VISIBLE);
                viewHolder.assure.setImageDrawable(viewHolder.assureImage);
                viewHolder.assure.setVisibility(View.VISIBLE);
            } else {
                viewHolder.accreditation.setVisibility(View.VISIBLE);
                viewHolder.assure.setVisibility(View.GONE);
            }
        } else {
            // The common badge replaces the assure image here; the assure branches restore the
            // original drawable on recycled rows.
            if (bean.getDbTag() == 1) {
                viewHolder.accreditation.setVisibility(View.GONE);
                viewHolder.assure.setImageDrawable(viewHolder.assureImage);
                viewHolder.assure.setVisibility(View.VISIBLE);
            } else {
                viewHolder.accreditation.setVisibility(View.GONE);
                viewHolder.assure.setImageResource(R.drawable.life_information_common);
                viewHolder.assure.setVisibility(View.VISIBLE);
            }

        }
        return convertView;
    }

    private void callPhone(final String tel) {
        // A null or empty number returns without opening a dialog.
        if (tel == null || TextUtils.isEmpty(tel))
            return;
        new DialogCommon(context)
                .setMessage(tel).setTitle("拨打电话").setDialogClick("确定", "取消", new DialogCommon.DialogClick() {
            @Override
            public void okClick(DialogCommon dialogCommen) {
                if (tel != null) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                    // Without CALL_PHONE granted, the handler returns before both startActivity
                    // and dismiss.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    context.startActivity(intent);
                }
                dialogCommen.dismiss();
            }

            @Override
            public void calcelClick(DialogCommon dialogCommen) {
                dialogCommen.dismiss();

            }
        }).show();
    }

    /**
     * Cached views of one row, stored as its tag; assureImage is the assure view's drawable as
     * inflated.
     */
    private class ViewHolder {
        LinearLayout root_layout;
        public ImageView image;
        public TextView title;
        public TextView address;
        public TextView phone;
        public ImageView accreditation;
        public ImageView assure;
        public Drawable assureImage;
    }
}
