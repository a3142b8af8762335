/*
 * Lists filter properties, each row a title above a three-column grid of its options, and keeps
 * one FilterOptionAdapter per row position in adapterMap. The map lets option adapters outlive
 * rebinding, so the listener set here reaches every row, and clearing or collecting selections
 * walks every row's adapter. A row with more than nine options shows only the first nine until its
 * expand bar is tapped, which flips the row's isExpand flag and rebinds the list.
 */
package com.example.cyymall.ui.fragment.CommodityFragment.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesBean;
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesIdBean;
import com.example.cyymall.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选属性的adapter
 */
public class FilterPropertyAdapter extends BaseQuickAdapter<AllPropertiesBean.PropertyListBean, BaseViewHolder> {
    /**
     * Used both as the grid's column count and, times three, as the nine-option cap for a
     * collapsed row.
     */
    private static final int MAX_SHOW_LINE = 3;
    private FilterOptionAdapter.OnOptionClickListener onOptionClickListener;

    /**
     * Keyed by adapter position, so a row keeps its option adapter only while its position stays
     * the same.
     */
    private Map<Integer, FilterOptionAdapter> adapterMap = new HashMap<>();

    public FilterPropertyAdapter(int layoutResId) {
        super(layoutResId);
    }

    public FilterPropertyAdapter() {
        this(R.layout.item_filter_property);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AllPropertiesBean.PropertyListBean item) {
        int position = getItemPosition(item);
        holder.setText(R.id.tvPropertyTitle, item.getName());

        RecyclerView rvOptions = holder.getView(R.id.rvPropertyOptions);
        List<AllPropertiesBean.PropertyListBean.ChildrenBean> children = item.getChildren();
        // A row without options hides its grid and expand bar and returns before any option
        // adapter is made or updated for it.
        if (children == null || children.isEmpty()) {
            rvOptions.setVisibility(View.GONE);
            holder.getView(R.id.ll_expand).setVisibility(View.GONE);
            return;
        }
        rvOptions.setVisibility(View.VISIBLE);
        rvOptions.setLayoutManager(new GridLayoutManager(getContext(), MAX_SHOW_LINE));

        // 数据超过9条
        boolean needExpand = children.size() > MAX_SHOW_LINE * 3;
        if (needExpand) {
            if (!item.isExpand) {
                // Example: with 12 options and the row collapsed, only options 0 to 8 are shown,
                // three rows of three; expanded, all 12 show in four rows. The copy holds the same
                // option objects, so a tap on a shown option also marks it in the full list.
                children = new ArrayList<>(children.subList(0, MAX_SHOW_LINE * 3));
                holder.getView(R.id.ll_expand).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ll_expand).setVisibility(View.VISIBLE);
            }
        } else {
            holder.getView(R.id.ll_expand).setVisibility(View.GONE);
        }

        if (item.isExpand){
            holder.setText(R.id.tv_expand, "收起");
            holder.setImageResource(R.id.iv_arrow, R.mipmap.ic_arrow_up);
        } else {
            holder.setText(R.id.tv_expand, "展开");
            holder.setImageResource(R.id.iv_arrow, R.mipmap.ic_arrow_down);
        }

        holder.getView(R.id.ll_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isExpand = !item.isExpand;
                // The whole list is rebound, not only this row, so every row's label and arrow are
                // refreshed.
                notifyDataSetChanged();
            }
        });
        FilterOptionAdapter optionAdapter = adapterMap.get(position);
        if (optionAdapter == null) {
            optionAdapter = new FilterOptionAdapter();
            optionAdapter.setList(children);
            optionAdapter.setOnOptionClickListener(onOptionClickListener);
            adapterMap.put(position, optionAdapter);
        } else {
            optionAdapter.setList(children);
        }
        // Set on each bind to the full option list, so selections survive collapsing and clearing
        // reaches hidden options.
        optionAdapter.options = item.getChildren();
        rvOptions.setAdapter(optionAdapter);
    }
    // 设置点击监听器
    public void setOnOptionClickListener(FilterOptionAdapter.OnOptionClickListener listener) {
        this.onOptionClickListener = listener;
        // 更新所有已存在的adapter的监听器
        for (FilterOptionAdapter adapter : adapterMap.values()) {
            adapter.setOnOptionClickListener(listener);
        }
    }

    // 重置所有选项
    public void clearAllSelection() {
        // Clears every option of each row, including those a collapsed row hides.
        for (FilterOptionAdapter adapter : adapterMap.values()) {
            adapter.clearSelection();
        }
    }

    // 获取所有选中的属性
    public List<AllPropertiesIdBean> getAllSelection() {
        // Reads every option of each row, including those a collapsed row hides. Adapters with
        // nothing selected are skipped.
        ArrayList<AllPropertiesIdBean> objects = new ArrayList<>();
        for (FilterOptionAdapter adapter : adapterMap.values()) {
            AllPropertiesIdBean selectedPositions = adapter.getSelectedPositions();
            if (selectedPositions != null && (ListUtils.isNotEmpty(selectedPositions.getPropertyList()) || ListUtils.isNotEmpty(selectedPositions.getTagList()))) {
                objects.add(selectedPositions);
            }
        }

        return objects;
    }
}
