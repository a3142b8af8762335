/*
 * Lays out tabs side by side with equal width, one CyyBottomNavigationItemView per addItem call,
 * and keeps them in a list whose index is the position used by every other method.
 * selectedPosition is the only selection state; setSelectedItemPosition updates it, marks just
 * that item as selected and the rest as not, then notifies the listener. Badges and lookups go
 * through getItemView, which returns null for positions outside the list.
 */
package com.cyy.cyymall.ui.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：横向平分的若干item。
 * 点击item会调用 setSelectedItemPosition，它刷新各item的选中状态并回调 OnItemSelectedListener。
 */
public class CyyBottomNavigationView extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private final List<CyyBottomNavigationItemView> itemViews = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * -1 means none selected; it changes only through setSelectedItemPosition with an index of an
     * existing item.
     */
    private int selectedPosition = -1;

    public CyyBottomNavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CyyBottomNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * 添加一个item，添加顺序即position
     */
    public CyyBottomNavigationView addItem(String title, @DrawableRes int icon, @DrawableRes int selectedIcon) {
        // Read before the item is added, so the first item is 0 and the second 1; final so the
        // click listener below captures it.
        final int position = itemViews.size();
        CyyBottomNavigationItemView itemView = new CyyBottomNavigationItemView(getContext());
        itemView.setTitle(title);
        itemView.setIconResource(icon, selectedIcon);
        itemView.setSelected(position == selectedPosition);
        // The click goes through the item's own OnClickListener, so a caller can replace it.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap takes the same path as a programmatic call, so the listener runs inside
                // the click handler.
                setSelectedItemPosition(position);
            }
        });
        itemViews.add(itemView);
        // Width 0 with weight 1 gives every item an equal share, e.g. a quarter of the bar each
        // with four items.
        addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return this;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * 选中指定item并回调监听，重复选中同一个也会回调；越界时不做任何事
     */
    public void setSelectedItemPosition(int position) {
        if (position < 0 || position >= itemViews.size()) {
            return;
        }
        // State and item flags are updated before the callback, so a listener that calls
        // getSelectedItemPosition sees the new position.
        selectedPosition = position;
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setSelected(i == position);
        }
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(position);
        }
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /**
     * 设置角标：0或负数隐藏，超过99显示"99+"
     */
    public void setBadge(int position, int num) {
        // Positions outside the list are ignored because getItemView returns null for them.
        CyyBottomNavigationItemView itemView = getItemView(position);
        if (itemView != null) {
            itemView.setBadge(num);
        }
    }

    @Nullable
    public CyyBottomNavigationItemView getItemView(int position) {
        if (position < 0 || position >= itemViews.size()) {
            return null;
        }
        return itemViews.get(position);
    }
}
