/*
 * Starts the message screen with int extras shopId and siteId and a String extra cutOffAt, the
 * same keys the commodity detail launcher uses.
 */
package com.example.cyymall.ui.activity.message;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 消息
 */
public class MessageActivity extends AppCompatActivity {
    public static void IntoMessageActivity(Context context, int shopId, int siteId, String cutOffAt) {
        context.startActivity(new Intent(context, MessageActivity.class)
                .putExtra("shopId", shopId)
                .putExtra("siteId", siteId)
                .putExtra("cutOffAt", cutOffAt));
    }
}
