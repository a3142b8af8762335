/*
 * Binds each cart line and turns row taps into AddAndReduceListener calls. Every bind sets new
 * click and editor listeners that capture that row's PromoBean, so a recycled row never acts on
 * its previous item. Selecting and typing a number change the PromoBean first and then notify the
 * listener. Add, reduce, delete and item clicks pass the line on unchanged. When no listener is
 * set, taps do nothing and a typed number is reset.
 */
package com.example.cyymall.ui.fragment.CartFragment.adapter;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.cart.PromoBean;
import com.example.cyymall.utils.CyyGlideUtil;
import com.example.cyymall.utils.DataUtils;

/**
 * 促销分组里的购物车商品。每行：勾选框、图片、名称、价格/单位、数量 - 输入框 +。
 * 状态不是 normal 的行（下架 off.sell / 售罄 off.stock）显示状态标签，不能勾选，数量框换成"删除"。
 * 数量的改动只交给监听者：输入框按完成时先把输入的数量写进该行再调 changeNum。
 */
public class CartStoreAdapter extends BaseQuickAdapter<PromoBean, BaseViewHolder> {
    /**
     * Optional; every tap checks it for null before calling.
     */
    private AddAndReduceListener listener;

    public CartStoreAdapter() {
        super(R.layout.item_cart_store);
    }

    public void setAddAndReduceListener(AddAndReduceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PromoBean item) {
        // A null status counts as normal, the same rule CartFragment uses for the total.
        boolean normal = item.getStatus() == null || "normal".equals(item.getStatus());
        CyyGlideUtil.loadImage(getContext(), item.getImgUrl(), holder.getView(R.id.ivPic));
        holder.setText(R.id.tvName, item.getSkuName());
        holder.setText(R.id.tvPrice, getContext().getString(R.string.cart_price, DataUtils.formatDoubleRemoveZero(item.getSalePrice())));
        holder.setText(R.id.tvUnit, item.getSkuSaleUnit() == null ? "" : "/" + item.getSkuSaleUnit());
        // A non-normal line always shows the unselected icon, dimmed to 0.3, even if its
        // selectFlag is true.
        holder.setImageResource(R.id.ivSelect, normal && item.getSelectFlag() ? R.mipmap.ic_cart_selected : R.mipmap.login_dis_agree);
        holder.getView(R.id.ivSelect).setAlpha(normal ? 1f : 0.3f);
        // setGone(view, true) hides the view. A normal line hides the status label and delete
        // text; other lines hide the quantity box. Example: off.stock shows the out-of-stock
        // label, and any other non-normal status shows the off-sell label.
        holder.setGone(R.id.tvStatus, normal);
        holder.setText(R.id.tvStatus, "off.stock".equals(item.getStatus()) ? R.string.cart_off_stock : R.string.cart_off_sell);
        holder.setGone(R.id.llNum, !normal);
        holder.setGone(R.id.tvDelete, normal);

        EditText etNum = holder.getView(R.id.etNum);
        etNum.setText(String.valueOf(item.getSkuQty()));
        // Only the IME done action is handled. Returning false lets the default handling continue,
        // such as closing the keyboard.
        etNum.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            v.clearFocus();
            int num;
            try {
                // Text that cannot be parsed keeps the old quantity, so the box is reset to it.
                num = Integer.parseInt(v.getText().toString().trim());
            } catch (NumberFormatException e) {
                num = item.getSkuQty();
            }
            // Only a changed number is written and sent; an equal number, or no listener, resets
            // the text to the stored quantity.
            if (num != item.getSkuQty() && listener != null) {
                item.setSkuQty(num);
                listener.changeNum(item);
            } else {
                v.setText(String.valueOf(item.getSkuQty()));
            }
            return false;
        });

        holder.getView(R.id.ivSelect).setOnClickListener(v -> {
            // Taps on non-normal lines are ignored, so they cannot be selected.
            if (normal && listener != null) {
                item.setSelectFlag(!item.getSelectFlag());
                listener.selectStore(item);
            }
        });
        holder.getView(R.id.tvReduce).setOnClickListener(v -> {
            if (listener != null) {
                listener.reduceStore(item);
            }
        });
        holder.getView(R.id.tvAdd).setOnClickListener(v -> {
            if (listener != null) {
                listener.addStore(item);
            }
        });
        holder.getView(R.id.tvDelete).setOnClickListener(v -> {
            if (listener != null) {
                listener.deleteStore(item);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    public interface AddAndReduceListener {
        void addStore(PromoBean promoBean);

        void reduceStore(PromoBean promoBean);

        void changeNum(PromoBean promoBean);

        void onItemClick(PromoBean promoBean);

        void deleteStore(PromoBean promoBean);

        void selectStore(PromoBean promoBean);
    }
}
