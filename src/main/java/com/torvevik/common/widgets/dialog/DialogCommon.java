/*
 * Confirm dialog built from a fixed layout: the constructor looks up four TextViews once, and
 * chained setters fill title, message and button labels. Button taps go to a DialogClick, which
 * receives the dialog so it can dismiss it.
 */
package com.torvevik.common.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvevik.R;

/**
 * 通用确认对话框：标题、消息、确定和取消两个按钮，按钮回调交给DialogClick
 */
public class DialogCommon extends Dialog {

	public interface DialogClick {
		void okClick(DialogCommon dialog);

		void calcelClick(DialogCommon dialog);
	}

	private TextView tvTitle;
	private TextView tvMessage;
	private TextView tvOk;
	private TextView tvCancel;

	public DialogCommon(Context context) {
		super(context, R.style.WidgetsDialog);
		setContentView(R.layout.widgets_dialog_common);
		tvTitle = (TextView) findViewById(R.id.widgets_dialog_title);
		tvMessage = (TextView) findViewById(R.id.widgets_dialog_message);
		tvOk = (TextView) findViewById(R.id.widgets_dialog_ok);
		tvCancel = (TextView) findViewById(R.id.widgets_dialog_cancel);
	}

	/**
	 * Returns this so calls chain, e.g. new DialogCommon(ctx).setTitle(t).setMessage(m).show().
	 */
	public DialogCommon setTitle(String title) {
		tvTitle.setText(title);
		return this;
	}

	public DialogCommon setMessage(String message) {
		tvMessage.setText(message);
		return this;
	}

	/**
	 * Taps don't close the dialog by themselves; the callback decides, e.g. by calling dismiss on
	 * the dialog it receives.
	 */
	public DialogCommon setDialogClick(String ok, String cancel, final DialogClick dialogClick) {
		tvOk.setText(ok);
		tvCancel.setText(cancel);
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogClick.okClick(DialogCommon.this);
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogClick.calcelClick(DialogCommon.this);
			}
		});
		return this;
	}
}
