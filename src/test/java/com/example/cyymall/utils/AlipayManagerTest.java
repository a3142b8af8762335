/*
 * Checks that AlipayManager reports the payment SDK's answer to the listener it was given, and
 * that the callback runs on the main thread rather than on a worker thread.
 */
package com.example.cyymall.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Looper;

import com.example.cyymall.SignedInShop;
import com.example.cyymall.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlipayManagerTest {

    @Test
    public void payHandsTheSdkAnswerToTheListenerOnTheMainThread() {
        // A started LoginActivity stands in as the activity pay needs.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // One-element arrays let the anonymous listener write results that the test reads
        // afterwards.
        String[] result = new String[1];
        Thread[] thread = new Thread[1];
        AlipayManager.getInstance().setPayListener(new AlipayManager.OnPayResultListener() {
            @Override
            public void onPaySuccess() {
                result[0] = "success";
            }

            @Override
            public void onPayFailure(String msg) {
                result[0] = msg;
                // Records which thread delivered the failure, so the test can check where the
                // callback runs.
                thread[0] = Thread.currentThread();
            }
        }).pay(activity, "app_id=2021000000000000&biz_content={\"out_trade_no\":\"OD1\",\"total_amount\":\"9.90\"}&sign=x");
        // with no network here the SDK answers a failure status (not 9000, 6001 or 6002)
        SignedInShop.waitFor("pay answer", () -> result[0] != null);
        // The SDK's failure status must be turned into this message, not into the cancel or
        // success paths.
        assertEquals("支付失败", result[0]);
        // The callback must be posted to the main looper, so UI code in a listener is allowed.
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
    }
}
