/*
 * Binds one filter group name per row and styles the row by the bean's isSelected flag: a selected
 * group gets the title background drawable, a visible marker view, M0 text and medium font, and
 * any other group a plain B1 background, a hidden marker, W1 text and regular font. The flag is
 * only read here, so a change to it shows only after the adapter is notified.
 */
package com.example.cyymall.ui.fragment.CommodityFragment.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesBean;
import com.example.cyymall.ui.custom_view.CyyTextView;
import com.example.cyymall.utils.CyyColorUtil;
import com.example.cyymall.utils.TypefaceUtil;

public class CommodityFilterGroupAdapter extends BaseQuickAdapter<AllPropertiesBean.PropertyListBean, BaseViewHolder> {

    public CommodityFilterGroupAdapter() {
        this(R.layout.item_filter_group_name);
    }

    public CommodityFilterGroupAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, AllPropertiesBean.PropertyListBean propertyListBean) {
        CyyTextView tvName = holder.getView(R.id.tvName);
        tvName.setText(propertyListBean.getName());
        // Each branch sets all four properties, since a recycled holder keeps whatever its
        // previous row set.
        if (propertyListBean.isSelected) {
            holder.getView(R.id.layout).setBackgroundResource(R.drawable.commodity_title_background);
            holder.getView(R.id.view).setVisibility(View.VISIBLE);
            tvName.setTextColor(CyyColorUtil.getColor(R.color.M0));
            tvName.setFontType(TypefaceUtil.FontType.MEDIUM);
        } else {
            holder.getView(R.id.layout).setBackgroundColor(CyyColorUtil.getColor(R.color.B1));
            holder.getView(R.id.view).setVisibility(View.GONE);
            tvName.setTextColor(CyyColorUtil.getColor(R.color.W1));
            tvName.setFontType(TypefaceUtil.FontType.REGULAR);
        }
    }


}
