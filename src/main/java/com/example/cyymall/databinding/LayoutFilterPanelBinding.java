/*
 * Holds typed references to the views of the filter panel layout: the root constraint layout, a
 * content area, a recycler list, a stock row with an image and a custom text view, and a bottom
 * row with reset and confirm text views. A binding comes from inflate, which inflates the layout
 * and passes its root to bind, or from bind called directly on an existing view. bind looks up
 * each child by id and throws NullPointerException naming the first id it cannot find. Every field
 * is set once in the private constructor and never reassigned.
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

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; once bind returns,
 * every public field is final and non-null.
 */
public final class LayoutFilterPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final ConstraintLayout clFilterContent;

  @NonNull
  public final ImageView ivStock;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root instead of
   * searching for a child id.
   */
  @NonNull
  public final ConstraintLayout layoutFilterPanel;

  @NonNull
  public final LinearLayout llFilterBottom;

  @NonNull
  public final LinearLayout llStock;

  @NonNull
  public final RecyclerView rvFilterList;

  @NonNull
  public final CyyTextView tvStock;

  private LayoutFilterPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm,
      @NonNull TextView btnReset, @NonNull ConstraintLayout clFilterContent,
      @NonNull ImageView ivStock, @NonNull ConstraintLayout layoutFilterPanel,
      @NonNull LinearLayout llFilterBottom, @NonNull LinearLayout llStock,
      @NonNull RecyclerView rvFilterList, @NonNull CyyTextView tvStock) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnReset = btnReset;
    this.clFilterContent = clFilterContent;
    this.ivStock = ivStock;
    this.layoutFilterPanel = layoutFilterPanel;
    this.llFilterBottom = llFilterBottom;
    this.llStock = llStock;
    this.rvFilterList = rvFilterList;
    this.tvStock = tvStock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards, so bind receives the
    // inflated layout itself; LayoutInflater would return the parent instead if asked to attach.
    View root = inflater.inflate(R.layout.layout_filter_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the id that failed
    // and the code after the block can report it.
    missingId: {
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

      id = R.id.clFilterContent;
      ConstraintLayout clFilterContent = ViewBindings.findChildViewById(rootView, id);
      if (clFilterContent == null) {
        break missingId;
      }

      id = R.id.ivStock;
      ImageView ivStock = ViewBindings.findChildViewById(rootView, id);
      if (ivStock == null) {
        break missingId;
      }

      // Takes the root itself by cast rather than by lookup, so a root view that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout layoutFilterPanel = (ConstraintLayout) rootView;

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

      id = R.id.rvFilterList;
      RecyclerView rvFilterList = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterList == null) {
        break missingId;
      }

      id = R.id.tvStock;
      CyyTextView tvStock = ViewBindings.findChildViewById(rootView, id);
      if (tvStock == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the root is cast again for the private
      // rootView field.
      return new LayoutFilterPanelBinding((ConstraintLayout) rootView, btnConfirm, btnReset,
          clFilterContent, ivStock, layoutFilterPanel, llFilterBottom, llStock, rvFilterList,
          tvStock);
    }
    // getResourceName returns the full package:type/name form of the failed id, so a missing
    // rvFilterList is reported under its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
