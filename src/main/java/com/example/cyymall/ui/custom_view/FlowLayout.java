/*
 * Children come either from addView or from a FlowAdapter. setAdapter registers a change listener,
 * and each notification, like setAdapter itself, removes every child and rebuilds the children
 * from the adapter, giving each one a click listener that reports its item and position. onMeasure
 * and onLayout walk the visible children with the same wrap test, so the measured height matches
 * the lines laid out. Children always carry MarginLayoutParams, which both passes cast to.
 */
package com.example.cyymall.ui.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * 流式布局：子 View 从左到右排列，一行放不下就换到下一行。
 * 子 View 之间的间距取各自的 layout_margin。
 * 可以直接 addView，也可以 setAdapter 由 FlowAdapter 生成子 View，并支持点击回调。
 */
public class FlowLayout extends ViewGroup {

    /**
     * item 是 adapter.getItem(position) 的结果；直接 addView 的子 View 点击不回调。
     */
    public interface OnItemClickListener {
        void onItemClick(FlowLayout parent, View view, Object item, int position);
    }

    private FlowAdapter<?> adapter;
    private OnItemClickListener onItemClickListener;

    public FlowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绑定 adapter 并立即按它的数据重建子 View；传 null 清空子 View。
     * 之前绑定的 adapter 不再通知这个布局。
     */
    public void setAdapter(FlowAdapter<?> adapter) {
        // Unhooking the old adapter stops its later notifyDataChanged calls from rebuilding this
        // layout, which would otherwise use the new adapter's data.
        if (this.adapter != null) {
            this.adapter.setOnDataChangedListener(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(new FlowAdapter.OnDataChangedListener() {
                @Override
                public void onChanged() {
                    rebuildChildren();
                }
            });
        }
        // Runs even for null, so setAdapter(null) also removes children added with addView.
        rebuildChildren();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void rebuildChildren() {
        // Every child is removed, including ones added with addView, so mixing the two loses the
        // added views on each rebuild.
        removeAllViews();
        if (adapter != null) {
            addAdapterViews(adapter);
        }
    }

    private <T> void addAdapterViews(FlowAdapter<T> flowAdapter) {
        for (int i = 0; i < flowAdapter.getCount(); i++) {
            final int position = i;
            // item and position are captured once per child, so a click reports the data as of the
            // last rebuild.
            final T item = flowAdapter.getItem(i);
            View child = flowAdapter.getView(this, position, item);
            // The listener is read at click time, so one set after setAdapter still applies.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(FlowLayout.this, v, item, position);
                    }
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Padding is taken off the available width and added back to the result, so lines wrap
        // inside the padding.
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        // Without a width limit everything stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - paddingH;

        // lineWidth and lineHeight track the open line; contentWidth is the widest finished line
        // and contentHeight the sum of the finished lines' heights.
        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // With zero width used, each child may take the whole content width no matter which
            // line it lands on.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Margins are the only spacing; e.g. a 40 px item with 8 px side margins takes 56 px.
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child wider than the whole line still gets a line of its own rather than an
            // empty line before it.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // E.g. with maxLineWidth 100 and items 60, 50 and 30 wide, 60+50 > 100 moves 50 to
                // line two, 50+30 = 80 fits, and the width ends as max(60, 80) = 80.
                contentWidth = Math.max(contentWidth, lineWidth);
                contentHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last line never goes through the wrap branch, so it is added here; with no visible
        // children only the padding is left.
        contentWidth = Math.max(contentWidth, lineWidth);
        contentHeight += lineHeight;

        // resolveSize keeps the content size under AT_MOST if it fits and clamps it otherwise, and
        // takes the exact size under EXACTLY.
        setMeasuredDimension(resolveSize(contentWidth + paddingH, widthMeasureSpec),
                resolveSize(contentHeight + paddingV, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrapping rule as onMeasure, so the lines match the measured height.
            if (x > left && x + childWidth > right) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            int childLeft = x + lp.leftMargin;
            int childTop = y + lp.topMargin;
            // Children keep their measured size; a child wider than the line overflows rather than
            // shrinking.
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // addView passes params that fail this test through generateLayoutParams(p), so the
        // MarginLayoutParams casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        // Plain params keep their width and height and get zero margins.
        return new MarginLayoutParams(p);
    }
}
