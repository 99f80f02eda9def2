/*
 * Toast-like dialog showing one message; callers position, show and dismiss it.
 */
package com.torvevik.common.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvevik.R;

/**
 * 像Toast一样显示一行提示的对话框，由调用者决定位置和何时关闭
 */
public class ToastDialog extends Dialog {

	public ToastDialog(Context context, String message) {
		super(context, R.style.WidgetsDialog);
		setContentView(R.layout.widgets_dialog_toast);
		// Clearing FLAG_DIM_BEHIND leaves the screen behind undarkened.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		((TextView) findViewById(R.id.widgets_toast_message)).setText(message);
	}
}
