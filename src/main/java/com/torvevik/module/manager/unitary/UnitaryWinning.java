/*
 * Shows the numbers a user holds in one draw: the participation count and a list of
 * UnitaryDetailPrizeNumListBean items arrive as Intent extras and are laid out in a three-column
 * grid whose height is set to fit every row. The close button goes back, and item clicks and long
 * clicks do nothing.
 */
package com.torvevik.module.manager.unitary;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.base.adapter.BaseRecyclerAdapter.OnRecyclerViewListener;
import com.torvevik.common.utils.DipToPx;
import com.torvevik.common.widgets.recyclerView.ABaseGridLayoutManager;
import com.torvevik.common.widgets.recyclerView.DividerItemDecoration;
import com.torvevik.common.widgets.recyclerView.OnRecyclerViewScrollLocationListener;
import com.torvevik.module.manager.adapter.WinningAdapter;
import com.torvevik.module.manager.bean.UnitaryDetailPrizeNumListBean;

import java.util.List;

/**
 * 我参与的
 */
public class UnitaryWinning extends BaseActivity implements OnRecyclerViewListener {
	private RecyclerView rec;
	private Button close;
	private TextView people;
	private String myYetBuyNum;
	private WinningAdapter adapter;
	private List<UnitaryDetailPrizeNumListBean> comments;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unitary_winning);
		initView();
	}

	private void initView() {
		myYetBuyNum=getIntent().getStringExtra("myYetBuyNum");
		// The list arrives as a Serializable extra and is handed to the adapter as it is.
		comments=(List<UnitaryDetailPrizeNumListBean>) getIntent().getSerializableExtra("comments");
		people=(TextView)findViewById(R.id.tv_people);
		close=(Button)findViewById(R.id.button_close);
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		rec = (RecyclerView) findViewById(R.id.recycler_view_grid);
		rec.setHasFixedSize(true);
		ABaseGridLayoutManager layoutManager = new ABaseGridLayoutManager(this, 3);
		layoutManager.setOrientation(ABaseGridLayoutManager.VERTICAL);
		layoutManager.setOnRecyclerViewScrollListener(rec, new OnRecyclerViewScrollLocationListener() {

			@Override
			public void onTopWhenScrollIdle(RecyclerView recyclerView) {

			}

			@Override
			public void onBottomWhenScrollIdle(RecyclerView recyclerView) {

			}
		});
		rec.setLayoutManager(layoutManager);
		adapter = new WinningAdapter(comments,this);
		adapter.setOnRecyclerViewListener(this);
		LayoutParams layout = rec.getLayoutParams();
		int  divider = DipToPx.dip2px(this, 12);
		// Row count is the item count divided by 3, rounded up: 7 items give 2, plus 1 for the
		// remainder, so 3 rows.
		int line = adapter.getItemCount()/3;
		if(adapter.getItemCount()%3!=0){
			line++;
		}
		// Each row is a quarter of the screen width less 50dp, plus two 12dp dividers. E.g. with a
		// width of 1080 px and dp conversions of 150 and 36 px, a row is 930/4 = 232 (integer
		// division) + 72 = 304 px, and 3 rows make 912 px.
		layout.height = (((YananApplication.getInstance().getDisplayWidth()-DipToPx.dip2px(this, 50))/4) +divider+divider)*line;
		rec.setLayoutParams(layout);
		rec.addItemDecoration(new DividerItemDecoration(this, 1, R.color.project_background));
		rec.addItemDecoration(new DividerItemDecoration(this, 0, R.color.project_background));
		rec.setAdapter(adapter);
		SpannableStringBuilder style = new SpannableStringBuilder("参与号码（"+myYetBuyNum+"人次）");
		ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
		// The red span runs from index 5, after 参与号码（, to three characters before the end, leaving
		// out 人次）, so only the count is red.
		style.setSpan(redSpan, 5, style.length()-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		people.setText(style);
		
	}

	@Override
	public void onItemClick(int position) {
		// No positions are handled; every click falls through to default.
		switch (position) {
		

		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(int position) {
		return false;
	}
}
