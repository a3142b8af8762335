/*
 * Replaces the translucent status bar with a solid color that the window draws itself, and lets
 * content lay out underneath it.
 */
package com.example.cyymall.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：内容延伸到状态栏下，状态栏着色
 */
public class CyyNewStatusBarUtil {

    public static void setStatusBarImmersiveOnly(Activity activity, int color, boolean darkText) {
        Window window = activity.getWindow();
        // The translucent flag has to be cleared, or setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // This flag makes the window draw the status bar background in the given color.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Overwrites every system UI flag, so any flags set earlier, such as fullscreen, are
        // dropped.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
