/*
 * Only the latest key and uptime are kept, in shared static state, so any other key in between
 * breaks a pair: A, B, A within 500 ms is never reported.
 */
package com.example.cyymall.utils;

import android.os.SystemClock;

/**
 * 防重复点击：同一个 key 在间隔内的第二次点击视为重复
 */
public class RepeatedClickUtil {

    private static final long INTERVAL = 500;
    private static int lastKey;
    private static long lastTime;

    public static synchronized boolean isFastDoubleClick(int key) {
        long now = SystemClock.uptimeMillis();
        boolean fast = key == lastKey && now - lastTime < INTERVAL;
        lastKey = key;
        lastTime = now;
        return fast;
    }
}
