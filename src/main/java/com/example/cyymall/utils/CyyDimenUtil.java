package com.example.cyymall.utils;

import android.content.Context;

public class CyyDimenUtil {

    public static int getPhoneWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
