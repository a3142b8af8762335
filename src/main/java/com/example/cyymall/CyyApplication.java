/*
 * Hands the Application to CyyGlobalUtils in onCreate, before any activity starts.
 */
package com.example.cyymall;

import android.app.Application;

import com.example.cyymall.utils.CyyGlobalUtils;

/**
 * 应用入口：保存全局 Application，供各工具类取用
 */
public class CyyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CyyGlobalUtils.init(this);
    }
}
