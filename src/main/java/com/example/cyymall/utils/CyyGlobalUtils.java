package com.example.cyymall.utils;

import android.app.Application;

import java.util.UUID;

/**
 * 全局 Application 持有者
 */
public class CyyGlobalUtils {

    private static Application application;
    private static final CurrUserAllInfo mCurrUserAllInfo = new CurrUserAllInfo();

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static CurrUserAllInfo getmCurrUserAllInfo() {
        return mCurrUserAllInfo;
    }

    /**
     * 请求标识，去掉连字符的随机 UUID
     */
    public static String generateCustomUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
