/*
 * Setters a loading header or footer implements so callers can change its drawable, typeface and
 * the labels shown for each pull state.
 */
package com.torvevik.common.widgets.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
	
    void setLoadingDrawable(Drawable drawable);

    void setLastUpdatedLabel(CharSequence label);

    void setTextTypeface(Typeface tf);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
