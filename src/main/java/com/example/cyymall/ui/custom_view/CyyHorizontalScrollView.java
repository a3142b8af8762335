/*
 * Adds no behaviour to HorizontalScrollView and offers only the XML inflation constructor, so it
 * can't be built from code with a Context alone.
 */
package com.example.cyymall.ui.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

/**
 * 搜索页活动区的横向滚动容器。
 * 搜索页按类型在布局树里找到它，再给它设触摸监听来处理与外层竖向滚动的冲突。
 */
public class CyyHorizontalScrollView extends HorizontalScrollView {

    public CyyHorizontalScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
