/*
 * Wraps one named SharedPreferences file, opened in private mode. Each put opens an editor, writes
 * one key and applies it asynchronously, so a read right after it already sees the new value from
 * memory while the disk write finishes later. Reads fall back to a default, which is the empty
 * string or false in the one-argument getters.
 */
package com.example.cyymall.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名区分的 SharedPreferences 工具，如 "bsm_sp"
 */
public class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = CyyGlobalUtils.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The system keeps one SharedPreferences per name, so a new wrapper each call is cheap.
     */
    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
