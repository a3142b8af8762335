/*
 * Starts the store application screen with no extras, launched from the given Activity rather than
 * a bare Context.
 */
package com.example.cyymall.ui.activity.function.store;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 申请开店
 */
public class StoreApplyActivity extends AppCompatActivity {
    public static void intoStoreApplyActivity(Activity activity) {
        activity.startActivity(new Intent(activity, StoreApplyActivity.class));
    }
}
