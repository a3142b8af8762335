/*
 * Shows the options of one filter row as tags and keeps each option's selection in the option
 * bean's own isSelected flag. A tap on a tag first tells the listener the new state, then flips
 * the flag and redraws the whole list. The options field holds the row's full list, which can be
 * longer than the shown data, so clearing and collecting selections work on every option of the
 * row rather than only the visible ones.
 */
package com.example.cyymall.ui.fragment.CommodityFragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesBean;
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesIdBean;
import com.example.cyymall.utils.CyyColorUtil;
import com.example.cyymall.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选属性的选项adapter
 */
public class FilterOptionAdapter extends BaseQuickAdapter<AllPropertiesBean.PropertyListBean.ChildrenBean, BaseViewHolder> {

    public void setSelected(int position, boolean isSelected) {
    }

    public interface OnOptionClickListener {
        void onOptionClick(AllPropertiesBean.PropertyListBean.ChildrenBean childrenBean, int position, boolean isSelected);
    }

    private OnOptionClickListener onOptionClickListener;
    /** The row's full option list; the grid may show only its first nine. */
    List<AllPropertiesBean.PropertyListBean.ChildrenBean> options = new ArrayList<>();


    public FilterOptionAdapter() {
        this(R.layout.item_filter_option);
    }

    public FilterOptionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, AllPropertiesBean.PropertyListBean.ChildrenBean optionName) {
        // Read once at bind time and captured by the click listener below; it is the index within
        // the shown data, not within options.
        int position = getItemPosition(optionName);

        holder.setText(R.id.tvOptionName, optionName.getName());
        // Both branches set background and text colour because the holder may be recycled from an
        // option in the other state.
        if (optionName.isSelected) {
            holder.setBackgroundResource(R.id.container, R.drawable.filter_tag_select_bg);
            holder.setTextColor(R.id.tvOptionName, CyyColorUtil.getColor(R.color.Primary_FC_FE3132));
        } else {
            holder.setBackgroundResource(R.id.container, R.drawable.shape_filter_reset);
            holder.setTextColor(R.id.tvOptionName, CyyColorUtil.getColor(R.color.W1));
        }
        holder.getView(R.id.container).setOnClickListener(v -> {
            if (onOptionClickListener != null) {
                // The third argument is the state the option is about to take, since the flag is
                // flipped only after the callback returns; for an unselected option it is true.
                onOptionClickListener.onOptionClick(optionName, position, !optionName.isSelected);
            }
            // 更新数据选中状态
            optionName.isSelected = !optionName.isSelected;
            // Any number of options in a row can be selected at once, and the whole list is
            // rebound, not just this item.
            notifyDataSetChanged();
        });
    }

    /**
     * Flips the option at position and clears all others, so at most one stays selected. An empty
     * list or an index outside 0 to size minus one is ignored.
     */
    private void toggleSelection(int position) {
        if (ListUtils.isEmpty(getData()) || position < 0 || position >= getData().size()) {
            return;
        }

        // 遍历数据集合，更新选中状态
        for (int i = 0; i < getData().size(); i++) {
            if (i == position) {
                getData().get(i).isSelected = !getData().get(i).isSelected;
            } else {
                getData().get(i).isSelected = false;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Resets the flag on every option of the row, shown or not.
     */
    public void clearSelection() {
        for (AllPropertiesBean.PropertyListBean.ChildrenBean item : options) {
            item.isSelected = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Splits the selected options of the row, shown or not, by type: "property" goes to the
     * property list and "tag" to the tag list. Options of any other type are left out, and both
     * lists may come back empty.
     */
    public AllPropertiesIdBean getSelectedPositions() {
        AllPropertiesIdBean allPropertiesIdBean = new AllPropertiesIdBean();
        ArrayList<AllPropertiesBean.PropertyListBean.ChildrenBean> arrayList = new ArrayList<>();
        ArrayList<AllPropertiesBean.PropertyListBean.ChildrenBean> tagList = new ArrayList<>();
        for (AllPropertiesBean.PropertyListBean.ChildrenBean data : options) {
            // The type is compared by calling equals on the option's value, so each option needs a
            // non-null type.
            if (data.getType().equals("property") && data.isSelected) {
                arrayList.add(data);
            }
            if (data.getType().equals("tag") && data.isSelected) {
                tagList.add(data);
            }
        }
        allPropertiesIdBean.setPropertyList(arrayList);
        allPropertiesIdBean.setTagList(tagList);
        return allPropertiesIdBean;
    }

    public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
        this.onOptionClickListener = onOptionClickListener;
    }
}
