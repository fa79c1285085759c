package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds activity_ch_oil_change_reset_option; the two life buttons and their LinearLayout container
 * are found by id under a ScrollView root.
 */
public final class ActivityChOilChangeResetOptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnFullLife;

  @NonNull
  public final Button btnHalfLife;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ConstraintLayout oilChangeOptionLayout;

  private ActivityChOilChangeResetOptionBinding(@NonNull ScrollView rootView,
      @NonNull Button btnFullLife, @NonNull Button btnHalfLife,
      @NonNull LinearLayout buttonsLayout,
      @NonNull ConstraintLayout oilChangeOptionLayout) {
    this.rootView = rootView;
    this.btnFullLife = btnFullLife;
    this.btnHalfLife = btnHalfLife;
    this.buttonsLayout = buttonsLayout;
    this.oilChangeOptionLayout = oilChangeOptionLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChOilChangeResetOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChOilChangeResetOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the ScrollView root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_ch_oil_change_reset_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChOilChangeResetOptionBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out with its id for the error message.
    int id;
    // Lookups follow field order, so a missing btn_full_life is reported before any later missing
    // view.
    missingId: {
      id = R.id.btn_full_life;
      Button btnFullLife = ViewBindings.findChildViewById(rootView, id);
      if (btnFullLife == null) {
        break missingId;
      }

      id = R.id.btn_half_life;
      Button btnHalfLife = ViewBindings.findChildViewById(rootView, id);
      if (btnHalfLife == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.oil_change_option_layout;
      // This ConstraintLayout is a descendant found by id, distinct from the ScrollView root.
      ConstraintLayout oilChangeOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (oilChangeOptionLayout == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException at this cast.
      return new ActivityChOilChangeResetOptionBinding((ScrollView) rootView, btnFullLife,
          btnHalfLife, buttonsLayout, oilChangeOptionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
