package com.example.cyymall.ui.custom_view;

import android.view.View;

/**
 * FlowLayout 的数据源：按 position 提供数据和对应的子 View。
 * 数据变化后调 notifyDataChanged，已绑定的 FlowLayout 会整体重建子 View。
 */
public abstract class FlowAdapter<T> {

    /**
     * FlowLayout 在 setAdapter 时注册，一个 adapter 同时只通知一个 FlowLayout。
     */
    interface OnDataChangedListener {
        void onChanged();
    }

    private OnDataChangedListener onDataChangedListener;

    public abstract int getCount();

    public abstract T getItem(int position);

    /**
     * 每次重建都会调用，返回的 View 直接作为 FlowLayout 的子 View，不做复用。
     */
    public abstract View getView(FlowLayout parent, int position, T item);

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }
}
