/*
 * Holds only a static launcher. It puts site id, shop id and the time under the extra key
 * "driver_time", and the receiving side must read them by those names.
 */
package com.example.cyymall.ui.fragment.CommodityFragment;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 订购过的经营品（全部）
 */
public class PurchaseActivity extends AppCompatActivity {
    public static void IntoPurchaseActivity(Context context, int siteId, int shopId, String time) {
        context.startActivity(new Intent(context, PurchaseActivity.class)
                .putExtra("siteId", siteId)
                .putExtra("shopId", shopId)
                .putExtra("driver_time", time));
    }
}
