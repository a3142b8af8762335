package com.example.cyymall.ui.fragment.CommodityFragment.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.commodity.ZoneTagBean;
import com.example.cyymall.utils.CyyColorUtil;

/**
 * Cells of the sticky zone title row. It shows exactly the list it is given (DataUtils.getZoneData
 * cuts it down); a "更多" cell in that list is drawn like any other cell, and the fragment decides
 * what a tap on it does.
 */
public class ZoneTagTitleAdapter extends BaseQuickAdapter<ZoneTagBean, BaseViewHolder> {

    public ZoneTagTitleAdapter() {
        super(R.layout.item_zone_tag);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ZoneTagBean item) {
        holder.setText(R.id.tvName, item.getZoneTagName());
        if (item.isSelect()) {
            holder.setBackgroundResource(R.id.tvName, R.drawable.filter_tag_select_bg);
            holder.setTextColor(R.id.tvName, CyyColorUtil.getColor(R.color.Primary_FC_FE3132));
        } else {
            holder.setBackgroundResource(R.id.tvName, R.drawable.shape_filter_reset);
            holder.setTextColor(R.id.tvName, CyyColorUtil.getColor(R.color.W1));
        }
    }
}
