/*
 * Shows two tabbed record lists in one container, with one fragment per tab. onCreate wires both
 * tab labels to onClick and calls it once for the draw tab, so startup and taps share one path.
 * onClick creates a tab's fragment on first use, shows it and hides the other, so both fragments
 * keep their state while hidden.
 */
package com.torvevik.module.manager.unitary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.BaseFragmentActivity;

/**
 * 夺宝记录: my draws (夺宝记录) and my wins (中奖记录), one fragment per tab.
 * The fragments and UpdateTheSun close this screen through instance.
 */
public class UnitaryRecord extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Set in onCreate and not cleared anywhere in this class.
     */
    public static UnitaryRecord instance;
    private TextView tv_love_record;
    private TextView tv_winning_record;
    private Fragment loveRecord;
    private Fragment winningRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.unitary_record);
        setTitleContent(0, "夺宝记录", "");
        tv_love_record = (TextView) findViewById(R.id.tv_love_record);
        tv_winning_record = (TextView) findViewById(R.id.tv_winning_record);
        tv_love_record.setOnClickListener(this);
        tv_winning_record.setOnClickListener(this);
        // After the activity is recreated, the fragment manager restores the fragments under their
        // tags. Picking them up here keeps onClick from adding a second copy on top of the
        // restored one.
        if (savedInstanceState != null) {
            loveRecord = getSupportFragmentManager().findFragmentByTag("loveRecord");
            winningRecord = getSupportFragmentManager().findFragmentByTag("winningRecord");
        }
        onClick(tv_love_record);
    }

    @Override
    public void onClick(View v) {
        // Any view other than tv_love_record counts as the win tab.
        boolean love = v.getId() == R.id.tv_love_record;
        tv_love_record.setSelected(love);
        tv_winning_record.setSelected(!love);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (love && loveRecord == null) {
            loveRecord = new UnitaryLoveRecordFragment();
            ft.add(R.id.fl_record, loveRecord, "loveRecord");
        } else if (!love && winningRecord == null) {
            winningRecord = new UnitaryWinningRecordFragment();
            ft.add(R.id.fl_record, winningRecord, "winningRecord");
        }
        ft.show(love ? loveRecord : winningRecord);
        Fragment other = love ? winningRecord : loveRecord;
        if (other != null) {
            ft.hide(other);
        }
        ft.commit();
    }
}
