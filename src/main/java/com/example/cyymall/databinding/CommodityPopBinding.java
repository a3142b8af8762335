/*
 * Inflates or wraps the commodity_pop layout and exposes fifteen child views as typed fields under
 * a ConstraintLayout root. These include a SwipeRecyclerView and a SmartRefreshLayout from
 * third-party libraries. inflate creates the tree detached, attaches it to the parent only on
 * request, and passes the root to bind. bind resolves every child by id in declaration order and
 * returns a binding only when none is missing. Otherwise it throws a NullPointerException whose
 * message names the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cyymall.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class CommodityPopBinding implements ViewBinding {
  /**
   * getRoot returns this field, the top ConstraintLayout of the inflated or bound tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPrice;

  @NonNull
  public final ImageView ivSale;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LinearLayout llSale;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llTopSelected;

  /**
   * Declared as SwipeRecyclerView, so the view in the layout under this id must be that class or a
   * subclass. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SwipeRecyclerView rvCommodity;

  @NonNull
  public final RecyclerView rvTop;

  /**
   * Declared as SmartRefreshLayout, so the same type rule applies here as for rvCommodity.
   */
  @NonNull
  public final SmartRefreshLayout srlStore;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReSet;

  @NonNull
  public final TextView tvTitle;

  private CommodityPopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivPrice, @NonNull ImageView ivSale, @NonNull LinearLayout llPrice,
      @NonNull LinearLayout llSale, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout llTopSelected, @NonNull SwipeRecyclerView rvCommodity,
      @NonNull RecyclerView rvTop, @NonNull SmartRefreshLayout srlStore, @NonNull TextView tvAll,
      @NonNull TextView tvFilter, @NonNull TextView tvName, @NonNull TextView tvReSet,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivPrice = ivPrice;
    this.ivSale = ivSale;
    this.llPrice = llPrice;
    this.llSale = llSale;
    this.llTitle = llTitle;
    this.llTopSelected = llTopSelected;
    this.rvCommodity = rvCommodity;
    this.rvTop = rvTop;
    this.srlStore = srlStore;
    this.tvAll = tvAll;
    this.tvFilter = tvFilter;
    this.tvName = tvName;
    this.tvReSet = tvReSet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommodityPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommodityPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root instead of the parent. Attaching, if wanted,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.commodity_pop, parent, false);
    if (attachToParent) {
      // addView runs only when attachToParent is true, and it dereferences parent, which must then
      // be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommodityPopBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error names it.
    int id;
    // Worked trace: if only tvReSet and tvTitle are missing, the break happens with id set to
    // R.id.tvReSet, because that view is searched first. The message names tvReSet, and tvTitle
    // goes unreported until the first problem is resolved.
    missingId: {
      // Setting id before each search keeps it equal to the view being looked for when a null
      // result breaks out of the block.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPrice;
      ImageView ivPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivPrice == null) {
        break missingId;
      }

      id = R.id.ivSale;
      ImageView ivSale = ViewBindings.findChildViewById(rootView, id);
      if (ivSale == null) {
        break missingId;
      }

      id = R.id.llPrice;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.llSale;
      LinearLayout llSale = ViewBindings.findChildViewById(rootView, id);
      if (llSale == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.llTopSelected;
      LinearLayout llTopSelected = ViewBindings.findChildViewById(rootView, id);
      if (llTopSelected == null) {
        break missingId;
      }

      id = R.id.rvCommodity;
      // The generic lookup takes its type from this declaration, so a plain RecyclerView under
      // this id throws ClassCastException instead of the missing-view error.
      SwipeRecyclerView rvCommodity = ViewBindings.findChildViewById(rootView, id);
      if (rvCommodity == null) {
        break missingId;
      }

      id = R.id.rvTop;
      RecyclerView rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      id = R.id.srlStore;
      SmartRefreshLayout srlStore = ViewBindings.findChildViewById(rootView, id);
      if (srlStore == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvReSet;
      TextView tvReSet = ViewBindings.findChildViewById(rootView, id);
      if (tvReSet == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all fifteen lookups succeed. A differently
      // typed root throws ClassCastException here.
      return new CommodityPopBinding((ConstraintLayout) rootView, ivClose, ivPrice, ivSale, llPrice,
          llSale, llTitle, llTopSelected, rvCommodity, rvTop, srlStore, tvAll, tvFilter, tvName,
          tvReSet, tvTitle);
    }
    // The id left by the failing lookup is converted to its resource name, so the message shows a
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
