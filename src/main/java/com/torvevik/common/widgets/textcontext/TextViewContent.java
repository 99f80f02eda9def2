/*
 * Changes nothing: each constructor passes its arguments straight to EditText, so it behaves
 * exactly as an EditText does.
 */
package com.torvevik.common.widgets.textcontext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 多行内容输入框
 */
public class TextViewContent extends EditText {

    public TextViewContent(Context context) {
        super(context);
    }

    public TextViewContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
