/*
 * Leaves fullscreen at both the window and the view level, and switches the status bar icons
 * between dark and light.
 */
package com.example.cyymall.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 显示状态栏（非全屏），可选深色状态栏文字
 */
public class CyyStatusBarUtil {

    public static void showStatusBar(Activity activity, boolean darkText) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decor = activity.getWindow().getDecorView();
        // Keeps the other flags already set and removes only the fullscreen bit, unlike
        // setStatusBarImmersiveOnly, which overwrites them all.
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_FULLSCREEN;
        // LIGHT_STATUS_BAR gives dark icons; clearing it gives light icons.
        decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
