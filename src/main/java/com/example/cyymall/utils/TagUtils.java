/*
 * Marks character ranges of a SpannableString with TagSpan, a ReplacementSpan that draws those
 * characters at three quarters of the line's text size inside a small rounded box. setTag lays out
 * outlined tags followed by free text, and setTagSpuName puts one filled tag before the goods
 * name. setSingleImageTag uses no span; it only sets text and visibility. Every public method
 * returns at once when the TextView is null.
 */
package com.example.cyymall.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.commodity.CommodityBean;
import com.example.cyymall.nets.responseBean.commodity.SpecBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 商品行上的标签：名称下方的标签行、名称前的标签、图片上的标签。
 * adapter 参数只表示行所属的列表；这里不从它取 Context（它可能还没有 attach 到 RecyclerView），
 * 一律用 TextView 自己的 Context。
 */
public class TagUtils {

    private static final String TAG_PROMOTION = "促销";

    /**
     * 把 tags 作为一行小标签（红色描边）放进 textView，标签后再接 text（普通文字）。
     * 这一行的纯文字（标签以空格分开）追加到 builder。
     *
     * @param hideWhenEmpty 为 true 时，没有标签也没有 text 就隐藏 textView
     */
    public static void setTag(BaseQuickAdapter<?, ?> adapter, List<String> tags, StringBuilder builder,
                              TextView textView, String text, boolean hideWhenEmpty) {
        if (textView == null) {
            return;
        }
        // Ranges are kept relative to start, which is this row's first index in builder, so they
        // index straight into line even when builder already holds earlier rows.
        List<int[]> ranges = new ArrayList<>();
        int start = builder.length();
        if (tags != null) {
            for (String tag : tags) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                // Example: builder holds "ab", tags are 新品 and 包邮, and text is 5斤. Then start is
                // 2, the ranges are [0,2] and [3,5], and line is "新品 包邮 5斤".
                int tagStart = builder.length() - start;
                builder.append(tag);
                ranges.add(new int[]{tagStart, builder.length() - start});
                // The separating space stays outside every span, so it draws as a normal space
                // after TagSpan's own gap.
                builder.append(' ');
            }
        }
        if (!TextUtils.isEmpty(text)) {
            builder.append(text);
        }
        String line = builder.substring(start);
        // trim also catches tags made only of spaces. builder keeps whatever was appended, even on
        // this path. Without hideWhenEmpty the view keeps its current visibility.
        if (TextUtils.isEmpty(line.trim())) {
            textView.setText("");
            if (hideWhenEmpty) {
                textView.setVisibility(View.GONE);
            }
            return;
        }
        SpannableString spannable = new SpannableString(line);
        int color = CyyColorUtil.getColor(R.color.Primary_FC_FE3132);
        for (int[] range : ranges) {
            spannable.setSpan(new TagSpan(textView, color, false), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        // Visibility is set explicitly, so a recycled view hidden by an earlier empty call shows
        // again.
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * 商品名放进 textView；有促销规格时名称前加一个“促销”实心小标签
     */
    public static void setTagSpuName(BaseQuickAdapter<?, ?> adapter, CommodityBean bean, String spuName, TextView textView) {
        if (textView == null) {
            return;
        }
        String name = spuName == null ? "" : spuName;
        // Without promotions the name is set as plain text, and visibility is left unchanged.
        if (bean == null || ListUtils.isEmpty(bean.getPromotionList())) {
            textView.setText(name);
            return;
        }
        // The span covers only the two characters of 促销, indexes 0 to 2; the space after them
        // separates the filled box from the name.
        SpannableString spannable = new SpannableString(TAG_PROMOTION + " " + name);
        spannable.setSpan(new TagSpan(textView, CyyColorUtil.getColor(R.color.Primary_FC_FE3132), true),
                0, TAG_PROMOTION.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * 图片上的单个标签：促销规格比原价便宜时显示“省¥x.xx”（取第一个这样的规格），否则隐藏
     */
    public static void setSingleImageTag(BaseQuickAdapter<?, ?> adapter, CommodityBean bean, TextView textView) {
        if (textView == null) {
            return;
        }
        // A null bean, or a list with no discounted spec, clears the text and hides the label.
        SpecBean spec = bean == null ? null : firstDiscounted(bean.getPromotionList());
        if (spec == null) {
            textView.setText("");
            textView.setVisibility(View.GONE);
            return;
        }
        // Example: list price 12.5 and sale price 9.9 give "省¥2.60", because %.2f rounds the
        // floating difference; Locale.CHINA keeps the decimal separator a dot.
        textView.setText(String.format(Locale.CHINA, "省¥%.2f", spec.getListPrice() - spec.getSalePrice()));
        textView.setVisibility(View.VISIBLE);
    }

    @Nullable
    private static SpecBean firstDiscounted(List<SpecBean> specs) {
        if (specs == null) {
            return null;
        }
        for (SpecBean spec : specs) {
            // A sale price of zero or below never counts, and neither does one equal to the list
            // price. Null entries are skipped, and the first match in list order wins.
            if (spec != null && spec.getSalePrice() > 0 && spec.getListPrice() > spec.getSalePrice()) {
                return spec;
            }
        }
        return null;
    }

    /**
     * 行内小标签：圆角框，文字比所在行小，框与后文之间留一点空
     */
    private static class TagSpan extends ReplacementSpan {
        private static final float TEXT_SCALE = 0.75f;

        private final int color;
        private final boolean filled;
        private final float padding;
        private final float gap;
        private final float radius;
        private final float stroke;

        TagSpan(TextView textView, int color, boolean filled) {
            float density = textView.getResources().getDisplayMetrics().density;
            this.color = color;
            this.filled = filled;
            // All sizes scale with density. At density 3, padding and gap are 12 px, radius is 6
            // px and stroke is 1.5 px; at density 1 the stroke is raised from 0.5 to 1 px.
            this.padding = 4 * density;
            this.gap = 4 * density;
            this.radius = 2 * density;
            this.stroke = Math.max(1f, 0.5f * density);
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            // The paint is shared with the rest of the line, so its size is restored right after
            // measuring. The width is the scaled text plus padding on both sides plus gap, e.g. 30
            // + 12 + 12 + 12 = 66 px. draw fills only the first 54 px, which leaves the gap blank.
            float textSize = paint.getTextSize();
            paint.setTextSize(textSize * TEXT_SCALE);
            float width = paint.measureText(text, start, end);
            paint.setTextSize(textSize);
            return Math.round(width + 2 * padding + gap);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            // Every paint setting changed below is saved here and restored at the end, because
            // later text on the line draws with the same paint.
            float textSize = paint.getTextSize();
            int oldColor = paint.getColor();
            Paint.Style oldStyle = paint.getStyle();
            float oldStroke = paint.getStrokeWidth();

            paint.setTextSize(textSize * TEXT_SCALE);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float textWidth = paint.measureText(text, start, end);
            float textHeight = metrics.descent - metrics.ascent;
            // The box sits on the line's vertical centre.
            float centerY = (top + bottom) / 2f;
            // Example: top 0, bottom 60, scaled text height 30 and stroke 1.5 give a box from 13.5
            // to 46.5, one stroke taller than the text on each side.
            RectF box = new RectF(x, centerY - textHeight / 2f - stroke, x + textWidth + 2 * padding,
                    centerY + textHeight / 2f + stroke);
            paint.setColor(color);
            paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            canvas.drawRoundRect(box, radius, radius, paint);

            paint.setStyle(Paint.Style.FILL);
            // Filled tags get white text on the coloured box; outlined tags get coloured text.
            paint.setColor(filled ? 0xFFFFFFFF : color);
            // Ascent is negative and descent positive, both measured from the baseline, so
            // subtracting their midpoint centres the glyphs on centerY. For example, ascent -24
            // and descent 6 put the baseline at 39 when centerY is 30.
            float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, start, end, x + padding, baseline, paint);

            paint.setTextSize(textSize);
            paint.setColor(oldColor);
            paint.setStyle(oldStyle);
            paint.setStrokeWidth(oldStroke);
        }
    }
}
