/*
 * Static home for the Application, the shared CurrUserAllInfo, and device and login helpers. init
 * must run first: it stores the Application and fills the in-memory user, shop and site from JSON
 * kept in the "bsm_sp" preferences. getUserStatus reads those preferences again on every call and
 * checks, in order, for a login, then a saved shop, then the noShop marker. getDeviceUniqueId
 * derives a stable id from the value that getAndroidID returns.
 */
package com.example.cyymall.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;

import com.example.cyymall.nets.responseBean.UserBean;
import com.example.cyymall.nets.responseBean.store.ShopBean;
import com.example.cyymall.nets.responseBean.store.SiteBean;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 全局 Application 持有者
 */
public class CyyGlobalUtils {

    /**
     * getUserStatus 的取值：未登录
     */
    public static final int USER_STATUS_GUEST = 0;
    /**
     * 已登录，已有当前门店（SP "shop"）
     */
    public static final int USER_STATUS_SHOP = 1;
    /**
     * 已登录，还没有当前门店（有多家待选，或门店数未知）
     */
    public static final int USER_STATUS_CHOOSE_SHOP = 2;
    /**
     * 已登录，名下没有门店（SP "noShop" 为 -1）
     */
    public static final int USER_STATUS_NO_SHOP = 3;

    // 部分设备出厂即共用的 ANDROID_ID，不能当作设备标识
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    /**
     * Null until init. getAndroidID and getUserStatus check for that; getApplication, dp2px and
     * getColor hand it on unchecked.
     */
    private static Application application;
    /**
     * A single instance created when the class loads; its fields are replaced, but the instance
     * never is.
     */
    private static final CurrUserAllInfo mCurrUserAllInfo = new CurrUserAllInfo();

    /**
     * 保存 Application；内存中的用户、门店、站点从 SP "bsm_sp" 中已登录设备的记录开始
     */
    public static void init(Application app) {
        application = app;
        SPUtils sp = SPUtils.getInstance("bsm_sp");
        mCurrUserAllInfo.setmUserBean(JsonUtils.toJavaBean(sp.getString("userInfo"), UserBean.class));
        mCurrUserAllInfo.setmShopBean(JsonUtils.toJavaBean(sp.getString("shop"), ShopBean.class));
        mCurrUserAllInfo.setmSiteBean(JsonUtils.toJavaBean(sp.getString("site"), SiteBean.class));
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
        // 32 lowercase hex characters: the 36-character UUID text without its 4 hyphens.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 系统的 ANDROID_ID；取不到时为空串
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        if (application == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * 设备标识：由 ANDROID_ID 生成的 32 位串，同一设备（同一签名）不变。
     * ANDROID_ID 取不到或是共用值时为空串，由调用方换用推送注册 id。
     */
    public static String getDeviceUniqueId() {
        String androidId = getAndroidID();
        // equalsIgnoreCase matches the shared value in either letter case.
        if (TextUtils.isEmpty(androidId) || SHARED_ANDROID_ID.equalsIgnoreCase(androidId)) {
            return "";
        }
        // nameUUIDFromBytes builds a name-based MD5 UUID, so the same ANDROID_ID always gives the
        // same 32-character id. The "device:" prefix is part of the hashed input, so changing it
        // changes every id.
        return UUID.nameUUIDFromBytes(("device:" + androidId).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
    }

    /**
     * 当前用户的门店状态，见 USER_STATUS_*。用户信息里没有状态字段，按 SP "bsm_sp" 中的登录与门店记录得出：
     * 没有 userInfo 为未登录；有 "shop" 为有门店；门店列表查得 0 家（"noShop" 为 -1）为无门店；其余为待选门店。
     */
    public static int getUserStatus() {
        if (application == null) {
            return USER_STATUS_GUEST;
        }
        SPUtils sp = SPUtils.getInstance("bsm_sp");
        UserBean userBean = JsonUtils.toJavaBean(sp.getString("userInfo"), UserBean.class);
        // The user counts as logged in if either the stored userInfo or the in-memory user exists,
        // so a user set in memory but not yet saved still counts.
        if (userBean == null && mCurrUserAllInfo.getmUserBean() == null) {
            return USER_STATUS_GUEST;
        }
        // A saved shop takes precedence over the noShop marker, so a leftover -1 is ignored once a
        // shop is stored.
        if (!TextUtils.isEmpty(sp.getString("shop"))) {
            return USER_STATUS_SHOP;
        }
        // Default 0, so a missing key falls through to USER_STATUS_CHOOSE_SHOP.
        if (sp.getInt("noShop", 0) == -1) {
            return USER_STATUS_NO_SHOP;
        }
        return USER_STATUS_CHOOSE_SHOP;
    }
}
