/*
 * Starts the order list with three int extras, type, source and shopId, taken from the arguments
 * without checks or defaults.
 */
package com.example.cyymall.ui.activity.order;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 订单列表
 */
public class OrderActivity extends AppCompatActivity {
    public static void IntoOrderActivity(Context context, int type, int source, int shopId) {
        context.startActivity(new Intent(context, OrderActivity.class)
                .putExtra("type", type)
                .putExtra("source", source)
                .putExtra("shopId", shopId));
    }
}
