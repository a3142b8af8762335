/*
 * Binds bought-before products into rows. It reuses StoreCommodityAdapter's image-address parsing
 * and joins a two-decimal minimum price with an optional unit in one text field. Only the buy icon
 * is wired, and it passes the item to a listener set after construction.
 */
package com.example.cyymall.ui.fragment.StoreFragment.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.commodity.CommodityBean;
import com.example.cyymall.utils.CyyGlideUtil;

import java.util.Locale;

/**
 * "我买过的"商品列表adapter：图片、名称、价格/单位、加购按钮
 */
public class BuyCommodityAdapter extends BaseQuickAdapter<CommodityBean, BaseViewHolder> {

    private BuyClickListener listener;

    public BuyCommodityAdapter() {
        super(R.layout.item_buy_commodity);
    }

    public void setListener(BuyClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommodityBean item) {
        CyyGlideUtil.loadCommodityImage(getContext(), StoreCommodityAdapter.getImageUrl(item.getImgUrl()), holder.getView(R.id.ivPic));
        holder.setText(R.id.tvName, item.getSpuName());
        // A null or empty unit adds nothing. For example, 3.5 with unit "box" gives ¥3.50/box, and
        // with no unit gives ¥3.50.
        String unit = TextUtils.isEmpty(item.getSkuSaleUnitName()) ? "" : "/" + item.getSkuSaleUnitName();
        holder.setText(R.id.tvPrice, String.format(Locale.CHINA, "¥%.2f", item.getPriceMin()) + unit);
        // The listener is read at tap time, so setting it after binding still works.
        holder.getView(R.id.ivBuy).setOnClickListener(v -> {
            if (listener != null) {
                listener.buyClick(item);
            }
        });
    }

    public interface BuyClickListener {
        void buyClick(CommodityBean bean);
    }
}
