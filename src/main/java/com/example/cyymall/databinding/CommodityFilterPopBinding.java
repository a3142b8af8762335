/*
 * Inflates or wraps the commodity_filter_pop layout and exposes its fifteen child views as typed
 * fields under a ConstraintLayout root. The short inflate overload delegates to the long one,
 * which inflates detached, optionally adds the root to a parent, and then calls bind. bind looks
 * up each child by id in a fixed order and builds the binding only when all of them are found. If
 * a child is absent, bind stops at the first one missing and throws a NullPointerException that
 * names it.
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
import com.example.cyymall.ui.custom_view.CyyTextView;

public final class CommodityFilterPopBinding implements ViewBinding {
  /**
   * The root is kept private and is reached only through getRoot, which returns the layout's top
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivStock;

  /**
   * line and line1 are held as plain View, so callers need a cast before using any widget-specific
   * method on them.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llFilterBottom;

  @NonNull
  public final LinearLayout llStock;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final RecyclerView rvTop;

  /**
   * tvStock is declared as the app's CyyTextView, so the view found for this id must be of that
   * type or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CyyTextView tvStock;

  @NonNull
  public final TextView tvTitle;

  private CommodityFilterPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottom, @NonNull TextView btnConfirm, @NonNull TextView btnReset,
      @NonNull LinearLayout content, @NonNull ImageView ivClose, @NonNull ImageView ivStock,
      @NonNull View line, @NonNull View line1, @NonNull LinearLayout llFilterBottom,
      @NonNull LinearLayout llStock, @NonNull RecyclerView rvGroup, @NonNull RecyclerView rvTag,
      @NonNull RecyclerView rvTop, @NonNull CyyTextView tvStock, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnConfirm = btnConfirm;
    this.btnReset = btnReset;
    this.content = content;
    this.ivClose = ivClose;
    this.ivStock = ivStock;
    this.line = line;
    this.line1 = line1;
    this.llFilterBottom = llFilterBottom;
    this.llStock = llStock;
    this.rvGroup = rvGroup;
    this.rvTag = rvTag;
    this.rvTop = rvTop;
    this.tvStock = tvStock;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommodityFilterPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommodityFilterPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so inflate returns the new root itself rather than the parent.
    // The parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.commodity_filter_pop, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true, because addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommodityFilterPopBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error names it.
    int id;
    // Worked trace: if bottom and btnConfirm are found but btnReset is not, id still holds
    // R.id.btnReset at the break. The message then names btnReset, even if later views such as
    // rvTag are also missing.
    missingId: {
      // Each lookup assigns id before searching. That order is what lets the code after the block
      // report exactly the view that failed.
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnReset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivStock;
      ImageView ivStock = ViewBindings.findChildViewById(rootView, id);
      if (ivStock == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.llFilterBottom;
      LinearLayout llFilterBottom = ViewBindings.findChildViewById(rootView, id);
      if (llFilterBottom == null) {
        break missingId;
      }

      id = R.id.llStock;
      LinearLayout llStock = ViewBindings.findChildViewById(rootView, id);
      if (llStock == null) {
        break missingId;
      }

      id = R.id.rvGroup;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.rvTag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.rvTop;
      RecyclerView rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      id = R.id.tvStock;
      // The generic lookup infers CyyTextView from this assignment, so a plain TextView under this
      // id fails here with ClassCastException rather than with the missing-view error.
      CyyTextView tvStock = ViewBindings.findChildViewById(rootView, id);
      if (tvStock == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child has been found. A root of
      // another type throws ClassCastException at this point.
      return new CommodityFilterPopBinding((ConstraintLayout) rootView, bottom, btnConfirm,
          btnReset, content, ivClose, ivStock, line, line1, llFilterBottom, llStock, rvGroup, rvTag,
          rvTop, tvStock, tvTitle);
    }
    // getResourceName converts the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
