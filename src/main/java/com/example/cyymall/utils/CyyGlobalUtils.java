package com.example.cyymall.utils;

import android.app.Application;

/**
 * 全局 Application 持有者
 */
public class CyyGlobalUtils {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
