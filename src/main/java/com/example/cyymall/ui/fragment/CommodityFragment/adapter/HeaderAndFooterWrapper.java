/*
 * Wraps another RecyclerView adapter and adds header views before its items and footer views after
 * them. Positions are laid out as headers, then the inner items, then footers; the wrapper turns
 * each position into a view type and, for inner items, shifts it by the header count before
 * handing it to the inner adapter. Headers and footers are kept in sparse arrays keyed by their
 * view types.
 */
package com.example.cyymall.ui.fragment.CommodityFragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 支持header（头）和foot（尾）的包装Adapter
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //这里头或尾视图预先预设好了type
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    /**
     * Footer keys start here and header keys at the header base; inner adapter view types must not
     * equal any key in use, or their items would be built as header or footer holders.
     */
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    //被装饰的Adapter
    private RecyclerView.Adapter mInnerAdapter;
    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    private LayoutInflater mInflater;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter, Context context) {
        mInnerAdapter = adapter;
        mInflater = LayoutInflater.from(context);

    }

    //创建viewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header type is found by direct lookup, while a footer is looked up only for types at
        // or above the footer base.
        if (mHeaderViews.get(viewType) != null) {
            //头视图直接包装成viewHolder
            return BaseViewHolder.createViewHolder(parent.getContext(), mHeaderViews.get(viewType));
        } else if (BASE_ITEM_TYPE_FOOTER <= viewType) {
            if (mFootViews.get(viewType) != null) {
                return BaseViewHolder.createViewHolder(parent.getContext(), mFootViews.get(viewType));
            }
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    //获取当前viewType  这里头和尾的type被预先设定好了
    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            // Example: with 2 headers, 5 items and 1 footer, position 7 gives footer index 7 - 2 -
            // 5 = 0 and type 200000, while position 4 goes to the inner adapter as position 2.
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        //非头和尾都原样返回，继承
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position)) {
            return;
        }
        if (isFooterViewPos(position)) {
            // Each footer is stretched to full width and wraps its height on every bind.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(layoutParams);
            return;
        }
        //内部原样继承  相当于adapter.notify的位置
        int adjPosition = position - getHeadersCount();
        mInnerAdapter.onBindViewHolder(holder, adjPosition);
    }

    //总的item数量等于 头+尾+原本的内容
    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    //最前面的是头，所以在头的数量范围内，都属于头的范围
    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    //最后面是尾，在尾之前、原本的内容之后，都属于尾的范围
    private boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    /**
     * None of the add or remove methods notify the RecyclerView, so the caller has to refresh it
     * after changing headers or footers.
     */
    public void addHeaderView(View view) {
        // The key follows the last one (the base for the first), so it never takes a remaining
        // header's key, and the same view can be added twice as two separate headers.
        mHeaderViews.put(mHeaderViews.size() == 0 ? BASE_ITEM_TYPE_HEADER : mHeaderViews.keyAt(mHeaderViews.size() - 1) + 1, view);
    }

    public void removeHeaderView(View view) {
        int index = mHeaderViews.indexOfValue(view);
        //找不到也无所谓
        if (index >= 0) {
            mHeaderViews.removeAt(index);
        }
    }

    public void addFootView(View view) {
        // Unlike headers, a view that is already a footer is not added again.
        if (mFootViews.containsValue(view)) {
            return;
        }
        mFootViews.put(mFootViews.size() == 0 ? BASE_ITEM_TYPE_FOOTER : mFootViews.keyAt(mFootViews.size() - 1) + 1, view);
    }

    public void removeFootView(View view) {
        int index = mFootViews.indexOfValue(view);
        if (index >= 0) {
            mFootViews.removeAt(index);
        }
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

}
