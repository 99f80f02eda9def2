/*
 * Subclass of the autofit library's TextView under this package; the three constructors only
 * forward to the library's so layouts can inflate it.
 */
package com.torvevik.common.widgets.autofitTextView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 文字自动缩小以放进控件的TextView（me.grantland autofittextview）
 */
public class AutofitTextView extends me.grantland.widget.AutofitTextView {

    public AutofitTextView(Context context) {
        super(context);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
