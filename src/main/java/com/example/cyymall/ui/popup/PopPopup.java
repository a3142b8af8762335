package com.example.cyymall.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.popop.PopupItemBean;

import razerdp.basepopup.BasePopupWindow;

/**
 * 营销弹窗（居中）：列出弹窗内容，点某一项把它交给监听的 onClick 并关闭；点关闭按钮走 onClose。
 */
public class PopPopup extends BasePopupWindow {

    public interface ClickListener {
        void onClick(PopupItemBean bean, int position);

        void onClose(int position);
    }

    private ClickListener listener;
    private BaseQuickAdapter<PopupItemBean, BaseViewHolder> adapter;

    public PopPopup(Context context) {
        super(context);
        setContentView(R.layout.pop_pop);
        setPopupGravity(Gravity.CENTER);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        adapter = new BaseQuickAdapter<PopupItemBean, BaseViewHolder>(R.layout.item_pop) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, PopupItemBean item) {
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            dismiss();
            if (listener != null) {
                listener.onClick(adapter.getItemOrNull(position), position);
            }
        });
        RecyclerView rvPop = findViewById(R.id.rvPop);
        rvPop.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPop.setAdapter(adapter);
        findViewById(R.id.tvClose).setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onClose(0);
            }
        });
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }
}
