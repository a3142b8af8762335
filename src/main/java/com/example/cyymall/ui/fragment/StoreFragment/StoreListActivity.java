/*
 * Holds only a static launcher, which starts the activity from the given activity with no extras.
 */
package com.example.cyymall.ui.fragment.StoreFragment;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 门店列表（选择门店）
 */
public class StoreListActivity extends AppCompatActivity {
    public static void toStoreListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, StoreListActivity.class));
    }
}
