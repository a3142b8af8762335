/*
 * An AppCompatTextView with the usual three constructors plus setFontType, which hands the view
 * and its context to TypefaceUtil to apply the chosen font. A null type is ignored and leaves the
 * current typeface in place.
 */
package com.example.cyymall.ui.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.example.cyymall.utils.TypefaceUtil;

/**
 * 可切换DIN字体的TextView
 */
public class CyyTextView extends AppCompatTextView {

    /**
     * Allows creating the view in code; the other two constructors serve XML inflation and styles.
     */
    public CyyTextView(Context context) {
        super(context);
    }

    public CyyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CyyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置DIN字体，字体由TypefaceUtil从assets加载并缓存
     */
    public void setFontType(TypefaceUtil.FontType type) {
        // TypefaceUtil switches on the type, so null would throw.
        if (type == null) {
            return;
        }
        TypefaceUtil.setTextViewFont(this, getContext(), type);
    }
}
