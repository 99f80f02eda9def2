/*
 * Shows delivery tracking for one shipment whose details arrive as intent extras. onCreate runs
 * initViews before initData, because initData writes to the views that initViews looks up.
 * initData fills the header from the extras and asks ShopModule.lookWuLiu for the tracking record,
 * but only when both the tracking number and the express id are present. The reply comes back
 * through successHandle under request code WULIU and goes to setWuLiuContent, which refreshes the
 * header, the state label and the adapter's list. Throughout, the scroll view and the tv_no view
 * are toggled so exactly one of them is visible.
 */
package com.torvevik.module.sendFlash.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.data.mode.ShopModule;
import com.torvevik.module.sendFlash.adapter.LogisticsAdapter;
import com.torvevik.module.sendFlash.bean.LogisticsBean;

public class Logistics extends BaseActivity {
	private TextView tv_wuliu_state;
	private TextView tv_wuliu_company;
	private ScrollView sv_wuliu;
	private TextView tv_wuliu_num;
	private ListView wulius;
	private LogisticsAdapter adapter;
	/**
	 * Request code given to ResultHandler and matched in successHandle to route the tracking
	 * response.
	 */
	private static final int WULIU = 0;
	private TextView tv_no;
	
    public Logistics() {
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_flash_logistics);
        setTitleImg(0, "快件追踪", 0);
        initViews();
        initData();
    }
    private void initData() {
    	String id = getIntent().getStringExtra("expressNumber");
        String name = getIntent().getStringExtra("expressId");
        tv_wuliu_company.setText(getIntent().getStringExtra("expressCompany")+"  运单号:"+id);
        tv_wuliu_num.setText("发件时间："+getIntent().getStringExtra("time"));
		// TextUtils.isEmpty also covers null, so a missing or empty number or express id sends no
		// request and shows only the empty view.
		if(id==null||TextUtils.isEmpty(id)||name==null||TextUtils.isEmpty(name)){
			sv_wuliu.setVisibility(View.GONE);
			tv_no.setVisibility(View.VISIBLE);
		}else{
			if (id == null) {
				sv_wuliu.setVisibility(View.GONE);
				tv_no.setVisibility(View.VISIBLE);
			} else {
				sv_wuliu.setVisibility(View.VISIBLE);
				tv_no.setVisibility(View.GONE);
				// The tracking number ("expressNumber") goes first and the express id
				// ("expressId") second.
				ShopModule.getInstance().lookWuLiu(new ResultHandler(WULIU),id,name);
			}
		}
        
    }
    
    @Override
    protected void successHandle(Object response, int netNum) {
        switch (netNum) {
            case WULIU:{
            	
            	// A null bean shows the empty view instead of the list.
            	if (((LogisticsBean)response) ==null) {
					sv_wuliu.setVisibility(View.GONE);
					tv_no.setVisibility(View.VISIBLE);
				} else {
					sv_wuliu.setVisibility(View.VISIBLE);
					tv_no.setVisibility(View.GONE);
					setWuLiuContent(((LogisticsBean)response));
					// Returns to the top once the list has been refilled.
					sv_wuliu.smoothScrollTo(0, 0);
				}
                break;
            }
        }
    }
    private void setWuLiuContent (LogisticsBean bean) {
        if(bean!=null){
            // 状态
        	setWuLiuState(bean.getState());
        	tv_wuliu_company.setText(bean.getExpressName()+"  运单号:"+bean.getExpressId());
        	// The send time still comes from the launching intent rather than from the response.
        	tv_wuliu_num.setText("发件时间："+getIntent().getStringExtra("time"));
			adapter.setList(bean.getData());
        	
        }
         
    }
    /**
     * Only "2", "3" and "4" map to a label, so "3" shows 已签收. Null, "0", "1" or any other code
     * leaves the state text as it was.
     */
    private void setWuLiuState (String data) {
    	if (data != null && !TextUtils.equals(data, "0") && !TextUtils.equals(data, "1")) {
			if (TextUtils.equals(data, "2")) {
				data="在途中";
				stateStyle(data);
			} else if (TextUtils.equals(data, "3")) {
				data="已签收";
				stateStyle(data);
			} else if (TextUtils.equals(data, "4")) {
				data="疑难件";
				stateStyle(data);
			}
    	}
		
    }
	private void stateStyle(String data ) {
		String a="物流状态："+data;
		// The text view gets the bare label.
		tv_wuliu_state.setText(data);
	}

    @Override
    protected void faieldHandle(Object response, int netNum) {
        switch (netNum) {
        }
        // Every failure goes to the base handler, with no per-request handling here.
        super.faieldHandle(response, netNum);
    }
    private void initViews(){
    	sv_wuliu = (ScrollView) findViewById(R.id.sv_wuliu);
    	tv_no = (TextView) findViewById(R.id.tv_no);
    	tv_wuliu_state = (TextView) findViewById(R.id.tv_state);
		tv_wuliu_company = (TextView) findViewById(R.id.tv_company);
		tv_wuliu_num = (TextView) findViewById(R.id.tv_num);
		wulius = (ListView)  findViewById(R.id.lv_wuliu);
		// Starts empty, and setWuLiuContent later gives it the response's data list.
		adapter= new LogisticsAdapter();
		wulius.setAdapter(adapter);
    	
    }
}
