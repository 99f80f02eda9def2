/*
 * Displays a read-only list of evaluations received as the serializable intent extra "listBean".
 * onCreate copies that list into a local list and then wires the views. If the list has entries,
 * they go to an EvaluateItemAdapter on the pull-to-refresh widget's inner ListView. The left image
 * closes the screen.
 */
package com.torvevik.module.sendFlash.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.sendFlash.adapter.EvaluateItemAdapter;
import com.torvevik.module.sendFlash.bean.EvaluateListBean;

import java.util.ArrayList;
import java.util.List;

public class ValuateList extends BaseActivity implements View.OnClickListener {
	private PullToRefreshListView ptr;
	private ListView collect_manage_listView;

	private EvaluateItemAdapter adapter;
	private ImageView left;
	private List<EvaluateListBean> evaluateListLoadBeans = new ArrayList<EvaluateListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.valuate_list);
		evaluateListLoadBeans.clear();
		// The extra must be present and hold EvaluateListBean items, because addAll rejects a null
		// collection and the cast is unchecked.
		evaluateListLoadBeans.addAll((List<EvaluateListBean>) getIntent()
				.getSerializableExtra("listBean"));

		initContext();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initContext() {
		left = (ImageView) findViewById(R.id.tv_left);
		left.setOnClickListener(this);
		ptr = (PullToRefreshListView) findViewById(R.id.pull_refresh);
		collect_manage_listView = ptr.getRefreshableView();
		// Over-scroll is turned off on the inner list.
		collect_manage_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// With an empty list no adapter is attached, so the list stays blank.
		if (evaluateListLoadBeans.size() != 0) {
			adapter = new EvaluateItemAdapter(this);
			collect_manage_listView.setAdapter(adapter);
			adapter.setList(evaluateListLoadBeans);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			finish();
			break;

		default:
			break;

		}

	}

}
