/*
 * Binds the item_commodity_no_data layout: a ConstraintLayout root holding two text views and an
 * image. inflate creates the tree and hands it to bind. bind finds the three children by id and
 * throws, naming the missing view, if any one is absent.
 */
package com.example.cyymall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cyymall.R;
import com.example.cyymall.ui.custom_view.CyyTextView;

public final class ItemCommodityNoDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CyyTextView btnRest;

  @NonNull
  public final CyyTextView emptyTip;

  @NonNull
  public final ImageView ivPic;

  /**
   * Reached only through bind, so all three references are non-null once constructed.
   */
  private ItemCommodityNoDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull CyyTextView btnRest, @NonNull CyyTextView emptyTip, @NonNull ImageView ivPic) {
    this.rootView = rootView;
    this.btnRest = btnRest;
    this.emptyTip = emptyTip;
    this.ivPic = ivPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommodityNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommodityNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params; the root is attached below if requested,
    // and a null parent with attach true throws at addView.
    View root = inflater.inflate(R.layout.item_commodity_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommodityNoDataBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnRest, emptyTip, ivPic. The first null breaks out, with id still
    // set to that view.
    missingId: {
      id = R.id.btnRest;
      CyyTextView btnRest = ViewBindings.findChildViewById(rootView, id);
      if (btnRest == null) {
        break missingId;
      }

      id = R.id.emptyTip;
      CyyTextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; the cast throws otherwise.
      return new ItemCommodityNoDataBinding((ConstraintLayout) rootView, btnRest, emptyTip, ivPic);
    }
    // Converts the failing id into a name such as package:id/ivPic so the thrown message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
