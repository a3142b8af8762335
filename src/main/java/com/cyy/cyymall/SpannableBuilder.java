/*
 * Builds price text in one SpannableStringBuilder that lives as long as the instance, so each
 * appendPrice call adds to what earlier calls built and then shows all of it in the given
 * TextView. appendPrice formats the minimum price, splits it at the decimal point and passes the
 * pieces to appendSized, which shrinks only the pieces marked small. The colour span is laid over
 * the whole price once every piece is in.
 */
package com.cyy.cyymall;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.example.cyymall.nets.responseBean.commodity.CommodityBean;

import java.util.Locale;

/**
 * 拼带样式的文字（价格等）并放进 TextView
 */
public class SpannableBuilder {

    // ¥、小数和单位相对价格数字的大小
    private static final float SMALL_SIZE = 0.7f;

    private final Context context;
    /**
     * Never cleared, so a second appendPrice on the same instance places its price after the first
     * one.
     */
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SpannableBuilder(Context context) {
        this.context = context;
    }

    /**
     * 追加商品价格“¥12.50”（最低价，两位小数，¥ 较小），整段用 colorRes 的颜色，并把已拼好的文字放进 textView。
     *
     * @param showUnit      为 true 时在价格后接“/销售单位”（较小）
     * @param smallDecimals 为 true 时小数部分也较小（列表行较窄时用）
     */
    public SpannableBuilder appendPrice(CommodityBean bean, @ColorRes int colorRes, TextView textView,
                                        boolean showUnit, boolean smallDecimals) {
        if (bean != null) {
            // The colour span runs from here to the end, so text added by earlier calls keeps its
            // own colour.
            int start = builder.length();
            appendSized("¥", true);
            // Locale.CHINA gives '.' as the decimal separator that indexOf looks for; e.g. 12.5
            // becomes "12.50", dot is 2, "12" goes in at full size and ".50" follows.
            String price = String.format(Locale.CHINA, "%.2f", bean.getPriceMin());
            int dot = price.indexOf('.');
            builder.append(dot < 0 ? price : price.substring(0, dot));
            if (dot >= 0) {
                appendSized(price.substring(dot), smallDecimals);
            }
            if (showUnit && !TextUtils.isEmpty(bean.getSkuSaleUnitName())) {
                appendSized("/" + bean.getSkuSaleUnitName(), true);
            }
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later out of this colour.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                    start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The view gets the whole builder, earlier prices included, even when bean is null.
        if (textView != null) {
            textView.setText(builder);
        }
        return this;
    }

    /**
     * When small, only the range just appended is scaled to SMALL_SIZE, e.g. "¥" drawn at 70% of
     * the text size.
     */
    private void appendSized(String text, boolean small) {
        int start = builder.length();
        builder.append(text);
        if (small) {
            builder.setSpan(new RelativeSizeSpan(SMALL_SIZE), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
