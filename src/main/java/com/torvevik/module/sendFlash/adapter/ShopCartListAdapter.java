/*
 * Shows a shopping cart as list rows with quantity plus and minus buttons and, in edit mode, a
 * tick area for picking rows. Picked rows live in selectMap, keyed by row position and holding the
 * row's bean; the tick handler, chooseAll, delSelect and getSelectIds all read or change it.
 * Quantity and selection changes call back into the hosting ShopCart activity so it can refresh
 * its bottom bar and choose-all state, so the context passed in must be a ShopCart. Rows are
 * removed either as the selected beans through delSelect or as the single row at delposition
 * through freshList.
 */
package com.torvevik.module.sendFlash.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.utils.ImageLoaderUtils;
import com.torvevik.common.widgets.view.CircleImageView;
import com.torvevik.module.sendFlash.activity.ShopCart;
import com.torvevik.module.sendFlash.bean.ShopCartListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ShopCartListAdapter extends BaseAdapter {
  /**
   * Public so the host activity can read the cart rows directly.
   */
  public List<ShopCartListBean> dataList = new ArrayList<>();
  /**
   * Index that freshList removes; the caller sets it before calling freshList.
   */
  public int delposition;
  private Context context;
  private Handler handler;
  private ListView swipeListView;
  private boolean isEdit;
  /**
   * Selected rows by list position. These keys match the list only while it is not reordered or
   * shortened, which is why delSelect clears the map after removing rows.
   */
  public HashMap<Integer, ShopCartListBean> selectMap = new HashMap<Integer, ShopCartListBean>();
  public ShopCartListAdapter(Context context, ListView swipeListView) {
    this.context = context;
    this.swipeListView = swipeListView;
  }

  /**
   * Keeps the given list object itself, so addDataList and later deletions change that same list.
   */
  public void setDataList(List<ShopCartListBean> dataList, Handler handler) {
    this.handler = handler;
    this.dataList = dataList;
    notifyDataSetChanged();
  }

  /**
   * A null or empty list returns early and leaves both the handler and the rows unchanged.
   */
  public void addDataList(List<ShopCartListBean> dataList, Handler handler) {
    if (null == dataList || dataList.isEmpty())
      return;
    this.handler = handler;
    this.dataList.addAll(dataList);
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return dataList.size();
  }

  @Override
  public ShopCartListBean getItem(final int position) {
    return dataList.get(position);
  }

  @Override
  public long getItemId(final int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    MyAddressHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(
          R.layout.send_flash_presell_shop_cart_item, null);
      holder = new MyAddressHolder();
      holder.iv_img = (CircleImageView) convertView
          .findViewById(R.id.img_icon);
      holder.iv_img.setIsCircle(false);
      holder.iv_img.setRoundRect(5);
      holder.name = (TextView) convertView.findViewById(R.id.tv_title);
      holder.price = (TextView) convertView.findViewById(R.id.tv_price);
      holder.btn_add = (ImageButton) convertView.findViewById(R.id.button_in);
      holder.btn_submit = (ImageButton) convertView.findViewById(R.id.button_out);
      holder.old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
      holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
      holder.ll_select_area = (LinearLayout) convertView.findViewById(R.id.ll_select_area);
      holder.select = (ImageView) convertView.findViewById(R.id.iv_select);
      convertView.setTag(holder);
    } else {
      holder = (MyAddressHolder) convertView.getTag();
    }
    final ShopCartListBean bean = dataList.get(position);
    ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + bean.getPic(),
            holder.iv_img, ImageLoaderUtils.createRGBOptions(R.drawable.onloading_img));
    holder.name.setText(bean.getTitle());
    holder.price.setText("¥" + bean.getPref_price());
    holder.old_price.setText("种类:" + bean.getCategory());
    holder.tv_count.setText(bean.getNum());
    // Quantity is kept as a string, so "2" becomes "3" here. If the row is selected, its selectMap
    // entry gets the new count and the activity refreshes its bottom bar; notifyDataSetChanged
    // then redraws the count.
    holder.btn_add.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int count_num = Integer.parseInt(bean.getNum());
        dataList.get(position).setNum((++count_num) + "");
        if (selectMap.containsKey(position)) {
          selectMap.get(position).setNum(count_num + "");
          ((ShopCart)context).freshBottomData();
        }
        notifyDataSetChanged();
      }
    });
    holder.btn_submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int count_num = Integer.parseInt(bean.getNum());
        // Quantity never drops below 1: at 1 a toast is shown and nothing changes, while "3"
        // becomes "2".
        if (count_num == 1) {
          Toast.makeText(context, "数量不能小于1", Toast.LENGTH_SHORT).show();
        } else {
          dataList.get(position).setNum((--count_num) + "");
          if (selectMap.containsKey(position)) {
            selectMap.get(position).setNum(count_num + "");
            ((ShopCart)context).freshBottomData();
          }
          notifyDataSetChanged();
        }
      }
    });
    // The tick area shows only in edit mode. setIsEdit does not redraw the list itself, so a
    // change appears when rows are next rebound.
    if(isEdit){
      holder.ll_select_area.setVisibility(View.VISIBLE);
    }else {
      holder.ll_select_area.setVisibility(View.GONE);
    }
    if(selectMap.containsKey(position)){
      holder.select.setBackgroundResource(R.drawable.project_right_check);
    }else {
      holder.select.setBackgroundResource(R.drawable.project_right_uncheck);
    }
    // Toggles this row in selectMap and refreshes the bottom bar. When every row is selected it
    // sets choose-all on both the activity's header and its isAll flag, and clears both otherwise.
    holder.ll_select_area.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(selectMap.containsKey(position)){
          selectMap.remove(position);
        }else {
          selectMap.put(position,bean);
        }
        ((ShopCart)context).freshBottomData();
        if(selectMap.size()==dataList.size()){
          ((ShopCart)context).freshChooseAll(true);
          ((ShopCart)context).isAll = true;
        }else {
          ((ShopCart)context).freshChooseAll(false);
          ((ShopCart)context).isAll = false;
        }
        notifyDataSetChanged();
      }
    });
    return convertView;
  }

  public boolean isEdit() {
    return isEdit;
  }

  public void setIsEdit(boolean isEdit) {
    this.isEdit = isEdit;
  }

  /**
   * Removes the row at delposition and redraws the list.
   */
  public void freshList() {
    dataList.remove(delposition);
    notifyDataSetChanged();
  }

  /**
   * Clears the selection first, so choosing all twice adds no duplicates. When isAll is true it
   * then selects every position from 0 to size-1.
   */
  public void chooseAll(boolean isAll) {
    selectMap.clear();
    if (isAll) {
      for (int i = 0; i < dataList.size(); i++) {
        selectMap.put(i, dataList.get(i));
      }
    }
    notifyDataSetChanged();
  }

  /**
   * Joins the selected ids with commas in HashMap iteration order and drops the trailing comma:
   * ids 7 and 9 give "7,9," and then "7,9". With nothing selected it returns an empty string.
   */
  public String getSelectIds() {
    String ids = "";
    Iterator<Entry<Integer, ShopCartListBean>> iter = selectMap.entrySet()
        .iterator();
    while (iter.hasNext()) {
      Map.Entry<Integer, ShopCartListBean> e = iter.next();
      ShopCartListBean bean = e.getValue();
      ids = ids + bean.getId() + ",";
    }
    if (ids.isEmpty()) {
      return ids;
    }
    return ids.substring(0, ids.length() - 1);
  }

  public void clearSelect() {
    selectMap.clear();
  }

  /**
   * Removes each selected bean from the list by object equality. It then clears the selection,
   * because its position keys no longer match the shortened list.
   */
  public void delSelect() {
    Iterator<Entry<Integer, ShopCartListBean>> iter = selectMap.entrySet()
            .iterator();
    while (iter.hasNext()) {
      Entry<Integer, ShopCartListBean> e = iter.next();
      ShopCartListBean bean = e.getValue();
      dataList.remove(bean);
    }
    clearSelect();
    notifyDataSetChanged();
  }

  /**
   * Caches a row's child views between getView calls.
   */
  class MyAddressHolder {
    TextView name, price, old_price,tv_count;
    CircleImageView iv_img;
    ImageView select;
    ImageButton btn_add;
    ImageButton btn_submit;
    LinearLayout ll_select_area;
    Button btDelete;
  }
}
