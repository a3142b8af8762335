/*
 * Turns a private copy of keyword strings into flow-layout chips, one inflated view per keyword.
 * setDataList and setDelete each rebuild every chip through notifyDataChanged, so switching delete
 * mode redraws all chips with the × shown or hidden. A tap on a × reports that chip's position to
 * the CloseClickListener.
 */
package com.example.cyymall.ui.fragment.CommodityFragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cyymall.R;
import com.example.cyymall.ui.custom_view.FlowAdapter;
import com.example.cyymall.ui.custom_view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史的流式标签adapter，删除模式下每个标签显示 ×
 */
public class HistoryAdapter extends FlowAdapter<String> {

    /**
     * position 是该关键词在 setDataList 传入列表中的下标。
     */
    public interface CloseClickListener {
        void closeClick(int position);
    }

    /**
     * An owned copy; a null list leaves it empty.
     */
    private final List<String> dataList = new ArrayList<>();
    private boolean isDelete;
    private CloseClickListener listener;

    public void setListener(CloseClickListener listener) {
        this.listener = listener;
    }

    /**
     * 复制一份再重建标签，之后调用方改动原列表不会影响已显示的标签。
     */
    public void setDataList(List<String> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataChanged();
    }

    /**
     * Toggling redraws every chip, since the × visibility is set only while views are built.
     */
    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public String getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(FlowLayout parent, int position, String item) {
        // A fresh view is inflated on each rebuild; nothing is reused between calls.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        TextView tvKeyword = view.findViewById(R.id.tvKeyword);
        tvKeyword.setText(item);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        // The × handles its own tap, so deleting does not also trigger the chip's search click.
        ivClose.setOnClickListener(v -> {
            if (listener != null) {
                // position is captured when the chip is built, so it matches the data only until
                // the list changes and setDataList rebuilds the chips. The listener itself is read
                // at tap time.
                listener.closeClick(position);
            }
        });
        return view;
    }
}
