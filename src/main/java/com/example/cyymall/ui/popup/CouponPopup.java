/*
 * Shows a bottom sheet that lists the coupons passed in, split into an available section and an
 * unavailable section. Each section has its own adapter: one is set to type "1" and the other to
 * type "2" when the view is created. setData fills both adapters, writes each count and hides a
 * section whose list is null or empty, so it must run after onViewCreated. The sheet's height
 * stays between a quarter and three quarters of the screen.
 */
package com.example.cyymall.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.example.cyymall.R;
import com.example.cyymall.databinding.CouponPopBinding;
import com.example.cyymall.nets.responseBean.order.AllCouponBean;
import com.example.cyymall.ui.popup.adapter.CouponPopupAdapter;
import com.example.cyymall.utils.ListUtils;
import com.example.cyymall.utils.QuecScreenUtil;

import razerdp.basepopup.BasePopupWindow;

public class CouponPopup extends BasePopupWindow {
    private Context context;
    private CouponPopBinding mBinding;
    private CouponPopupAdapter availableAdapter;
    private CouponPopupAdapter unAvailableAdapter;

    public CouponPopup(Context context) {
        super(context);
        this.context = context;
        setMaxHeight(getMaxHeight());
        setMinHeight(getMinHeight());
        setContentView(R.layout.coupon_pop);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        mBinding = CouponPopBinding.bind(contentView);
        initAdapter();
        initListener();
    }

    private void initListener() {
        mBinding.ivClose.setOnClickListener(view -> {
            dismiss();
        });
    }

    private void initAdapter() {
        //可用优惠券adapter
        availableAdapter = new CouponPopupAdapter();
        // The same adapter class serves both sections; the type string passed here is the only
        // thing that differs between them.
        availableAdapter.setType("1");
        mBinding.rvCoupon1.setAdapter(availableAdapter);
        //不可用优惠券adapter
        unAvailableAdapter = new CouponPopupAdapter();
        unAvailableAdapter.setType("2");
        mBinding.rvCoupon2.setAdapter(unAvailableAdapter);
    }

    /**
     * A null bean returns at once and leaves the sections as they were. An empty section is hidden
     * without clearing its adapter.
     */
    public void setData(AllCouponBean allCouponBean) {
        if (allCouponBean == null) {
            return;
        }
        if (ListUtils.isNotEmpty(allCouponBean.getAvailableCouponList())) {
            availableAdapter.setList(allCouponBean.getAvailableCouponList());
            // The count is the list size followed by the suffix, so three coupons show as "3张".
            mBinding.tvTitleNum1.setText(allCouponBean.getAvailableCouponList().size() + "张");
            mBinding.llCoupon1.setVisibility(View.VISIBLE);
        } else {
            mBinding.llCoupon1.setVisibility(View.GONE);
        }
        if (ListUtils.isNotEmpty(allCouponBean.getUnAvailableCouponList())) {
            unAvailableAdapter.setList(allCouponBean.getUnAvailableCouponList());
            mBinding.tvTitleNum2.setText(allCouponBean.getUnAvailableCouponList().size() + "张");
            mBinding.llCoupon2.setVisibility(View.VISIBLE);
        } else {
            mBinding.llCoupon2.setVisibility(View.GONE);
        }
    }

    private int getMaxHeight() {
        // On a 2000 px screen this is 2000 * 3 / 4 = 1500 px.
        return QuecScreenUtil.getScreenHeight() * 3 / 4;
    }

    private int getMinHeight() {
        // On a 2000 px screen this is 500 px; integer division drops any remainder.
        return QuecScreenUtil.getScreenHeight() / 4;
    }
}
