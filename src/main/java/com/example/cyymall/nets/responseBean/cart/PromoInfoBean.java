/*
 * Holds read-only promotion details for one cart group. Only the add-purchase list has a null
 * guard, and it is created on first read and stored so that additions persist.
 */
package com.example.cyymall.nets.responseBean.cart;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组购物车商品参加的促销活动。promoTag 如“满减”，promoMSg 为活动进度文案（如“再买1件，可减1元”），
 * addPurchaseList 为可换购的商品（exchangePrice 为换购价），purchaseFlag 为 1 时已满足条件、可以换购，0 时还不能。
 * promotionCode 用来查参加活动的商品（凑单）。
 */
public class PromoInfoBean {
    private String promotionCode;
    private String promoTag;
    private String promoMSg;
    /**
     * This field is kept as a raw int, and the getter does no mapping, so callers compare it with
     * 1 or 0 themselves.
     */
    private int purchaseFlag;
    private List<PromoBean> addPurchaseList;

    public String getPromotionCode() {
        return promotionCode;
    }

    public String getPromoTag() {
        return promoTag;
    }

    public String getPromoMSg() {
        return promoMSg;
    }

    public int getPurchaseFlag() {
        return purchaseFlag;
    }

    /**
     * 从不返回 null：没有换购商品时返回一个空的可变列表（并保存）。
     */
    public List<PromoBean> getAddPurchaseList() {
        if (addPurchaseList == null) {
            addPurchaseList = new ArrayList<>();
        }
        return addPurchaseList;
    }
}
