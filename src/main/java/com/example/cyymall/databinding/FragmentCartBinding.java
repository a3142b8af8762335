/*
 * Keeps direct references to the cart screen's views so callers don't have to look them up again.
 * inflate() builds the view tree from R.layout.fragment_cart, attaches it to the parent if asked,
 * and hands the root to bind(). bind() looks up 22 child views by id in a fixed order and passes
 * them, with the root, to the private constructor. The first lookup that returns null stops the
 * search and becomes a NullPointerException naming that id, so a binding exists only when every
 * view was found. The root must be a LinearLayout, because bind() casts it.
 */
package com.example.cyymall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cyymall.R;

/**
 * Binds the views of R.layout.fragment_cart (the cart tab). Every field is non-null because bind()
 * throws instead of building a binding with a missing view.
 */
public final class FragmentCartBinding implements ViewBinding {
  /**
   * The layout's root is private and exposed only through getRoot(), whose covariant return type
   * lets callers use it as a LinearLayout without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPromoClose;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llNoShop;

  @NonNull
  public final LinearLayout llPromoSku;

  @NonNull
  public final LinearLayout llReserve;

  @NonNull
  public final LinearLayout llSelectAll;

  @NonNull
  public final LinearLayout llTourist;

  @NonNull
  public final RecyclerView rvCart;

  @NonNull
  public final RecyclerView rvPromoSku;

  @NonNull
  public final TextView tvApplyShop;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvCouponNum;

  @NonNull
  public final TextView tvKeyTake;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvReserve;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvSiteName;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so instances come only from bind(), which passes only views it has found; the
   * parameter order matches the order bind() passes them.
   */
  private FragmentCartBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPromoClose,
      @NonNull ImageView ivSelectAll,
      @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llCoupon,
      @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llNoShop,
      @NonNull LinearLayout llPromoSku,
      @NonNull LinearLayout llReserve,
      @NonNull LinearLayout llSelectAll,
      @NonNull LinearLayout llTourist,
      @NonNull RecyclerView rvCart,
      @NonNull RecyclerView rvPromoSku,
      @NonNull TextView tvApplyShop,
      @NonNull TextView tvClear,
      @NonNull TextView tvCouponNum,
      @NonNull TextView tvKeyTake,
      @NonNull TextView tvLogin,
      @NonNull TextView tvReserve,
      @NonNull TextView tvRule,
      @NonNull TextView tvShopName,
      @NonNull TextView tvSiteName,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.ivPromoClose = ivPromoClose;
    this.ivSelectAll = ivSelectAll;
    this.llBottom = llBottom;
    this.llCoupon = llCoupon;
    this.llEmpty = llEmpty;
    this.llNoShop = llNoShop;
    this.llPromoSku = llPromoSku;
    this.llReserve = llReserve;
    this.llSelectAll = llSelectAll;
    this.llTourist = llTourist;
    this.rvCart = rvCart;
    this.rvPromoSku = rvPromoSku;
    this.tvApplyShop = tvApplyShop;
    this.tvClear = tvClear;
    this.tvCouponNum = tvCouponNum;
    this.tvKeyTake = tvKeyTake;
    this.tvLogin = tvLogin;
    this.tvReserve = tvReserve;
    this.tvRule = tvRule;
    this.tvShopName = tvShopName;
    this.tvSiteName = tvSiteName;
    this.tvTotal = tvTotal;
  }

  /**
   * Returns the same view that was given to bind(), so a host can hand it to setContentView or
   * return it from onCreateView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() gets the layout root; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    // When attachToParent is true, parent must be non-null for addView to succeed; root is
    // appended as parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the inflated root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so a break reports the one that is missing.
    int id;
    // This is a labeled block: each failed lookup breaks out to the throw below and skips the
    // constructor, and the block ends in a return, so the code after it runs only after a break.
    missingId: {
      id = R.id.ivPromoClose;
      // findChildViewById searches within rootView for the id, and null means no view under
      // rootView has it; each later lookup follows the same pattern.
      ImageView ivPromoClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoClose == null) {
        break missingId;
      }

      id = R.id.ivSelectAll;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llCoupon;
      LinearLayout llCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llCoupon == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llNoShop;
      LinearLayout llNoShop = ViewBindings.findChildViewById(rootView, id);
      if (llNoShop == null) {
        break missingId;
      }

      id = R.id.llPromoSku;
      LinearLayout llPromoSku = ViewBindings.findChildViewById(rootView, id);
      if (llPromoSku == null) {
        break missingId;
      }

      id = R.id.llReserve;
      LinearLayout llReserve = ViewBindings.findChildViewById(rootView, id);
      if (llReserve == null) {
        break missingId;
      }

      id = R.id.llSelectAll;
      LinearLayout llSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAll == null) {
        break missingId;
      }

      id = R.id.llTourist;
      LinearLayout llTourist = ViewBindings.findChildViewById(rootView, id);
      if (llTourist == null) {
        break missingId;
      }

      // The RecyclerViews are looked up like any other view; this binding sets no adapter or
      // layout manager on them.
      id = R.id.rvCart;
      RecyclerView rvCart = ViewBindings.findChildViewById(rootView, id);
      if (rvCart == null) {
        break missingId;
      }

      id = R.id.rvPromoSku;
      RecyclerView rvPromoSku = ViewBindings.findChildViewById(rootView, id);
      if (rvPromoSku == null) {
        break missingId;
      }

      id = R.id.tvApplyShop;
      TextView tvApplyShop = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyShop == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvCouponNum;
      TextView tvCouponNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponNum == null) {
        break missingId;
      }

      id = R.id.tvKeyTake;
      TextView tvKeyTake = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyTake == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvReserve;
      TextView tvReserve = ViewBindings.findChildViewById(rootView, id);
      if (tvReserve == null) {
        break missingId;
      }

      id = R.id.tvRule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tvSiteName;
      TextView tvSiteName = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteName == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reaching this line means all 22 lookups succeeded; the cast throws ClassCastException if
      // the given root is not a LinearLayout.
      return new FragmentCartBinding((LinearLayout) rootView, ivPromoClose, ivSelectAll, llBottom,
          llCoupon, llEmpty, llNoShop, llPromoSku, llReserve, llSelectAll, llTourist, rvCart,
          rvPromoSku, tvApplyShop, tvClear, tvCouponNum, tvKeyTake, tvLogin, tvReserve, tvRule,
          tvShopName, tvSiteName, tvTotal);
    }
    // id still holds the last id tried, which is the missing one. getResourceName turns it into
    // package:id/entry form, so if only tvTotal were absent the name would end in id/tvTotal.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw matches the @NonNull fields: the caller gets a failure rather than a binding with
    // a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
