package com.example.cyymall.ui.webView;

import android.content.Context;
import android.content.Intent;

/**
 * 活动中心 H5 页面
 */
public class ActivityCenterWebView extends PayActivity {

    public static void IntoActivityCenterActivity(Context context, int type, String url) {
        context.startActivity(new Intent(context, ActivityCenterWebView.class)
                .putExtra("type", type)
                .putExtra("url", url));
    }
}
