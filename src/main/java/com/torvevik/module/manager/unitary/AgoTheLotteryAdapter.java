/*
 * ListView adapter that shows each AgoWinRecordBean as four labelled lines: open time, period,
 * prize number and nickname. Row views are reused through a ViewHolder stored as the view's tag,
 * so findViewById runs only when a new row is inflated. setList keeps the caller's list object
 * rather than a copy, so appends the caller makes show up after a notify.
 */
package com.torvevik.module.manager.unitary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.torvevik.R;
import com.torvevik.common.base.YananApplication;
import com.torvevik.module.manager.bean.AgoWinRecordBean;

import java.util.List;

public class AgoTheLotteryAdapter extends BaseAdapter {
    private Context context;
    private List<AgoWinRecordBean> hometownItems;
    private DisplayImageOptions options;
    private int width;
    private String ago;
    public AgoTheLotteryAdapter(List<AgoWinRecordBean> hometownItems, Context context,String ago) {
        this.context = context;
        this.hometownItems = hometownItems;
        this.ago=ago;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).build();
        width = YananApplication.getInstance().getDisplayWidth();
    }

    /**
     * Stores the reference itself; the activity passes its own list here, so both see the same
     * entries.
     */
    public void setList(List<AgoWinRecordBean> list) {
        this.hometownItems = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the held list in place, which also changes the caller's list when it came from
     * setList or the constructor.
     */
    public void addList(List<AgoWinRecordBean> list) {
        this.hometownItems.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AgoWinRecordBean hometownItem = hometownItems.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.unitary_age_the_lottery_item, null);
            viewHolder.tv_ime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.tv_lucky = (TextView) convertView.findViewById(R.id.tv_lucky);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every bind sets all four texts, so a recycled row never keeps values from its earlier
        // item.
        viewHolder.tv_ime.setText("揭晓时间：" + hometownItem.getOpenTime());
        viewHolder.tv_nickname.setText("第" + hometownItem.getPeriod() + "期");
        viewHolder.tv_number.setText("幸运号码：" + hometownItem.getPrizeNo());
        viewHolder.tv_lucky.setText("幸运用户："+hometownItem.getNickname());

        return convertView;
    }

    class ViewHolder {
        TextView tv_ime,tv_nickname,tv_number,tv_lucky;

    }
}
