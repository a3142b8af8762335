package com.example.cyymall.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.popop.PopupItemBean;

import razerdp.basepopup.BasePopupWindow;

/**
 * 营销弹窗（居中）：点关闭按钮关闭并走 onClose。
 */
public class PopPopup extends BasePopupWindow {

    public interface ClickListener {
        void onClick(PopupItemBean bean, int position);

        void onClose(int position);
    }

    private ClickListener listener;

    public PopPopup(Context context) {
        super(context);
        setContentView(R.layout.pop_pop);
        setPopupGravity(Gravity.CENTER);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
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
