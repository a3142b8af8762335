/*
 * Starts BalanceActivity from any Context, passing the caller's type unchanged as the "type"
 * extra, with no range check here.
 */
package com.example.cyymall.ui.activity.balance;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 余额 type 1，积分 type 2
 */
public class BalanceActivity extends AppCompatActivity {
    public static void IntoBalanceActivity(Context context, int type) {
        context.startActivity(new Intent(context, BalanceActivity.class)
                .putExtra("type", type));
    }
}
