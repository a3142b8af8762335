/*
 * Looks the height up on every call rather than caching it, through the global application's
 * resources.
 */
package com.example.cyymall.utils;

/**
 * 屏幕尺寸
 */
public class QuecScreenUtil {

    /**
     * 屏幕高度（px），取自 Application 的 DisplayMetrics
     */
    public static int getScreenHeight() {
        return CyyGlobalUtils.getApplication().getResources().getDisplayMetrics().heightPixels;
    }
}
