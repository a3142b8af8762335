package com.example.cyymall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cyymall.R;

/**
 * Typed references to the views of activity_commodity: the included filter panel. Every field is non-null, because bind() throws instead of building a binding with
 * a missing view.
 */
public final class ActivityCommodityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutFilterPanelBinding layoutFilterPanel;

  private ActivityCommodityBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutFilterPanelBinding layoutFilterPanel) {
    this.rootView = rootView;
    this.layoutFilterPanel = layoutFilterPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommodityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommodityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind() needs. The parent,
    // if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_commodity, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityCommodityBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.layoutFilterPanel;
      View layoutFilterPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilterPanel == null) {
        break missingId;
      }
      // The included panel is bound by its own binding, which throws its own error for any view
      // missing inside the panel.
      LayoutFilterPanelBinding binding_layoutFilterPanel = LayoutFilterPanelBinding.bind(layoutFilterPanel);

      return new ActivityCommodityBinding((FrameLayout) rootView, binding_layoutFilterPanel);
    }
    // Reached only through a break. getResourceName gives the full "package:type/entry" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
