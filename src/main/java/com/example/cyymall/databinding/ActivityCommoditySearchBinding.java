/*
 * Holds typed references to the views of activity_commodity_search, each found by id under the
 * root view. bind() stores each id in a local before looking it up and leaves the labelled block
 * at the first null; the code after the block turns that id into its resource name and throws. The
 * included filter panel is handled by LayoutFilterPanelBinding, which binds its own views. Both
 * inflate overloads inflate without attaching, attach by hand when asked, and end in bind(), so
 * every instance passes the same checks.
 */
package com.example.cyymall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cyymall.R;
import com.example.cyymall.ui.custom_view.FlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed references to the views of activity_commodity_search. Every field is final and non-null:
 * bind() throws instead of building a binding with a missing view.
 */
public final class ActivityCommoditySearchBinding implements ViewBinding {
  /**
   * bind() casts the root to this type only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clActivityLeft;

  @NonNull
  public final ConstraintLayout clActivityRight;

  @NonNull
  public final ConstraintLayout clBuy;

  @NonNull
  public final EditText etSearch;

  /**
   * Both FlowLayout fields use the app's own custom view class from the custom_view package.
   */
  @NonNull
  public final FlowLayout flHistory;

  @NonNull
  public final FlowLayout flHotSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDeleteHistory;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPrice;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivSale;

  /**
   * A binding, not a View; the included layout's root view is reached through its getRoot().
   */
  @NonNull
  public final LayoutFilterPanelBinding layoutFilterPanel;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llHot;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LinearLayout llSale;

  /**
   * A NestedScrollView in spite of the ll prefix, so LinearLayout methods are not available on it.
   */
  @NonNull
  public final NestedScrollView llSearchContent;

  @NonNull
  public final LinearLayout llStore;

  @NonNull
  public final LinearLayout llTopSelected;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvBuy;

  @NonNull
  public final RecyclerView rvListProductsLeft;

  @NonNull
  public final RecyclerView rvListProductsRight;

  @NonNull
  public final RecyclerView rvTop;

  /**
   * A SmartRefreshLayout from the scwang library, looked up the same way as the platform views.
   */
  @NonNull
  public final SmartRefreshLayout srlStore;

  /**
   * An ImageView in spite of the tv prefix; the same holds for tvActivityTitleRight.
   */
  @NonNull
  public final ImageView tvActivityTitleLeft;

  /**
   * Typed as ImageView, so text cannot be set on it.
   */
  @NonNull
  public final ImageView tvActivityTitleRight;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvCart;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvDeleteAll;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvMessageBadge;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvReSet;

  @NonNull
  public final TextView tvSearch;

  /**
   * Private, so instances come only from bind(), and every argument is a view that bind() has
   * already found.
   */
  private ActivityCommoditySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clActivityLeft, @NonNull ConstraintLayout clActivityRight,
      @NonNull ConstraintLayout clBuy, @NonNull EditText etSearch, @NonNull FlowLayout flHistory,
      @NonNull FlowLayout flHotSearch, @NonNull ImageView ivBack, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDeleteHistory, @NonNull ImageView ivMore, @NonNull ImageView ivPrice,
      @NonNull ImageView ivRefresh, @NonNull ImageView ivSale,
      @NonNull LayoutFilterPanelBinding layoutFilterPanel, @NonNull LinearLayout llHistory,
      @NonNull LinearLayout llHot, @NonNull LinearLayout llPrice, @NonNull LinearLayout llSale,
      @NonNull NestedScrollView llSearchContent, @NonNull LinearLayout llStore,
      @NonNull LinearLayout llTopSelected, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView rvBuy, @NonNull RecyclerView rvListProductsLeft,
      @NonNull RecyclerView rvListProductsRight, @NonNull RecyclerView rvTop,
      @NonNull SmartRefreshLayout srlStore, @NonNull ImageView tvActivityTitleLeft,
      @NonNull ImageView tvActivityTitleRight, @NonNull TextView tvAll, @NonNull TextView tvCart,
      @NonNull TextView tvComplete, @NonNull TextView tvDeleteAll, @NonNull TextView tvFilter,
      @NonNull TextView tvMessageBadge, @NonNull TextView tvMore, @NonNull TextView tvReSet,
      @NonNull TextView tvSearch) {
    // Each field is assigned once from its argument and never changed afterwards.
    this.rootView = rootView;
    this.clActivityLeft = clActivityLeft;
    this.clActivityRight = clActivityRight;
    this.clBuy = clBuy;
    this.etSearch = etSearch;
    this.flHistory = flHistory;
    this.flHotSearch = flHotSearch;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivDeleteHistory = ivDeleteHistory;
    this.ivMore = ivMore;
    this.ivPrice = ivPrice;
    this.ivRefresh = ivRefresh;
    this.ivSale = ivSale;
    this.layoutFilterPanel = layoutFilterPanel;
    this.llHistory = llHistory;
    this.llHot = llHot;
    this.llPrice = llPrice;
    this.llSale = llSale;
    this.llSearchContent = llSearchContent;
    this.llStore = llStore;
    this.llTopSelected = llTopSelected;
    this.recyclerView = recyclerView;
    this.rvBuy = rvBuy;
    this.rvListProductsLeft = rvListProductsLeft;
    this.rvListProductsRight = rvListProductsRight;
    this.rvTop = rvTop;
    this.srlStore = srlStore;
    this.tvActivityTitleLeft = tvActivityTitleLeft;
    this.tvActivityTitleRight = tvActivityTitleRight;
    this.tvAll = tvAll;
    this.tvCart = tvCart;
    this.tvComplete = tvComplete;
    this.tvDeleteAll = tvDeleteAll;
    this.tvFilter = tvFilter;
    this.tvMessageBadge = tvMessageBadge;
    this.tvMore = tvMore;
    this.tvReSet = tvReSet;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same view that was passed to bind(), typed as its root class.
    return rootView;
  }

  @NonNull
  public static ActivityCommoditySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutParams are not built from the layout attributes on the XML root; the
    // container the caller adds it to decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommoditySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind() needs. The parent,
    // if given, only supplies layout params; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_commodity_search, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    // Runs after the attach, so if bind() throws, the root has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast at the end throws ClassCastException after
   * all lookups have passed.
   */
  @NonNull
  public static ActivityCommoditySearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error names it.
    int id;
    // A labelled block rather than a loop: success returns from inside it, while any break falls
    // through to the throw that follows.
    missingId: {
      id = R.id.clActivityLeft;
      // findChildViewById searches below rootView, so an id placed on the root view itself is not
      // matched; it is generic, so a view with the right id but another class throws
      // ClassCastException at this assignment.
      ConstraintLayout clActivityLeft = ViewBindings.findChildViewById(rootView, id);
      if (clActivityLeft == null) {
        // Lookups run in the order written, so when several views are missing the error names the
        // first, e.g. with both etSearch and tvSearch missing it reports etSearch.
        break missingId;
      }

      id = R.id.clActivityRight;
      ConstraintLayout clActivityRight = ViewBindings.findChildViewById(rootView, id);
      if (clActivityRight == null) {
        break missingId;
      }

      id = R.id.clBuy;
      ConstraintLayout clBuy = ViewBindings.findChildViewById(rootView, id);
      if (clBuy == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.flHistory;
      FlowLayout flHistory = ViewBindings.findChildViewById(rootView, id);
      if (flHistory == null) {
        break missingId;
      }

      id = R.id.flHotSearch;
      FlowLayout flHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (flHotSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivDeleteHistory;
      ImageView ivDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteHistory == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivPrice;
      ImageView ivPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivPrice == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ivSale;
      ImageView ivSale = ViewBindings.findChildViewById(rootView, id);
      if (ivSale == null) {
        break missingId;
      }

      id = R.id.layoutFilterPanel;
      // Looked up as a plain View because its typed children are reached through the panel's own
      // binding.
      View layoutFilterPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilterPanel == null) {
        break missingId;
      }
      // The included panel is bound by its own binding, which throws its own error for any view
      // missing inside the panel.
      LayoutFilterPanelBinding binding_layoutFilterPanel = LayoutFilterPanelBinding.bind(layoutFilterPanel);

      // The panel's binding is built before the remaining lookups, so an error from inside the
      // panel wins over a missing id further down.
      id = R.id.llHistory;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.llHot;
      LinearLayout llHot = ViewBindings.findChildViewById(rootView, id);
      if (llHot == null) {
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

      id = R.id.llSearchContent;
      NestedScrollView llSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContent == null) {
        break missingId;
      }

      id = R.id.llStore;
      LinearLayout llStore = ViewBindings.findChildViewById(rootView, id);
      if (llStore == null) {
        break missingId;
      }

      id = R.id.llTopSelected;
      LinearLayout llTopSelected = ViewBindings.findChildViewById(rootView, id);
      if (llTopSelected == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvBuy;
      RecyclerView rvBuy = ViewBindings.findChildViewById(rootView, id);
      if (rvBuy == null) {
        break missingId;
      }

      id = R.id.rvListProductsLeft;
      RecyclerView rvListProductsLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvListProductsLeft == null) {
        break missingId;
      }

      id = R.id.rvListProductsRight;
      RecyclerView rvListProductsRight = ViewBindings.findChildViewById(rootView, id);
      if (rvListProductsRight == null) {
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

      id = R.id.tvActivityTitleLeft;
      // Looked up as an ImageView to match its field type.
      ImageView tvActivityTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTitleLeft == null) {
        break missingId;
      }

      id = R.id.tvActivityTitleRight;
      ImageView tvActivityTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTitleRight == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvCart;
      TextView tvCart = ViewBindings.findChildViewById(rootView, id);
      if (tvCart == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tvDeleteAll;
      TextView tvDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAll == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvMessageBadge;
      TextView tvMessageBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBadge == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvReSet;
      TextView tvReSet = ViewBindings.findChildViewById(rootView, id);
      if (tvReSet == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the arguments follow the constructor's
      // parameter order.
      return new ActivityCommoditySearchBinding((ConstraintLayout) rootView, clActivityLeft,
          clActivityRight, clBuy, etSearch, flHistory, flHotSearch, ivBack, ivDelete,
          ivDeleteHistory, ivMore, ivPrice, ivRefresh, ivSale, binding_layoutFilterPanel, llHistory,
          llHot, llPrice, llSale, llSearchContent, llStore, llTopSelected, recyclerView, rvBuy,
          rvListProductsLeft, rvListProductsRight, rvTop, srlStore, tvActivityTitleLeft,
          tvActivityTitleRight, tvAll, tvCart, tvComplete, tvDeleteAll, tvFilter, tvMessageBadge,
          tvMore, tvReSet, tvSearch);
    }
    // Only a break leads here, so id holds the lookup that failed; getResourceName returns the
    // full package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with a message ending in the missing entry, such as
    // id/etSearch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
