package com.example.cyymall.ui.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cyymall.R;

/**
 * Thin horizontal scroll indicator for a horizontally scrolling RecyclerView: a grey track with a
 * red thumb whose width is the visible share of the list and whose position follows the scroll
 * offset.
 */
public class HIndicators extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /** Visible part of the list, 0..1. */
    private float ratio = 1f;
    /** Scroll position, 0 at the start and 1 at the end. */
    private float progress = 0f;

    public HIndicators(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HIndicators(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.commodity_indicator_track));
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.Primary_FC_FE3132));
    }

    /**
     * Follows recyclerView's horizontal scroll from now on, and again whenever it lays out (new
     * data changes the visible share).
     */
    public void bindRecyclerView(@NonNull final RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                update(rv);
            }
        });
        recyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> update(recyclerView));
        update(recyclerView);
    }

    private void update(RecyclerView recyclerView) {
        int range = recyclerView.computeHorizontalScrollRange();
        int extent = recyclerView.computeHorizontalScrollExtent();
        int offset = recyclerView.computeHorizontalScrollOffset();
        if (range <= 0 || extent >= range) {
            ratio = 1f;
            progress = 0f;
        } else {
            ratio = (float) extent / range;
            progress = Math.max(0f, Math.min(1f, (float) offset / (range - extent)));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2f;
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float thumbWidth = Math.max(width * ratio, height * 2f);
        thumbWidth = Math.min(thumbWidth, width);
        float left = (width - thumbWidth) * progress;
        rect.set(left, 0, left + thumbWidth, height);
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
    }
}
