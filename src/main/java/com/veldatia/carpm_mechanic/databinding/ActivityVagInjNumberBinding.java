package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds the grid of injectors and its progress overlay in activity_vag_inj_number under a
 * ConstraintLayout root.
 */
public final class ActivityVagInjNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridView injectorsGridview;

  @NonNull
  public final RelativeLayout progressBarLayout;

  private ActivityVagInjNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridView injectorsGridview, @NonNull RelativeLayout progressBarLayout) {
    this.rootView = rootView;
    this.injectorsGridview = injectorsGridview;
    this.progressBarLayout = progressBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVagInjNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVagInjNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching happens below and only on request.
    View root = inflater.inflate(R.layout.activity_vag_inj_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVagInjNumberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The grid is looked up first, so if both views are absent the error names injectors_gridview.
    missingId: {
      id = R.id.injectors_gridview;
      GridView injectorsGridview = ViewBindings.findChildViewById(rootView, id);
      if (injectorsGridview == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityVagInjNumberBinding((ConstraintLayout) rootView, injectorsGridview,
          progressBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
