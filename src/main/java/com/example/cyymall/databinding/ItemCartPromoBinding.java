/*
 * Binds the item_cart_promo layout, exposing its eight child views as typed final fields under a
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind looks up each child
 * by id in declaration order and either builds the binding or throws, naming the first id that was
 * not found.
 */
package com.example.cyymall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cyymall.R;
import com.example.cyymall.ui.custom_view.CyyTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ItemCartPromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCD;

  /**
   * A CyyTextView despite the ll prefix, so it carries text rather than acting as a container.
   */
  @NonNull
  public final CyyTextView llHg;

  @NonNull
  public final RelativeLayout rlExchange;

  @NonNull
  public final RecyclerView rvExchange;

  /**
   * A SwipeRecyclerView rather than a plain RecyclerView, unlike rvExchange beside it, so
   * swipe-specific calls are available only on this field.
   */
  @NonNull
  public final SwipeRecyclerView rvStore;

  @NonNull
  public final TextView tvHg;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvPromoName;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private ItemCartPromoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCD,
      @NonNull CyyTextView llHg, @NonNull RelativeLayout rlExchange,
      @NonNull RecyclerView rvExchange, @NonNull SwipeRecyclerView rvStore, @NonNull TextView tvHg,
      @NonNull TextView tvMsg, @NonNull TextView tvPromoName) {
    this.rootView = rootView;
    this.llCD = llCD;
    this.llHg = llHg;
    this.rlExchange = rlExchange;
    this.rvExchange = rvExchange;
    this.rvStore = rvStore;
    this.tvHg = tvHg;
    this.tvMsg = tvMsg;
    this.tvPromoName = tvPromoName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root stays the item's own LinearLayout; when used in a
    // list adapter, attachToParent would normally be false so the list does its own attaching.
    View root = inflater.inflate(R.layout.item_cart_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartPromoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, then breaks on null, so the error path below reports the first
    // absent view in field order.
    missingId: {
      id = R.id.llCD;
      LinearLayout llCD = ViewBindings.findChildViewById(rootView, id);
      if (llCD == null) {
        break missingId;
      }

      id = R.id.llHg;
      CyyTextView llHg = ViewBindings.findChildViewById(rootView, id);
      if (llHg == null) {
        break missingId;
      }

      id = R.id.rlExchange;
      RelativeLayout rlExchange = ViewBindings.findChildViewById(rootView, id);
      if (rlExchange == null) {
        break missingId;
      }

      id = R.id.rvExchange;
      RecyclerView rvExchange = ViewBindings.findChildViewById(rootView, id);
      if (rvExchange == null) {
        break missingId;
      }

      id = R.id.rvStore;
      SwipeRecyclerView rvStore = ViewBindings.findChildViewById(rootView, id);
      if (rvStore == null) {
        break missingId;
      }

      id = R.id.tvHg;
      TextView tvHg = ViewBindings.findChildViewById(rootView, id);
      if (tvHg == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvPromoName;
      TextView tvPromoName = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoName == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, otherwise a
      // ClassCastException is thrown here.
      return new ItemCartPromoBinding((LinearLayout) rootView, llCD, llHg, rlExchange, rvExchange,
          rvStore, tvHg, tvMsg, tvPromoName);
    }
    // Resolves the failing id to a name such as package:id/tvMsg for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
