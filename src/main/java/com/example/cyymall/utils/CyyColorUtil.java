/*
 * Resolves a color resource to an ARGB int with the Application context, so CyyGlobalUtils.init
 * must have run first.
 */
package com.example.cyymall.utils;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class CyyColorUtil {

    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(CyyGlobalUtils.getApplication(), colorRes);
    }
}
