package com.example.cyymall.ui.fragment.CommodityFragment.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.commodity.CategoryBean;
import com.example.cyymall.utils.CyyColorUtil;

/**
 * Horizontal row of top-level categories. The selected one (isSelect) is red and bold with a short
 * bar under it.
 */
public class CategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

    public CategoryAdapter() {
        super(R.layout.item_category);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CategoryBean item) {
        TextView tvName = holder.getView(R.id.tvName);
        tvName.setText(item.getName());
        // Both branches set every style, so a recycled holder keeps nothing from its last row.
        if (item.isSelect()) {
            tvName.setTextColor(CyyColorUtil.getColor(R.color.Primary_FC_FE3132));
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvName.setTextSize(15);
            holder.setVisible(R.id.vIndicator, true);
        } else {
            tvName.setTextColor(CyyColorUtil.getColor(R.color.W1));
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvName.setTextSize(14);
            holder.setVisible(R.id.vIndicator, false);
        }
    }
}
