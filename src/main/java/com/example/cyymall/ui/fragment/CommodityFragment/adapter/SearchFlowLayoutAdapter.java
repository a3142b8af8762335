/*
 * Pages a private copy of hot-search keywords into batches of ten chips. start marks the current
 * batch. setDataList resets it to 0, reloadNext moves it forward by ten and wraps around, and
 * getCount and getItem read a window beginning at start. The flow layout therefore rebuilds only
 * the visible batch.
 */
package com.example.cyymall.ui.fragment.CommodityFragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.SearchBean;
import com.example.cyymall.ui.custom_view.FlowAdapter;
import com.example.cyymall.ui.custom_view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索的流式标签adapter，一次显示一批（10个），reloadNext 换下一批
 */
public class SearchFlowLayoutAdapter extends FlowAdapter<SearchBean> {

    /**
     * The batch size used both for the window length and for each step of reloadNext.
     */
    private static final int PAGE_SIZE = 10;

    private final List<SearchBean> dataList = new ArrayList<>();
    // Index in dataList of the first keyword shown.
    private int start;

    /**
     * 换一份数据时回到第一批。
     */
    public void setDataList(List<SearchBean> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        start = 0;
        notifyDataChanged();
    }

    /**
     * 下一批；最后一批之后回到第一批。例如 23 个词依次显示 0-9、10-19、20-22、0-9。
     * 不超过一批时什么也不做。
     */
    public void reloadNext() {
        if (dataList.size() <= PAGE_SIZE) {
            return;
        }
        start += PAGE_SIZE;
        if (start >= dataList.size()) {
            start = 0;
        }
        notifyDataChanged();
    }

    @Override
    public int getCount() {
        // For example, 23 items with start 20 gives min(10, 3) = 3 chips, and empty data gives 0.
        return Math.min(PAGE_SIZE, dataList.size() - start);
    }

    /**
     * position 是当前这一批里的位置，不是整份数据里的下标。
     */
    @Override
    public SearchBean getItem(int position) {
        return dataList.get(start + position);
    }

    @Override
    public View getView(FlowLayout parent, int position, SearchBean item) {
        // The layout's root must be a TextView, or this cast throws.
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hot, parent, false);
        view.setText(item.getKeyword());
        return view;
    }
}
