/*
 * Draws one chip per group, taking background and text colour from each item's isSelect flag. The
 * adapter keeps no selection of its own, so a change shows only after the caller updates the flags
 * and refreshes the list.
 */
package com.example.cyymall.ui.fragment.CommodityFragment.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.commodity.CommodityGroupBean;
import com.example.cyymall.utils.CyyColorUtil;

/**
 * Horizontal row of the groups of the selected category. The selected group (isSelect) gets the
 * light-red chip.
 */
public class CommodityGroupAdapter extends BaseQuickAdapter<CommodityGroupBean, BaseViewHolder> {

    public CommodityGroupAdapter() {
        super(R.layout.item_commodity_group);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommodityGroupBean item) {
        holder.setText(R.id.tvName, item.getName());
        // Both branches set background and colour, so a recycled holder carries nothing over from
        // its previous row.
        if (item.isSelect()) {
            holder.setBackgroundResource(R.id.tvName, R.drawable.filter_tag_select_bg);
            holder.setTextColor(R.id.tvName, CyyColorUtil.getColor(R.color.Primary_FC_FE3132));
        } else {
            holder.setBackgroundResource(R.id.tvName, R.drawable.shape_filter_reset);
            holder.setTextColor(R.id.tvName, CyyColorUtil.getColor(R.color.W1));
        }
    }
}
