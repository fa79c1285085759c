package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds typed references into the custom_main_tab layout. The root view is also exposed as
 * customTabBasic, so both fields always name the same object.
 */
public final class CustomMainTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout customTabBasic;

  @NonNull
  public final TextView mainTabText;

  private CustomMainTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout customTabBasic, @NonNull TextView mainTabText) {
    this.rootView = rootView;
    this.customTabBasic = customTabBasic;
    this.mainTabText = mainTabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params. Attaching is done separately so the
    // returned binding always wraps the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.custom_main_tab, parent, false);
    // The caller must pass a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMainTabBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException.
      ConstraintLayout customTabBasic = (ConstraintLayout) rootView;

      id = R.id.main_tab_text;
      TextView mainTabText = ViewBindings.findChildViewById(rootView, id);
      if (mainTabText == null) {
        break missingId;
      }

      return new CustomMainTabBinding((ConstraintLayout) rootView, customTabBasic, mainTabText);
    }
    // Reached only after a lookup returned null. At that point id still holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
