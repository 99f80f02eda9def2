/*
 * Shows a read-only list of picture/text items handed over by the launching intent. onCreate reads
 * the list from the "comments" extra before calling initContext, because the adapter is built from
 * it there. The pull-to-refresh widget serves only to supply its inner ListView.
 */
package com.torvevik.module.manager.unitary;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.widgets.pulltorefresh.PullToRefreshListView;
import com.torvevik.module.sendFlash.bean.SendFlashDetailPicTextBean;

import java.util.List;

public class UnitaryPicTextDetails extends BaseActivity  {
	private ListView collect_manage_listView;
	private UnitaryPicTextDetailAdapter adapter;
	private List<SendFlashDetailPicTextBean> comments;
	private PullToRefreshListView ptr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unitary_pic_text_detail);
		
		// If the extra is absent this is null, and the adapter then reports zero rows.
		comments = (List<SendFlashDetailPicTextBean>) getIntent().getSerializableExtra("comments");

		initContext();
	}

	private void initContext() {
		setTitleImg(0, "图片详情", 0);

		ptr = (PullToRefreshListView) findViewById(R.id.pull_refresh);
		collect_manage_listView = ptr.getRefreshableView();
		// Disables the overscroll edge effect on the inner list.
		collect_manage_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		adapter = new UnitaryPicTextDetailAdapter(comments, this);
		collect_manage_listView.setAdapter(adapter);

	}
}
