/*
 * Turns loading flags into a single reusable progress dialog: true shows it, and false or null
 * dismisses it.
 */
package com.example.cyymall.mvvm;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

/**
 * 观察 ViewModel 的 loading 状态，显示或关闭一个转圈对话框
 */
public class LoadingObserver implements Observer<Boolean> {

    private final Context context;
    /**
     * Created on the first true value and reused after that, so repeated true values show the same
     * dialog again instead of stacking new ones.
     */
    private Dialog dialog;

    public LoadingObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onChanged(Boolean show) {
        // Boolean.TRUE.equals treats null as false, so a null value takes the dismiss branch.
        if (Boolean.TRUE.equals(show)) {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.setContentView(new ProgressBar(context));
            }
            dialog.show();
        } else {
            dismiss();
        }
    }

    /**
     * Does nothing until the first true value has created the dialog; the base screens call it
     * during teardown.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
