/*
 * Runs an Alipay payment off the main thread and delivers the outcome on the main thread to one
 * shared listener. pay starts a new thread that calls the blocking PayTask.payV2, then posts the
 * result map to a Handler on the main Looper, whose handleMessage turns resultStatus into a
 * success call or a failure message. The singleton holds a single listener, read only when a
 * result arrives, so setPayListener must come before the result and a later call replaces it for
 * any payment still running.
 */
package com.example.cyymall.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayManager {

    /**
     * Message tag that handleMessage matches to recognise a payment result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private OnPayResultListener mPayListener;

    // 单例实现
    private static AlipayManager instance;

    private AlipayManager() {
    }

    /**
     * Creates the instance on first call; the second check inside the lock stops two racing
     * threads from each creating one.
     */
    public static AlipayManager getInstance() {
        if (instance == null) {
            synchronized (AlipayManager.class) {
                if (instance == null) {
                    instance = new AlipayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns this so calls chain, as in getInstance().setPayListener(l).pay(activity, info).
     */
    public AlipayManager setPayListener(OnPayResultListener payListener) {
        mPayListener = payListener;
        return this;
    }

    /**
     * 支付方法
     */
    public void pay(final Activity activity, final String orderInfo) {
        // 创建 Runnable 进行支付操作
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            // payV2 blocks until the payment flow ends, which is why it runs on its own thread;
            // true asks the SDK to show its loading indicator.
            Map<String, String> result = alipay.payV2(orderInfo, true);

            // 通过 Handler 发送消息到主线程处理结果
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 启动线程进行支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 在主线程处理支付结果
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    // With no listener the result is dropped.
                    if (mPayListener != null) {
                        String resultStatus = result.get("resultStatus");
                        String resultMsg;

                        // Only "9000" counts as success; "6001" and "6002" get specific messages,
                        // and any other status, including a missing one, gets the generic failure
                        // text.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            mPayListener.onPaySuccess();
                        } else {
                            // 根据不同的错误码返回可能的错误信息
                            if (TextUtils.equals(resultStatus, "6001")) {
                                resultMsg = "用户取消支付";
                            } else if (TextUtils.equals(resultStatus, "6002")) {
                                resultMsg = "网络连接出错";
                            } else {
                                resultMsg = "支付失败";
                            }
                            mPayListener.onPayFailure(resultMsg);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    // 支付结果监听类
    public interface OnPayResultListener {
        void onPaySuccess(); // 支付成功

        void onPayFailure(String message); // 支付失败
    }
}
