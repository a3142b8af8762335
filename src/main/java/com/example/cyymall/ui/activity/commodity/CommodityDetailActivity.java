/*
 * Starts the commodity detail screen with four extras named after the parameters: shopId and
 * siteId as ints, and skuId and cutOffAt as strings passed through even when null.
 */
package com.example.cyymall.ui.activity.commodity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 商品详情
 */
public class CommodityDetailActivity extends AppCompatActivity {
    public static void intoCommodityDetail(Context context, int shopId, int siteId, String skuId, String cutOffAt) {
        context.startActivity(new Intent(context, CommodityDetailActivity.class)
                .putExtra("shopId", shopId)
                .putExtra("siteId", siteId)
                .putExtra("skuId", skuId)
                .putExtra("cutOffAt", cutOffAt));
    }
}
