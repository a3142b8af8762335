/*
 * Binds promotion items into cart rows. Each row loads the image, shows the name, a price and an
 * optional unit suffix, and passes two kinds of tap to an AddPromoListener set after construction.
 * The add button's look and whether it responds both come from the purchaseFlag fixed at
 * construction, so every row of one adapter shares the same enabled state.
 */
package com.example.cyymall.ui.fragment.CartFragment.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.cart.PromoBean;
import com.example.cyymall.utils.CyyGlideUtil;
import com.example.cyymall.utils.DataUtils;

/**
 * 换购商品（促销分组里的 addPurchaseList），也用于购物车的凑单商品列表。每行有图片、名称、价格、单位和加购按钮；
 * purchaseFlag 为 1（已满足活动条件）时按钮可点，否则为灰色、点了没反应。
 */
public class ExChangeAdapter extends BaseQuickAdapter<PromoBean, BaseViewHolder> {
    /**
     * Fixed for the adapter's lifetime. Only the value 1 enables the add button; any other value
     * shows the disabled background.
     */
    private final int purchaseFlag;
    private AddPromoListener listener;

    public ExChangeAdapter(int purchaseFlag) {
        super(R.layout.item_cart_exchange);
        this.purchaseFlag = purchaseFlag;
    }

    public void setListener(AddPromoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PromoBean item) {
        CyyGlideUtil.loadImage(getContext(), item.getImgUrl(), holder.getView(R.id.ivPic));
        holder.setText(R.id.tvName, item.getSkuName());
        // 换购商品显示换购价；没有换购价（凑单商品）时显示售价
        double price = item.getExchangePrice() > 0 ? item.getExchangePrice() : item.getSalePrice();
        holder.setText(R.id.tvPrice, getContext().getString(R.string.cart_price, DataUtils.formatDoubleRemoveZero(price)));
        // A null unit leaves the field blank rather than showing "/null".
        holder.setText(R.id.tvUnit, item.getSkuSaleUnit() == null ? "" : "/" + item.getSkuSaleUnit());
        boolean canAdd = purchaseFlag == 1;
        holder.setBackgroundResource(R.id.tvAdd, canAdd ? R.drawable.commodity_go_shop_bg : R.drawable.cart_add_disable_bg);
        // The listener is read at tap time, so setListener may come after rows are bound. A
        // disabled button still takes the tap but does nothing with it.
        holder.getView(R.id.tvAdd).setOnClickListener(v -> {
            if (canAdd && listener != null) {
                listener.addStoreClick(item);
            }
        });
        // Row taps are reported whatever purchaseFlag is.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    public interface AddPromoListener {
        void addStoreClick(PromoBean promoBean);

        void onItemClick(PromoBean promoBean);
    }
}
