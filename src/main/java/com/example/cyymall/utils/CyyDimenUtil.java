/*
 * Converts dp to pixels and reads the screen width from the display metrics.
 */
package com.example.cyymall.utils;

import android.content.Context;

public class CyyDimenUtil {

    public static int getPhoneWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5, which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses the Application context, so CyyGlobalUtils.init must run first.
     */
    public static int dp2px(float dp) {
        return dp2px(CyyGlobalUtils.getApplication(), dp);
    }
}
