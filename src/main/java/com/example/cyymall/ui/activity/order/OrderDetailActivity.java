/*
 * Starts the order detail screen with String extras orderId and afterSaleId, either of which may
 * be null, and an int extra source.
 */
package com.example.cyymall.ui.activity.order;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 订单详情
 */
public class OrderDetailActivity extends AppCompatActivity {
    public static void IntoOrderDetailActivity(Context context, String orderId, String afterSaleId, int source) {
        context.startActivity(new Intent(context, OrderDetailActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("afterSaleId", afterSaleId)
                .putExtra("source", source));
    }
}
