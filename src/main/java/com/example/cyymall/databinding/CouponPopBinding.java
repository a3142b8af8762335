/*
 * Inflates or wraps the coupon_pop layout and exposes nine child views as typed fields under a
 * FrameLayout root. inflate builds the tree without attaching it, optionally adds it to a parent,
 * and passes the root to bind. bind finds each child by id in a fixed order and builds the binding
 * only when all are present. The first absent view ends the search with a NullPointerException
 * that names its id.
 */
package com.example.cyymall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cyymall.R;

public final class CouponPopBinding implements ViewBinding {
  /**
   * This root is a FrameLayout, unlike the ConstraintLayout roots of the other bindings, and
   * getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llCoupon1;

  @NonNull
  public final LinearLayout llCoupon2;

  @NonNull
  public final RecyclerView rvCoupon1;

  @NonNull
  public final RecyclerView rvCoupon2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitleNum1;

  @NonNull
  public final TextView tvTitleNum2;

  private CouponPopBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llCoupon1, @NonNull LinearLayout llCoupon2,
      @NonNull RecyclerView rvCoupon1, @NonNull RecyclerView rvCoupon2, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitleNum1, @NonNull TextView tvTitleNum2) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llCoupon1 = llCoupon1;
    this.llCoupon2 = llCoupon2;
    this.rvCoupon1 = rvCoupon1;
    this.rvCoupon2 = rvCoupon2;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitleNum1 = tvTitleNum1;
    this.tvTitleNum2 = tvTitleNum2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponPopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the new root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.coupon_pop, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponPopBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error names it.
    int id;
    // Worked trace: if ivClose and llCoupon1 are found but llCoupon2 is not, id holds
    // R.id.llCoupon2 at the break. The message then names llCoupon2, and the remaining lookups
    // never run.
    missingId: {
      // Each step sets id before searching, so a null result always leaves id pointing at the view
      // that was not found.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llCoupon1;
      LinearLayout llCoupon1 = ViewBindings.findChildViewById(rootView, id);
      if (llCoupon1 == null) {
        break missingId;
      }

      id = R.id.llCoupon2;
      LinearLayout llCoupon2 = ViewBindings.findChildViewById(rootView, id);
      if (llCoupon2 == null) {
        break missingId;
      }

      id = R.id.rvCoupon1;
      RecyclerView rvCoupon1 = ViewBindings.findChildViewById(rootView, id);
      if (rvCoupon1 == null) {
        break missingId;
      }

      id = R.id.rvCoupon2;
      RecyclerView rvCoupon2 = ViewBindings.findChildViewById(rootView, id);
      if (rvCoupon2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitleNum1;
      TextView tvTitleNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNum1 == null) {
        break missingId;
      }

      id = R.id.tvTitleNum2;
      TextView tvTitleNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNum2 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child has been found. A root of another
      // type throws ClassCastException here.
      return new CouponPopBinding((FrameLayout) rootView, ivClose, llCoupon1, llCoupon2, rvCoupon1,
          rvCoupon2, tvTitle, tvTitle1, tvTitleNum1, tvTitleNum2);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
