/*
 * Shows an update notice in a dialog built from dialog_app_version with the given theme. The
 * constructor inflates the layout, keeps the views it changes later and wires the cancel and
 * update buttons to listeners read at click time, so the listener setters may run after
 * construction. setData fills in the notes, and setTvCancelGone leaves only the update button.
 */
package com.example.cyymall.ui.custom_view;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import com.example.cyymall.R;

/**
 * 版本更新弹窗：显示更新说明，取消/立即更新。
 * 按钮没有设置监听时，点击只关闭弹窗。
 */
public class AppVersionDialog extends Dialog {

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    private TextView tvRemark;
    private TextView tvCancel;
    private View vCancelDivider;

    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public AppVersionDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_app_version);
        // Outside taps never close it; the back key still does until setTvCancelGone runs.
        setCanceledOnTouchOutside(false);
        tvRemark = findViewById(R.id.tvRemark);
        tvCancel = findViewById(R.id.tvCancel);
        vCancelDivider = findViewById(R.id.vCancelDivider);
        // 更新说明过长时可滚动
        tvRemark.setMovementMethod(new ScrollingMovementMethod());

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a listener is set, the click no longer dismisses, so the listener must call
                // dismiss() itself if the dialog should close.
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.tvUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * 设置更新说明
     */
    public AppVersionDialog setData(String remark) {
        // Returns this so it can be chained before show().
        tvRemark.setText(remark);
        return this;
    }

    public void setYesOnclickListener(onYesOnclickListener listener) {
        this.yesOnclickListener = listener;
    }

    public void setNoOnclickListener(onNoOnclickListener listener) {
        this.noOnclickListener = listener;
    }

    /**
     * 强制更新：隐藏取消按钮，返回键也不能关闭
     */
    public void setTvCancelGone() {
        tvCancel.setVisibility(View.GONE);
        vCancelDivider.setVisibility(View.GONE);
        // Nothing here makes the cancel button visible or the dialog cancelable again.
        setCancelable(false);
    }
}
