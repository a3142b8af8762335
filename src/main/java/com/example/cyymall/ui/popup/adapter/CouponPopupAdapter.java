/*
 * Binds each CouponBean to one coupon card in a BaseQuickAdapter list, filling the threshold,
 * expiry, face value, scope, detail rows and reason from the bean and its batch data. Each choice
 * in convert either sets or hides its view in both branches, so a recycled row does not keep an
 * earlier coupon's text or visibility. A row's expanded state lives on the bean's select flag:
 * tapping the detail area flips it and rebinds that position. The use and order buttons forward to
 * the listener from setListener, and setType picks the active or grey colour scheme applied at the
 * end of each bind.
 */
package com.example.cyymall.ui.popup.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.coupon.CouponBean;
import com.example.cyymall.nets.responseBean.coupon.CouponSkuCommodityBean;
import com.example.cyymall.utils.CyyColorUtil;
import com.example.cyymall.utils.DataUtils;

import java.util.List;

public class CouponPopupAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    public void setListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    /**
     * "1" selects the active colours in convert; any other value, including null before setType is
     * called, selects the grey scheme.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * When null, taps on the use and order buttons do nothing.
     */
    private OnUserClickListener listener;

    /**
     * convert looks up ids such as tvPrice, llDetail and tvUser in whichever layout is given, so a
     * layoutId passed to the other constructor needs the same ids.
     */
    public CouponPopupAdapter() {
        this(R.layout.item_coupon_poupon);
    }

    public CouponPopupAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponBean itemData) {
        // Read once per bind and captured by the detail click below, which uses it to refresh this
        // row.
        int pos = getItemPosition(itemData);
        // getBatchVo and its skuModel and storeModel are used without null checks throughout
        // convert, so they must be present. An empty or "none" threshold type shows the 0.01 yuan
        // minimum, "item.amount" shows the amount with trailing zeros removed by DataUtils, and
        // any other type shows the raw amount as an item count.
        if (TextUtils.isEmpty(itemData.getBatchVo().getThresholdType())) {
            holder.setText(R.id.tvName, "满0.01元可用");
        }else {
            if ("item.amount".equals(itemData.getBatchVo().getThresholdType())){
                holder.setText(R.id.tvName,"满"+ DataUtils.formatDoubleRemoveZero(itemData.getBatchVo().getThresholdAmount()) +"元可用");
            }else if ("none".equals(itemData.getBatchVo().getThresholdType())){
                holder.setText(R.id.tvName,"满0.01元可用");
            }else {
                holder.setText(R.id.tvName,"满"+itemData.getBatchVo().getThresholdAmount()+ "件可用");
            }
        }
        // Values of 10 characters or more are shown, cut to their first 10 characters (the date).
        // A shorter or empty value clears tvContent.
        if (!TextUtils.isEmpty(itemData.getUseTimeEnd()) && itemData.getUseTimeEnd().length() >= 10)
            holder.setText(R.id.tvContent, "有效期至" + itemData.getUseTimeEnd().substring(0, 10));
        else
            holder.setText(R.id.tvContent, "");
        // Cleared first because the price is built with append calls below.
        TextView tv = holder.getView(R.id.tvPrice);
        tv.setText("");
        String text = itemData.getBatchVo().getParValue() + "";
        // Drops a trailing fraction: a par value of 5.0 prints as "5.0", ends in 0, and is
        // appended as 5, while 5.5 is appended unchanged.
        if (text.endsWith("0")) {
            try {
                tv.append((int) itemData.getBatchVo().getParValue() + "");
            } catch (Exception e) {
                tv.append(itemData.getBatchVo().getParValue() + "");
            }
        } else {
            tv.append(itemData.getBatchVo().getParValue() + "");
        }
        // A "reduce" coupon gets the yuan unit and a "discount" coupon the discount unit, both at
        // 20dp since the span's second argument is true; any other mold gets no unit.
        if ("reduce".equals(itemData.getBatchVo().getMold())) {
            SpannableString spannableString = new SpannableString("元");
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(20, true);
            spannableString.setSpan(ass, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv.append(spannableString);
        } else if ("discount".equals(itemData.getBatchVo().getMold())){
            SpannableString spannableString = new SpannableString("折");
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(20, true);
            spannableString.setSpan(ass, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv.append(spannableString);
        }
        //包邮
        if (itemData.getBatchVo().getParValue() == 0 && itemData.getBatchVo().getFreeFareFlag() == 1) {
            tv.setText("包邮");
        }

        // The same "all" test on skuModel decides what the use button does below.
        if ("all".equals(itemData.getBatchVo().getSkuModel().getType())) {
            holder.setText(R.id.tvType, "全场商品使用");
        } else {
            holder.setText(R.id.tvType, "指定商品使用");
        }
        //优惠限额
        if (itemData.getBatchVo().getDiscountCeiling() > 0) {
            holder.setGone(R.id.tv1, false);
            holder.setText(R.id.tv1, "优惠限额：最高优惠" + itemData.getBatchVo().getDiscountCeiling() + "元");
        } else {
            holder.setGone(R.id.tv1, true);
        }
        //0：不可与促销活动叠加使用 其他：可叠加使用
        if (itemData.getBatchVo().getComposition() == 0) {
            holder.setText(R.id.tv2, "优惠券叠加：不可与促销活动叠加使用");
        } else {
            holder.setText(R.id.tv2, "优惠券叠加：可与促销活动叠加使用");
        }
        //优惠券编码
        holder.setText(R.id.tv3, "优惠券编码：" + itemData.getCouponNo());
        //是否免邮费 0：不免运费   1：免运费
        if (itemData.getBatchVo().getFreeFareFlag() == 0) {
            holder.setGone(R.id.tv4, true);
        } else {
            holder.setGone(R.id.tv4, false);
            holder.setText(R.id.tv4, "运费减免：使用该券可减免订单运费金额");
        }
        // tv5 shows the period only when both begin and end times are non-empty, else it is cleared.
        if (!TextUtils.isEmpty(itemData.getUseTimeBegin()) && !TextUtils.isEmpty(itemData.getUseTimeEnd())) {
            holder.setText(R.id.tv5, "有效期：" + itemData.getUseTimeBegin() + "~" + itemData.getUseTimeEnd());
        } else {
            holder.setText(R.id.tv5, "");
        }
        // Other store models show the names that DataUtils.getSiteName builds from the store list.
        if ("all".equals(itemData.getBatchVo().getStoreModel().getType())) {
            holder.setText(R.id.tv6, "参与站点：全部站点可用");
        } else {
            holder.setText(R.id.tv6, "参与站点：" + DataUtils.getSiteName(itemData.getBatchVo().getStoreModel().getStoreList()));
        }
        // A selected row shows llDes with the up arrow; an unselected one hides it and shows the
        // down arrow.
        if (itemData.isSelect()) {
            holder.setGone(R.id.llDes, false);
            holder.setImageResource(R.id.ivImg, R.mipmap.yh_up);
        } else {
            holder.setGone(R.id.llDes, true);
            holder.setImageResource(R.id.ivImg, R.mipmap.yh_down);
        }
        // The flag is stored on the bean, so the expanded state survives recycling;
        // notifyItemChanged makes convert run again for this row.
        holder.getView(R.id.llDetail).setOnClickListener(v -> {
            itemData.setSelect(!itemData.isSelect());
            notifyItemChanged(pos);
        });
        // A store-wide coupon calls onUser; any other passes its sku list to Search.
        holder.getView(R.id.tvUser).setOnClickListener(v -> {
            if (listener != null){
                if ("all".equals(itemData.getBatchVo().getSkuModel().getType())){
                    listener.onUser();
                }else {
                    listener.Search(itemData.getBatchVo().getSkuModel().getSkuList());
                }

            }
        });
        // The order number is passed as it is, with no check for null or empty.
        holder.getView(R.id.tvOrderDetail).setOnClickListener(v -> {
            if (listener != null){
                listener.intoOrder(itemData.getOrderNo());
            }
        });
        // Sets colours and backgrounds in both branches so a reused row never keeps the other
        // scheme.
        if ("1".equals(type)) {
            holder.setTextColor(R.id.tvPrice, CyyColorUtil.getColor(R.color.subscript));
            holder.setTextColor(R.id.tvType, CyyColorUtil.getColor(R.color.subscript));
            holder.setTextColor(R.id.tvName, CyyColorUtil.getColor(R.color.W1));
            holder.setTextColor(R.id.tvContent, CyyColorUtil.getColor(R.color.Primary_FC_FE3132));
            holder.setBackgroundResource(R.id.tvType, R.drawable.coupon_text_bg);
            holder.setBackgroundResource(R.id.clCoupon, R.drawable.coupon_launch_bg);
        } else {
            holder.setTextColor(R.id.tvPrice, CyyColorUtil.getColor(R.color.W6));
            holder.setTextColor(R.id.tvType, CyyColorUtil.getColor(R.color.W6));
            holder.setTextColor(R.id.tvName, CyyColorUtil.getColor(R.color.W4));
            holder.setTextColor(R.id.tvContent, CyyColorUtil.getColor(R.color.W4));
            holder.setBackgroundResource(R.id.tvType, R.drawable.coupon_text_overdue_bg);
            holder.setBackgroundResource(R.id.clCoupon, R.drawable.coupon_gray_bg);
        }

        // The reason row is shown only for a non-empty reason.
        if (TextUtils.isEmpty(itemData.getReason())) {
            holder.setGone(R.id.tvReason, true);
        } else {
            holder.setGone(R.id.tvReason, false);
            holder.setText(R.id.tvReason, itemData.getReason());
        }

    }

    /**
     * Callbacks for a row's buttons; each fires only when a listener has been set.
     */
    public interface OnUserClickListener {
        void onUser();

        void Search(List<CouponSkuCommodityBean> skuList);

        void intoOrder(String orderNo);
    }

}
