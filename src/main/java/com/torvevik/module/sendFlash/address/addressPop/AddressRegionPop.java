/*
 * Shows a full-screen popup holding a wheel picker of AddressListBean entries and reports the
 * choice through RegionPopListener. The constructor inflates the layout, fills the wheel from the
 * list it was given and wraps the view in a PopupWindow. The caller then sets a listener and calls
 * showAsDropDown. Cancel closes the popup, which fires iDimiss; Confirm passes the selected item
 * to region without closing it.
 */
package com.torvevik.module.sendFlash.address.addressPop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.torvevik.R;
import com.torvevik.common.widgets.view.AddressWheelView;
import com.torvevik.module.sendFlash.bean.AddressListBean;

import java.util.List;

public class AddressRegionPop {

    private PopupWindow popupWindow;
    private View parentView;
    private LayoutInflater inflater;
    private List<AddressListBean> list;
    /**
     * Optional; each callback checks it for null, so the popup still opens and closes without one.
     */
    private RegionPopListener listener;

    public AddressRegionPop(Context context, View view,
                            List<AddressListBean> set,
                            int pager, int limit) {
        this.parentView = view;
        // Must be assigned before initViews runs, because the wheel reads this field for its
        // items.
        this.list = set;
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(
                R.layout.send_flash_address_region_pop, null);
        initViews(view);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // A background drawable is what lets the window react to outside touches, so with
        // setOutsideTouchable a tap outside dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);// 点击外面可以关闭pop
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null)
                    listener.iDimiss(AddressRegionPop.this);
            }

        });

    }

    /**
     * Only replaces the field; the wheel was filled in the constructor and is not handed the new
     * list here.
     */
    public void setList(List<AddressListBean> list) {
        this.list = list;
    }

    public void setListener(RegionPopListener listener) {
        this.listener = listener;
    }

    /**
     * Despite the name, the popup is placed over the parent view's window with horizontal
     * centering, not anchored below a view.
     */
    public void showAsDropDown() {
        popupWindow.showAtLocation(parentView, Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.update();

    }

    private void initViews(View view) {
        final AddressWheelView wv = (AddressWheelView) view.findViewById(R.id.wv_region);
        wv.setOffset(2);
        wv.setItems(list);
        // Starts with the first entry selected.
        wv.setSeletion(0);

        view.findViewById(R.id.tv_cancel).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

        view.findViewById(R.id.tv_commit).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (wv.getSeletedItem() != null && listener != null)
                            listener.region(AddressRegionPop.this,
                                    wv.getSeletedItem());
                    }
                });

    }

    public void dismiss() {
        popupWindow.dismiss();
    }


    public interface RegionPopListener {
        void region(AddressRegionPop pop, AddressListBean typeItem);

        void iDimiss(AddressRegionPop pop);
    }
}
