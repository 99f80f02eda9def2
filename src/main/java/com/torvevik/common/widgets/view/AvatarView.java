/*
 * Adds nothing to CircleImageView: clipping and the circle or corner settings come unchanged from
 * the parent class.
 */
package com.torvevik.common.widgets.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 头像：与CircleImageView相同（setIsCircle / setRoundRect）
 */
public class AvatarView extends CircleImageView {

	public AvatarView(Context context) {
		super(context);
	}

	public AvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AvatarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
