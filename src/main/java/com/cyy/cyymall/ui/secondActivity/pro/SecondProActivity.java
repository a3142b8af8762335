/*
 * Holds only a launch helper: it packs the user, shop and site as JSON strings and the area block
 * and Area as extras, then starts the activity from the given context.
 */
package com.cyy.cyymall.ui.secondActivity.pro;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.example.cyymall.nets.requestBean.Area;
import com.example.cyymall.nets.responseBean.UserBean;
import com.example.cyymall.nets.responseBean.commodity.AreaBean;
import com.example.cyymall.nets.responseBean.store.ShopBean;
import com.example.cyymall.nets.responseBean.store.SiteBean;
import com.example.cyymall.utils.JsonUtils;

/**
 * 活动区的全部商品。extra：user、shop、site 为 JSON，areaBean、area 为 Serializable，from 为来源页
 */
public class SecondProActivity extends AppCompatActivity {
    public static void toSecondProActivity(Context context, UserBean user, ShopBean shop, SiteBean site,
                                           AreaBean areaBean, Area area, String from) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context is expected to be an Activity; the
        // Serializable extras reach the new activity as copies.
        context.startActivity(new Intent(context, SecondProActivity.class)
                .putExtra("user", JsonUtils.toJsonString(user))
                .putExtra("shop", JsonUtils.toJsonString(shop))
                .putExtra("site", JsonUtils.toJsonString(site))
                .putExtra("areaBean", areaBean)
                .putExtra("area", area)
                .putExtra("from", from));
    }
}
