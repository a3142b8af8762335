/*
 * Centered marketing popup that shows one fixed-size image for each PopupItemBean inside the
 * llPopItems container and reports which image was tapped. The constructor sets the layout and
 * gravity, and onViewCreated wires the close button. setData rebuilds the images from scratch, so
 * it can be called again with new items. Every tap dismisses the popup first and only then
 * notifies the listener, if one is set.
 */
package com.example.cyymall.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.popop.PopupItemBean;
import com.example.cyymall.utils.CyyDimenUtil;
import com.example.cyymall.utils.CyyGlideUtil;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 营销弹窗（居中）：逐项显示图片，点某张图片关闭并把该项交给 onClick；点关闭按钮关闭并走 onClose。
 */
public class PopPopup extends BasePopupWindow {

    public interface ClickListener {
        void onClick(PopupItemBean bean, int position);

        void onClose(int position);
    }

    /**
     * May stay null; taps still dismiss the popup but report nothing.
     */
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
                // The close button always reports position 0, whatever items were shown.
                listener.onClose(0);
            }
        });
    }

    public void setData(List<PopupItemBean> items) {
        LinearLayout llPopItems = findViewById(R.id.llPopItems);
        // Clearing first stops a repeated setData from appending a second set of images.
        llPopItems.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            PopupItemBean bean = items.get(i);
            // A per-iteration copy of i, so each click lambda keeps its own index; for example,
            // the third item reports position 2.
            int position = i;
            ImageView image = new ImageView(getContext());
            // Each image is 260 x 150 dp in pixels; at density 3.0 that is 780 x 450 px.
            llPopItems.addView(image, new LinearLayout.LayoutParams(CyyDimenUtil.dp2px(260), CyyDimenUtil.dp2px(150)));
            CyyGlideUtil.loadImage(getContext(), bean.getImgUrl(), image);
            image.setOnClickListener(view -> {
                dismiss();
                if (listener != null) {
                    listener.onClick(bean, position);
                }
            });
        }
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }
}
