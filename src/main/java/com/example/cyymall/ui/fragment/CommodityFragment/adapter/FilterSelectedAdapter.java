/*
 * Lists the options already chosen, each with its name and a delete icon. Tapping the icon reports
 * the option and its position to the listener; the adapter itself changes no data, so removing the
 * item is left to the listener.
 */
package com.example.cyymall.ui.fragment.CommodityFragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesBean;

/**
 * 已选筛选项的adapter
 */
public class FilterSelectedAdapter extends BaseQuickAdapter<AllPropertiesBean.PropertyListBean.ChildrenBean, BaseViewHolder> {

    public interface OnOptionClickListener {
        void onDeleteClick(AllPropertiesBean.PropertyListBean.ChildrenBean childrenBean, int position);
    }

    private OnOptionClickListener onOptionClickListener;


    public FilterSelectedAdapter() {
        this(R.layout.item_filter_selected);
    }

    public FilterSelectedAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, AllPropertiesBean.PropertyListBean.ChildrenBean optionName) {
        // Read at bind time and captured by the click listener, so it reflects the item's index
        // when it was last bound.
        int position = getItemPosition(optionName);
        holder.setText(R.id.tvOptionName, optionName.getName());
        holder.getView(R.id.ivDelete).setOnClickListener(v -> {
            if (onOptionClickListener != null) {
                onOptionClickListener.onDeleteClick(optionName, position);
            }
        });
    }

    public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
        this.onOptionClickListener = onOptionClickListener;
    }
}
