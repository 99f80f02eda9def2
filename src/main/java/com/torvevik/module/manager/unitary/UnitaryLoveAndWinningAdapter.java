/*
 * Fills a ListView with the user's join records, one row per UnitaryLoveAndWinningBean, showing
 * its picture, title, period, join count, a status line, an action label and a winning number.
 * getView reuses rows through ViewHolder and sets every shown field on each call, so a recycled
 * row carries nothing over from its last item. The status and action text are chosen from
 * ifWining, syween, orderStatus and ifSun, and a tap on the action label uses the same fields to
 * open the details, share-upload or share-record screen. setList swaps in the caller's list and
 * addList appends to whatever list is held; both refresh the view.
 */
package com.torvevik.module.manager.unitary;

import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

public class UnitaryLoveAndWinningAdapter<T> extends BaseAdapter {

    /**
     * Starts empty and is replaced by reference in setList, so addList then appends into the list
     * object the caller passed in.
     */
    public List<UnitaryLoveAndWinningBean> list = new ArrayList<UnitaryLoveAndWinningBean>();

    /**
     * The loading image is shown both while a picture loads and when it fails, and pictures are
     * cached in memory and on disk.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.onloading_img).showImageOnFail(R.drawable.onloading_img).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
    private Context context;

    private final int width = YananApplication.getInstance().getDisplayWidth();

    public UnitaryLoveAndWinningAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<UnitaryLoveAndWinningBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<UnitaryLoveAndWinningBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A list set to null counts as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public UnitaryLoveAndWinningBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * 获取 view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final UnitaryLoveAndWinningBean bean = getItem(position);
        ViewHolder vh;
        // A new row is inflated only when there is no recycled view; its child views are found
        // once and kept in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.unitary_love_and_winning_item, null);
            vh = new ViewHolder();
            vh.ll_one = (LinearLayout) convertView.findViewById(R.id.ll_one);
            vh.image = (ImageView) convertView.findViewById(R.id.image);
            vh.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
            vh.tv_from_readnum = (TextView) convertView.findViewById(R.id.tv_from_read_num);
            vh.tv_from_people = (TextView) convertView.findViewById(R.id.tv_from_people);
            vh.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            vh.root_layout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            vh.tv_again_jion = (TextView) convertView.findViewById(R.id.tv_again_join);
            vh.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Tags the image with its row's bean; the check below loads the picture only when that tag
        // equals the current bean.
        vh.image.setTag(list.get(position));

        // Resets to the placeholder first so that a recycled row does not show the previous row's
        // picture while the new one loads.
        vh.image.setImageResource(R.drawable.onloading_img);
        vh.tv_description.setText(bean.getTitle());
        vh.tv_from_readnum.setText("第"+bean.getPeriod()+"期");
        vh.tv_from_people.setText("此单参与"+bean.getMyJoinNum()+"人次");
        if (vh.image.getTag() != null && vh.image.getTag().equals(list.get(position))) {
            // A path without an http or https scheme is treated as relative to the image server;
            // for example, "a/b.jpg" becomes IMG_SERVE + "a/b.jpg".
            if(!bean.getPic().startsWith("http://") && !bean.getPic().startsWith("https://")){
                ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + bean.getPic(), vh.image, options);
            }else{
                ImageLoader.getInstance().displayImage(bean.getPic(), vh.image, options);
            }
        }
        // The status line has three cases: ifWining "0" means not won and hides the action label;
        // "1" means won, or still waiting while syween is above 0; any other value, null included,
        // means waiting, with a join-again label.
        if("0".equals(bean.getIfWining())){
            vh.tv_status.setText("未抢中");
            vh.tv_again_jion.setVisibility(View.INVISIBLE);
        }else if("1".equals(bean.getIfWining())){
            vh.tv_again_jion.setText("");
            if(bean.getSyween()>0) {
                vh.tv_status.setText("等待揭晓");
                vh.tv_again_jion.setVisibility(View.VISIBLE);
            }else{
                vh.tv_status.setText("已抢中");
                vh.tv_again_jion.setVisibility(View.VISIBLE);
                // The order status picks the action label: 2 means awaiting shipment, 3 means
                // awaiting receipt, and 4 means the result can be shared, or was already shared
                // when ifSun is not "0". Any other status keeps the empty text set above.
                if(bean.getOrderStatus() == 2){
                    vh.tv_again_jion.setText("待发货");
                }else if(bean.getOrderStatus() == 3){
                    vh.tv_again_jion.setText("待收货");
                }else if(bean.getOrderStatus() == 4){
                    if("0".equals(bean.getIfSun())){
                        vh.tv_again_jion.setText("马上晒单");
                    }else{
                        vh.tv_again_jion.setText("已 晒 单");
                    }
                }
            }
        }else{
            vh.tv_again_jion.setVisibility(View.VISIBLE);
            vh.tv_again_jion.setText("再次参与");
            vh.tv_status.setText("等待揭晓");
        }

        // The winning number is only set for order status 2. Because the view is recycled, other
        // rows have it cleared so they do not keep the text from an earlier row.
        if(bean.getOrderStatus() == 2){
            vh.tv_num.setText("揭晓号码:"+bean.getPrizeNo());
        }else{
            vh.tv_num.setText("");
        }
        // A fresh listener is set on every call because recycled rows would otherwise act on the
        // bean of an earlier row.
        vh.tv_again_jion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("0".equals(bean.getIfWining())) {//未抢中
                    Intent intent = new Intent(context, UnitaryDetails.class);
                    intent.putExtra("id",bean.getId());
                    context.startActivity(intent);
                }else if("1".equals(bean.getIfWining())){
                    // A won entry reacts to the tap only with order status 4: it opens the share
                    // upload screen with id, picture, title and period, or the share record screen
                    // if the result has already been shared.
                    if(bean.getOrderStatus() == 4){
                        if("0".equals(bean.getIfSun())){
                            Intent intent = new Intent(context, UpdateTheSun.class);
                            intent.putExtra("id", bean.getId());
                            intent.putExtra("pic", bean.getPic());
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("period",bean.getPeriod());
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, TheSunRecord.class);
                            intent.putExtra("oneyuanid", "");
                            context.startActivity(intent);
                        }
                    }
                }else{
                    Intent intent = new Intent(context, UnitaryDetails.class);
                    intent.putExtra("id",bean.getId());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views found at inflation so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        LinearLayout ll_one,ll_below;
        public ImageView image;
        public TextView tv_description,tv_status,tv_from_people,tv_from_readnum,tv_again_jion,tv_num;
        LinearLayout root_layout;

    }
}
