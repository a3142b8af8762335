package com.example.cyymall.ui.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * TextView that shows a single icon glyph given as its text (e.g. the customer-service icon in the
 * commodity page's top bar).
 */
public class CyyIconFontView extends CyyTextView {

    public CyyIconFontView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
