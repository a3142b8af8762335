/*
 * A bottom popup that lists categories in a four-column grid and reports the position of the
 * tapped one. The constructor sets the content layout. The grid, its inline adapter and the close
 * button are built in onViewCreated, and adapter is assigned only there, so setData works only
 * after that has run. A tap dismisses the popup first, then calls the listener, which is read at
 * tap time.
 */
package com.example.cyymall.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.commodity.CategoryBean;
import com.example.cyymall.utils.CyyColorUtil;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 全部分类弹框（底部）：4 列网格列出所有大分类，当前分类（isSelect）高亮。
 * 点一个分类即关闭弹框，并把它在列表中的位置交给监听。
 */
public class ChooseCategoryPopup extends BasePopupWindow {

    public interface ChooseSiteListener {
        void chooseSite(int position);
    }

    private ChooseSiteListener listener;
    /**
     * Null until onViewCreated assigns it.
     */
    private BaseQuickAdapter<CategoryBean, BaseViewHolder> adapter;

    public ChooseCategoryPopup(Context context) {
        super(context);
        setContentView(R.layout.pop_choose_category);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        adapter = new BaseQuickAdapter<CategoryBean, BaseViewHolder>(R.layout.item_choose_category) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, CategoryBean item) {
                holder.setText(R.id.tvName, item.getName());
                // Both branches set background and colour, so a recycled cell keeps no old
                // highlight.
                if (item.isSelect()) {
                    holder.setBackgroundResource(R.id.tvName, R.drawable.filter_tag_select_bg);
                    holder.setTextColor(R.id.tvName, CyyColorUtil.getColor(R.color.Primary_FC_FE3132));
                } else {
                    holder.setBackgroundResource(R.id.tvName, R.drawable.shape_filter_reset);
                    holder.setTextColor(R.id.tvName, CyyColorUtil.getColor(R.color.W1));
                }
            }
        };
        // position is the index in the list given to setData. For example, the third cell of the
        // first row is 2.
        adapter.setOnItemClickListener((a, view, position) -> {
            // Dismissing comes before the callback, so the popup is already closing when the
            // listener reacts.
            dismiss();
            if (listener != null) {
                listener.chooseSite(position);
            }
        });
        RecyclerView rvCategory = findViewById(R.id.rvCategory);
        // Four cells per row; for example, 10 categories fill rows of 4, 4 and 2.
        rvCategory.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvCategory.setAdapter(adapter);
        findViewById(R.id.tvClose).setOnClickListener(view -> dismiss());
    }

    /**
     * The same category objects as the category row, so the highlight follows its selection.
     */
    public void setData(List<CategoryBean> list) {
        // setList replaces the grid's items and redraws it.
        adapter.setList(list);
    }

    /**
     * Can be set before or after the popup is shown, since the listener is read at tap time.
     */
    public void setChooseSiteListener(ChooseSiteListener listener) {
        this.listener = listener;
    }
}
