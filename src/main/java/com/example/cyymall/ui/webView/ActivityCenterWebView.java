/*
 * Launch helpers for the activity center page, which reuses PayActivity's WebView screen under its
 * own activity class. Both overloads start from the same Intent carrying "type" and "url"; the
 * longer one also adds "title" and "shopId".
 */
package com.example.cyymall.ui.webView;

import android.content.Context;
import android.content.Intent;

/**
 * 活动中心 H5 页面
 */
public class ActivityCenterWebView extends PayActivity {

    public static void IntoActivityCenterActivity(Context context, int type, String url) {
        context.startActivity(intent(context, type, url));
    }

    /**
     * 带标题和门店 id 打开（extras 与 PayActivity.IntoPayActivity 相同）
     */
    public static void IntoActivityCenterActivity(Context context, String title, int type, int shopId, String url) {
        context.startActivity(intent(context, type, url)
                .putExtra("title", title)
                .putExtra("shopId", shopId));
    }

    /**
     * A shared base Intent, so the two overloads cannot drift apart on the extra keys they set.
     */
    private static Intent intent(Context context, int type, String url) {
        return new Intent(context, ActivityCenterWebView.class)
                .putExtra("type", type)
                .putExtra("url", url);
    }
}
