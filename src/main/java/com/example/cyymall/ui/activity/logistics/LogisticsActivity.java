/*
 * Starts the logistics screen with the order id as the String extra "orderId"; a null id is passed
 * through as is.
 */
package com.example.cyymall.ui.activity.logistics;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 物流
 */
public class LogisticsActivity extends AppCompatActivity {
    public static void IntoLogisticsActivity(Context context, String orderId) {
        context.startActivity(new Intent(context, LogisticsActivity.class)
                .putExtra("orderId", orderId));
    }
}
