/*
 * Draws a rounded track across the whole view, then a rounded fill over it from the left edge,
 * sized by the progress ratio; each setter stores its value and calls invalidate so the next
 * onDraw uses it.
 */
package com.torvevik.common.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角进度条：按 currentCount / maxCount 的比例画出已完成的部分
 */
public class SpringProgressView extends View {

	private float maxCount;
	private float currentCount;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SpringProgressView(Context context) {
		super(context);
	}

	public SpringProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpringProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMaxCount(float maxCount) {
		this.maxCount = maxCount;
		invalidate();
	}

	public void setCurrentCount(float currentCount) {
		this.currentCount = currentCount;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Using half the height as the corner radius turns both ends into semicircles.
		float radius = getHeight() / 2f;
		paint.setColor(Color.parseColor("#E5E5E5"));
		rect.set(0, 0, getWidth(), getHeight());
		canvas.drawRoundRect(rect, radius, radius, paint);
		// Both counts start at 0, so nothing is filled until both are positive, and a zero max
		// never reaches the division.
		if (maxCount > 0 && currentCount > 0) {
			paint.setColor(Color.parseColor("#FF6A00"));
			// Example: width 200, max 10 and current 4 give 200 × 0.4 = 80 px; current 15 gives
			// 1.5, which is capped at 1, so the fill is 200.
			rect.set(0, 0, getWidth() * Math.min(1f, currentCount / maxCount), getHeight());
			canvas.drawRoundRect(rect, radius, radius, paint);
		}
	}
}
