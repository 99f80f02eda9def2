/*
 * Renders each show-off record as a row with avatar, nickname, date, a period label, title,
 * content and a four-column picture grid. The grid's pictures come from the comma-separated pics
 * string. Tapping a grid cell opens EvaluateListPicView with the whole record and a one-based
 * picture position. The adapter keeps the caller's list by reference, so appends made by the
 * caller appear after notifyDataSetChanged. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.torvevik.module.manager.unitary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.common.data.mode.NetworkConstants;
import com.torvevik.common.utils.ImageLoaderUtils;
import com.torvevik.common.widgets.view.CircleImageView;
import com.torvevik.common.widgets.view.GridViewExtend;
import com.torvevik.module.manager.bean.TheSunListBean;
import com.torvevik.module.sendFlash.activity.EvaluateListPicView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TheSunRecordAdapter extends BaseAdapter{

	public List<TheSunListBean> list ;   //返回的数据
	public Context context ;
	/**
	 * These three fields are overwritten on every getView call, so they hold only the most
	 * recently bound row's pictures.
	 */
	private String contextPics[];
	private TheSunGridViewAdapter gAdapter;
	List listPic = new ArrayList();
	
	public TheSunRecordAdapter(Context context, List<TheSunListBean> list) {
		super();
		this.list = list;
		this.context = context;	
	}
	
	public void setList(List<TheSunListBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Appends into the very list object the caller passed in, changing the caller's list as well.
	 */
	public void addList(List<TheSunListBean> list) {
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list shows an empty list view instead of throwing.
		return list == null ? 0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? 0:position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The record is taken before recycling so the click listener below can capture it as a
		// final variable.
		final TheSunListBean bean =  list.get(position);
		if (convertView == null ) {
			holder = new ViewHolder();
			// Inflating with a null parent means the item root's XML layout_ parameters are not
			// applied.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.unitary_the_sun_record_item, null);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
			holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			holder.avatar.setIsCircle(true);
			holder.avatar.setRoundRect(5f);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_period = (TextView) convertView.findViewById(R.id.tv_period);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.my_gridview=(GridViewExtend)convertView.findViewById(R.id.my_gridview);
			holder.ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A relative image path gets the NetworkConstants.IMG_SERVE prefix; for example "a.jpg"
		// becomes IMG_SERVE + "a.jpg". http and https URLs are used as they are.
		if(!bean.getImg().startsWith("http://") && !bean.getImg().startsWith("https://")){
			ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + bean.getImg(), holder.avatar,ImageLoaderUtils.createOptions(R.drawable.default_img));
		}else{
			ImageLoader.getInstance().displayImage(bean.getImg(), holder.avatar,ImageLoaderUtils.createOptions(R.drawable.default_img));
		}
		
		// split drops trailing empty strings. Example: "a.jpg,b.jpg" gives 2 cells, "" gives one
		// empty entry, and "," gives none, which hides the grid.
		contextPics = convertStrToArray(bean.getPics());
		// Arrays.asList returns a fixed-size view backed by the array, so listPic cannot grow or
		// shrink.
		listPic = Arrays.asList(contextPics); 
		holder.tv_username.setText(bean.getNickname());
		holder.tv_time.setText(bean.getCreateDate());
		holder.tv_period.setText("第"+bean.getPeriod()+"期");
		holder.tv_title.setText(bean.getTitle());
		holder.tv_content.setText(bean.getContent());
		
		if (listPic.size() == 0) {
			holder.my_gridview.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < listPic.size(); i++) {
				holder.my_gridview.setVisibility(View.VISIBLE);
				holder.my_gridview.setNumColumns(4);
				gAdapter = new TheSunGridViewAdapter(listPic,
						context);
				holder.my_gridview.setAdapter(gAdapter);
				holder.my_gridview.setSelection(0);
			}
		}
		
		
		// The listener is reattached on every bind so that a recycled row always opens its current
		// record.
		holder.my_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position1, long id) {
				 Intent intent = new Intent(context, EvaluateListPicView.class);
	                Bundle bundle = new Bundle();
	                bundle.putSerializable("bean", bean);
	                intent.putExtras(bundle);
	                // position1 is zero-based, so the first cell is sent as 1.
	                intent.putExtra("position", position1+1);
	                context.startActivity(intent);
			}
		});
		
		
		return convertView;
	}

	 public static String[] convertStrToArray(String str) {  
	        String[] strArray = null;  
	        strArray = str.split(",");  //拆分字符为"," ,然后把结果交给数组strArray    
	        return strArray;  
	    }

	private class ViewHolder {
		private CircleImageView avatar;
		private LinearLayout ll_all;
		private TextView tv_username;
		private TextView tv_time;
		private TextView tv_period;
		private TextView tv_title;
		private TextView tv_content;
		private GridViewExtend my_gridview;
	}

}
