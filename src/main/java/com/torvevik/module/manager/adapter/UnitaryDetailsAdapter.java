/*
 * Binds participation records for a ListView: nickname, time and a line such as "参与N人次" with the
 * count shown in red. An empty list still reports one row, which shows only the bottom section and
 * hides the top. The bottom section is also shown under the last real record, and recycled rows
 * have it hidden again.
 */
package com.torvevik.module.manager.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.torvevik.R;
import com.torvevik.common.base.YananApplication;
import com.torvevik.module.manager.bean.YetJoinListBean;

import java.util.ArrayList;
import java.util.List;

public class UnitaryDetailsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list rather than null, so getCount works before setList. After setList,
     * addList appends into the caller's own list object.
     */
    private List<YetJoinListBean> hometownItems = new ArrayList<YetJoinListBean>();
    private DisplayImageOptions options;
    private int width;

    public UnitaryDetailsAdapter(Context context) {
        super();
        this.context = context;
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).build();
        width = YananApplication.getInstance().getDisplayWidth();
    }

    public void setList(List<YetJoinListBean> list) {
        // Keeps the caller's reference without copying. A null list would make getCount throw.
        hometownItems = list;
        this.notifyDataSetChanged();
    }

    public void addList(List<YetJoinListBean> list) {
        hometownItems.addAll(list);
        this.notifyDataSetChanged();
    }

    public int getCount() {
        // An empty list still yields one row, the placeholder; three records yield 3.
        return hometownItems.size() == 0 ? 1 : hometownItems.size();
    }

    public Object getItem(int position) {
        // The placeholder row has no record, so it maps to null.
        return hometownItems.size() == 0 ? null : hometownItems
                .get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        // A new row inflates the layout and caches its views in the tag; a recycled row reuses
        // them.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.unitary_yet_join_item, null);
            vh.desc = (TextView) convertView.findViewById(R.id.tv_description);
            vh.time = (TextView) convertView.findViewById(R.id.tv_time);
            vh.people = (TextView) convertView.findViewById(R.id.tv_people);
            vh.bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
            vh.top = (LinearLayout) convertView.findViewById(R.id.ll_top);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Real records fill the top section. The empty case below shows only the bottom part.
        if (hometownItems.size() != 0) {
            vh.top.setVisibility(View.VISIBLE);
            YetJoinListBean hometownItem = hometownItems.get(position);
            vh.desc.setText(hometownItem.getNickname());
            vh.time.setText(hometownItem.getAdd_time());
            String teams = "参与" + hometownItem.getJoinNum() + "人次";
            SpannableStringBuilder style=new SpannableStringBuilder(teams);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
            // Colours only the count: the "参与" prefix and "人次" suffix are two characters each. For
            // "参与12人次" (length 6) the span covers [2, 4), which is "12".
            style.setSpan(redSpan, 2, style.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.people.setText(style);
            // Only the last record shows the bottom section. Setting GONE elsewhere matters
            // because recycled views keep their old visibility.
            if (position == hometownItems.size() - 1) {
                vh.bottom.setVisibility(View.VISIBLE);
            } else {
                vh.bottom.setVisibility(View.GONE);
            }
        } else {
            vh.bottom.setVisibility(View.VISIBLE);
            vh.top.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout bottom, top;
        TextView desc, time, people;
    }

}
