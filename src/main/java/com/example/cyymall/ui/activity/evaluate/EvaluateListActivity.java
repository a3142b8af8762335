/*
 * Starts the evaluation list with an int shopId extra and a boolean evaluated extra, both copied
 * straight from the arguments.
 */
package com.example.cyymall.ui.activity.evaluate;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 评价列表
 */
public class EvaluateListActivity extends AppCompatActivity {
    public static void IntoEvaluateActivity(Context context, int shopId, boolean evaluated) {
        context.startActivity(new Intent(context, EvaluateListActivity.class)
                .putExtra("shopId", shopId)
                .putExtra("evaluated", evaluated));
    }
}
