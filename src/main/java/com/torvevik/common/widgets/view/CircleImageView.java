/*
 * Rebuilds a clip path on every draw from the view's current size, then draws the normal image
 * inside it. The default is a circle. If isCircle is false and no radius is set, the radius stays
 * 0, so the corners stay square.
 */
package com.torvevik.common.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形或圆角的ImageView：setIsCircle(true)裁成圆形，否则按setRoundRect给的半径（px）裁圆角
 */
public class CircleImageView extends ImageView {

	private boolean isCircle = true;
	private float roundRect;
	private final Path clipPath = new Path();
	private final RectF rect = new RectF();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setIsCircle(boolean isCircle) {
		this.isCircle = isCircle;
		invalidate();
	}

	public void setRoundRect(float roundRect) {
		this.roundRect = roundRect;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		if (isCircle) {
			// The circle is centred, with half the shorter side as its radius, so a non-square
			// view is clipped to its largest inner circle.
			clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		} else {
			clipPath.addRoundRect(rect, roundRect, roundRect, Path.Direction.CW);
		}
		// save and restore keep the clip limited to the image drawing.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
