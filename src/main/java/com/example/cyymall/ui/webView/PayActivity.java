/*
 * Activity that builds a WebView in code, makes it the whole content view and loads the "url"
 * extra. IntoPayActivity puts title, type, shopId and url into the Intent, but onCreate reads only
 * url.
 */
package com.example.cyymall.ui.webView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * H5 页面：在 WebView 中打开传入的 url
 */
public class PayActivity extends AppCompatActivity {

    public static void IntoPayActivity(Context context, String title, int type, int shopId, String url) {
        context.startActivity(new Intent(context, PayActivity.class)
                .putExtra("title", title)
                .putExtra("type", type)
                .putExtra("shopId", shopId)
                .putExtra("url", url));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
