/*
 * DialogCommon variant whose setters and callback interface are typed to this class, so chains and
 * callbacks keep the subclass type.
 */
package com.torvevik.common.widgets.dialog;

import android.content.Context;

/**
 * 账号掉线时的重新登录对话框：与DialogCommon相同，回调收到的是ReLoginDialogCommen
 */
public class ReLoginDialogCommen extends DialogCommon {

	public interface DialogClick {
		void okClick(ReLoginDialogCommen dialog);

		void calcelClick(ReLoginDialogCommen dialog);
	}

	public ReLoginDialogCommen(Context context) {
		super(context);
	}

	/**
	 * Covariant return lets setTitle(...).setDialogClick(...) reach this class's overload.
	 */
	@Override
	public ReLoginDialogCommen setTitle(String title) {
		super.setTitle(title);
		return this;
	}

	@Override
	public ReLoginDialogCommen setMessage(String message) {
		super.setMessage(message);
		return this;
	}

	public ReLoginDialogCommen setDialogClick(String ok, String cancel, final DialogClick dialogClick) {
		// Adapts the new interface to the parent's by wrapping it, passing this instead of the
		// DialogCommon argument.
		super.setDialogClick(ok, cancel, new DialogCommon.DialogClick() {
			@Override
			public void okClick(DialogCommon dialog) {
				dialogClick.okClick(ReLoginDialogCommen.this);
			}

			@Override
			public void calcelClick(DialogCommon dialog) {
				dialogClick.calcelClick(ReLoginDialogCommen.this);
			}
		});
		return this;
	}
}
