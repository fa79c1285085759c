package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of the fragment_demo_special_functions layout: the exit button, the grid and the
 * toolbar.
 */
public final class FragmentDemoSpecialFunctionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton exitDemo;

  @NonNull
  public final GridView specialFunctionsGridview;

  @NonNull
  public final Toolbar toolbar;

  private FragmentDemoSpecialFunctionsBinding(@NonNull LinearLayout rootView,
      @NonNull ExtendedFloatingActionButton exitDemo, @NonNull GridView specialFunctionsGridview,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.exitDemo = exitDemo;
    this.specialFunctionsGridview = specialFunctionsGridview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoSpecialFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoSpecialFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind always receives the layout root; attaching, if asked, is done by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_demo_special_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the three views in order and throws with the name of the first missing one; no object is
   * made unless all are found.
   */
  @NonNull
  public static FragmentDemoSpecialFunctionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.exit_demo;
      ExtendedFloatingActionButton exitDemo = ViewBindings.findChildViewById(rootView, id);
      if (exitDemo == null) {
        break missingId;
      }

      id = R.id.special_functions_gridview;
      GridView specialFunctionsGridview = ViewBindings.findChildViewById(rootView, id);
      if (specialFunctionsGridview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentDemoSpecialFunctionsBinding((LinearLayout) rootView, exitDemo,
          specialFunctionsGridview, toolbar);
    }
    // Only reached through a break, so id holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
