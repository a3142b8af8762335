/*
 * Inflates or wraps the activity_main layout and exposes its views as typed fields, so callers do
 * not repeat id lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds the bottom navigator and the view pager by id, wraps the filter panel in its own
 * LayoutFilterPanelBinding, and reuses the root itself as llMain. If a required view is absent,
 * bind throws a NullPointerException that names the first missing id.
 */
package com.example.cyymall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyy.cyymall.ui.custom_view.CyyBottomNavigationView;
import com.example.cyymall.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CyyBottomNavigationView bottomNavigator;

  /**
   * This holds a nested binding rather than a view, so the panel's own children are reached
   * through it.
   */
  @NonNull
  public final LayoutFilterPanelBinding layoutFilterPanel;

  /**
   * This is the same object as rootView, because bind casts the root rather than searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout llMain;

  @NonNull
  public final ViewPager2 viewPage;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CyyBottomNavigationView bottomNavigator,
      @NonNull LayoutFilterPanelBinding layoutFilterPanel, @NonNull ConstraintLayout llMain,
      @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.bottomNavigator = bottomNavigator;
    this.layoutFilterPanel = layoutFilterPanel;
    this.llMain = llMain;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent turns the layout root's width and height attributes into
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, so the parent only supplies layout parameters.
    // With true, inflate would return the parent instead of the new root that bind needs.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // This line is reached only when attachToParent is true, so that case needs a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error names it.
    int id;
    missingId: {
      id = R.id.bottomNavigator;
      CyyBottomNavigationView bottomNavigator = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigator == null) {
        break missingId;
      }

      id = R.id.layoutFilterPanel;
      View layoutFilterPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilterPanel == null) {
        break missingId;
      }
      LayoutFilterPanelBinding binding_layoutFilterPanel = LayoutFilterPanelBinding.bind(layoutFilterPanel);

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, before
      // any missing-view error for the view pager.
      ConstraintLayout llMain = (ConstraintLayout) rootView;

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigator,
          binding_layoutFilterPanel, llMain, viewPage);
    }
    // getResourceName turns the id still held at the break into its full name, ending in id/ and
    // the view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
