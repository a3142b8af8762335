/*
 * A two-button prompt dialog built from cyy_dialog with the given theme. The constructor inflates
 * the layout, keeps the title, message and button views, and wires each button to its listener,
 * which is read at click time. The setters return the dialog so they can be chained before show();
 * the title and message setters hide their view when given empty text. The two-argument button
 * setters reuse the button's current text colour and forward to the three-argument ones.
 */
package com.example.cyymall.ui.custom_view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.example.cyymall.R;

/**
 * 通用提示弹窗：标题、内容、取消/确定两个按钮。
 * 按钮没有设置监听时，点击只关闭弹窗。
 */
public class CyyDialog extends Dialog {

    public interface OnNoOnclickListener {
        void onNoClick();
    }

    public interface OnYesOnclickListener {
        void onYesClick();
    }

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvNo;
    private TextView tvYes;

    private OnNoOnclickListener noOnclickListener;
    private OnYesOnclickListener yesOnclickListener;

    public CyyDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // setContentView comes first so that the findViewById calls below find the layout's views.
        setContentView(R.layout.cyy_dialog);
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        tvNo = findViewById(R.id.tvNo);
        tvYes = findViewById(R.id.tvYes);

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a listener is set, the click no longer dismisses, so the listener has to
                // call dismiss() if the dialog should close.
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                } else {
                    dismiss();
                }
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * 设置内容及样式
     *
     * @param textSizeSp 字号，单位sp
     * @param bold       是否加粗
     */
    public CyyDialog setMessageStyle(String msg, int textSizeSp, @ColorInt int color, boolean bold) {
        tvMessage.setText(msg);
        // COMPLEX_UNIT_SP makes the size follow the user's font scale; e.g. 16 means 16sp, not
        // 16px.
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        tvMessage.setTextColor(color);
        // defaultFromStyle returns the default font family, so any custom typeface on the message
        // view is replaced.
        tvMessage.setTypeface(Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL));
        // TextUtils.isEmpty treats null and "" alike, so either one removes the message view from
        // the layout instead of leaving a blank gap.
        tvMessage.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CyyDialog setMessage(String msg) {
        tvMessage.setText(msg);
        tvMessage.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CyyDialog setNoOnclickListener(String text, OnNoOnclickListener listener) {
        // Passing the current colour keeps whatever colour the layout or an earlier call set, so
        // only the text and listener change.
        return setNoOnclickListener(text, tvNo.getCurrentTextColor(), listener);
    }

    public CyyDialog setYesOnclickListener(String text, OnYesOnclickListener listener) {
        return setYesOnclickListener(text, tvYes.getCurrentTextColor(), listener);
    }

    /**
     * 标题显示在布局的标题栏里，为空时隐藏
     */
    @Override
    public void setTitle(@Nullable CharSequence title) {
        // Dialog itself never calls this before the constructor has found the views, but guard anyway.
        if (tvTitle == null) {
            return;
        }
        // super.setTitle is never called, so the window's own title stays unset and only tvTitle
        // shows the text.
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置取消按钮的文字、颜色和点击监听，文字为空时保留原文字
     */
    public CyyDialog setNoOnclickListener(String text, @ColorInt int color, OnNoOnclickListener listener) {
        // The colour and listener are replaced even when the label is kept; a null listener brings
        // back the plain dismiss on click.
        if (!TextUtils.isEmpty(text)) {
            tvNo.setText(text);
        }
        tvNo.setTextColor(color);
        this.noOnclickListener = listener;
        return this;
    }

    /**
     * 设置确定按钮的文字、颜色和点击监听，文字为空时保留原文字
     */
    public CyyDialog setYesOnclickListener(String text, @ColorInt int color, OnYesOnclickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            tvYes.setText(text);
        }
        tvYes.setTextColor(color);
        this.yesOnclickListener = listener;
        return this;
    }
}
