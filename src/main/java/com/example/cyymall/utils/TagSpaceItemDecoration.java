/*
 * Derives each cell's insets from its column and row, and casts the layout manager to
 * GridLayoutManager to get the span count.
 */
package com.example.cyymall.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格中标签之间的间距：每列之间留 space（两侧不留，各列等宽），换行时行间也留 space。
 */
public class TagSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public TagSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // Example with spanCount 3 and space 30: the columns get left/right 0/20, 10/10 and 20/0,
        // so each cell loses 20 and every gap between columns totals 30.
        int column = position % spanCount;
        // Every cell gives up the same width, so the columns stay equal.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Items in the first row, positions 0 to spanCount-1, get no top gap.
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
