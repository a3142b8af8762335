/*
 * Starts the coupon screen from any Context, putting siteId, shopId and type into int extras of
 * the same names, with no checks or defaults.
 */
package com.example.cyymall.ui.activity.coupon;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends AppCompatActivity {
    public static void IntoCouponActivity(Context context, int siteId, int shopId, int type) {
        context.startActivity(new Intent(context, MyCouponActivity.class)
                .putExtra("siteId", siteId)
                .putExtra("shopId", shopId)
                .putExtra("type", type));
    }
}
