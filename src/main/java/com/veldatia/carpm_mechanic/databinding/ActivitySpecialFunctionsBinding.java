package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of the special functions screen; bind fills all three fields or throws.
 */
public final class ActivitySpecialFunctionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonHomepage;

  @NonNull
  public final GridView specialFunctionsGridview;

  @NonNull
  public final ConstraintLayout specialFunctionsZeroLayout;

  private ActivitySpecialFunctionsBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonHomepage, @NonNull GridView specialFunctionsGridview,
      @NonNull ConstraintLayout specialFunctionsZeroLayout) {
    this.rootView = rootView;
    this.buttonHomepage = buttonHomepage;
    this.specialFunctionsGridview = specialFunctionsGridview;
    this.specialFunctionsZeroLayout = specialFunctionsZeroLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecialFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so binding happens before any attach; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.activity_special_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialFunctionsBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.button_homepage;
      Button buttonHomepage = ViewBindings.findChildViewById(rootView, id);
      if (buttonHomepage == null) {
        break missingId;
      }

      id = R.id.special_functions_gridview;
      GridView specialFunctionsGridview = ViewBindings.findChildViewById(rootView, id);
      if (specialFunctionsGridview == null) {
        break missingId;
      }

      // The zero-state layout must exist even when the grid has items, since bind treats every
      // view as required.
      id = R.id.special_functions_zero_layout;
      ConstraintLayout specialFunctionsZeroLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialFunctionsZeroLayout == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; another root type throws ClassCastException.
      return new ActivitySpecialFunctionsBinding((FrameLayout) rootView, buttonHomepage,
          specialFunctionsGridview, specialFunctionsZeroLayout);
    }
    // Names the first missing id; later views are not checked once one is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
