/*
 * Shows short text toasts, optionally with an icon left of the text or centred on the screen.
 * Every public method maps its arguments to an icon resource, 0 meaning none, and ends in the
 * four-argument showToast. That method drops empty messages, reposts itself to the main thread,
 * cancels the toast held in sToast and shows a new one built against the Application.
 */
package com.example.cyymall.ui.custom_view;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.example.cyymall.utils.CyyGlobalUtils;

/**
 * 带图标的Toast，文字用 Toast.makeText 显示，图标放在文字左侧。
 */
public class CyyIconToast {

    /**
     * 警告图标
     */
    public static final int TYPE_WARN = 2;
    /**
     * 无图标
     */
    public static final int TYPE_NONE = 3;

    /**
     * Touched only on the main thread, since showToast moves there before reading or replacing it.
     */
    private static Toast sToast;

    /**
     * @param duration Toast.LENGTH_LONG 为长时间，其余都按 Toast.LENGTH_SHORT
     * @param iconType TYPE_WARN 显示警告图标，其余不显示图标
     */
    public static void show(String msg, int duration, int iconType) {
        // Any iconType other than TYPE_WARN, TYPE_NONE included, gives 0, which showToast reads as
        // no icon.
        int icon = iconType == TYPE_WARN ? android.R.drawable.ic_dialog_alert : 0;
        showToast(msg, duration, icon);
    }

    public static void show(String msg) {
        showToast(msg, Toast.LENGTH_SHORT, 0);
    }

    /**
     * 短时间显示，文字左侧带提示（信息）图标
     */
    public static void showInfo(String msg) {
        showToast(msg, Toast.LENGTH_SHORT, android.R.drawable.ic_dialog_info);
    }

    /**
     * 短时间显示在屏幕中央，无图标
     */
    public static void showCenter(String msg) {
        showToast(msg, Toast.LENGTH_SHORT, 0, true);
    }

    /**
     * 短时间显示，icon 为图标资源，0 表示不显示图标
     */
    public static void show(String msg, @DrawableRes int icon) {
        showToast(msg, Toast.LENGTH_SHORT, icon);
    }

    private static void showToast(String msg, int duration, @DrawableRes int icon) {
        showToast(msg, duration, icon, false);
    }

    private static void showToast(final String msg, final int duration, @DrawableRes final int icon,
                                  final boolean center) {
        // An empty message shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Toast needs a looper, so calls from other threads are moved to the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The repost reruns the whole method on the main thread, so the toast appears after
            // the current main-thread work.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg, duration, icon, center);
                }
            });
            return;
        }
        Application application = CyyGlobalUtils.getApplication();
        // Without an Application from CyyGlobalUtils, the message is dropped silently.
        if (application == null) {
            return;
        }
        // 只保留最新一条
        if (sToast != null) {
            sToast.cancel();
        }
        // Any other duration becomes LENGTH_SHORT; e.g. a value of 3000 shows as short.
        sToast = Toast.makeText(application, msg,
                duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        View view = sToast.getView();
        // If getView returns null or has no platform message TextView, the text still shows, just
        // without the icon.
        if (icon != 0 && view != null) {
            TextView tvMessage = view.findViewById(android.R.id.message);
            if (tvMessage != null) {
                tvMessage.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                // A 6dp gap converted to pixels; e.g. at density 3.0 this is 18 px.
                tvMessage.setCompoundDrawablePadding(
                        (int) (6 * application.getResources().getDisplayMetrics().density));
                tvMessage.setGravity(Gravity.CENTER_VERTICAL);
            }
        }
        // Gravity is set only for centred toasts, so the others keep the system position.
        if (center) {
            sToast.setGravity(Gravity.CENTER, 0, 0);
        }
        sToast.show();
    }
}
