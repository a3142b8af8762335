/*
 * In-memory holder for the current user, shop and site beans, shared across the app through the
 * single instance in CyyGlobalUtils. The setters just replace references, and nothing here writes
 * to storage.
 */
package com.example.cyymall.utils;

import com.example.cyymall.nets.responseBean.UserBean;
import com.example.cyymall.nets.responseBean.store.ShopBean;
import com.example.cyymall.nets.responseBean.store.SiteBean;

/**
 * 当前登录用户、门店和站点（内存中）
 */
public class CurrUserAllInfo {

    private UserBean mUserBean;
    private ShopBean mShopBean;
    private SiteBean mSiteBean;

    public UserBean getmUserBean() {
        return mUserBean;
    }

    public void setmUserBean(UserBean userBean) {
        mUserBean = userBean;
    }

    public ShopBean getmShopBean() {
        return mShopBean;
    }

    public void setmShopBean(ShopBean shopBean) {
        mShopBean = shopBean;
    }

    public SiteBean getmSiteBean() {
        return mSiteBean;
    }

    public void setmSiteBean(SiteBean siteBean) {
        mSiteBean = siteBean;
    }

    /**
     * After this, getUserStatus finds no user here and treats the user as logged in only if the
     * stored userInfo still parses.
     */
    public void clearAll() {
        mUserBean = null;
        mShopBean = null;
        mSiteBean = null;
    }
}
