package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * View binding for R.layout.activity_ms_imm_type; all six type buttons are required, so removing
 * any one from the layout makes bind() throw.
 */
public final class ActivityMsImmTypeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonType2;

  @NonNull
  public final Button buttonType4;

  @NonNull
  public final Button buttonType5;

  @NonNull
  public final Button buttonType6;

  @NonNull
  public final Button buttonType7;

  @NonNull
  public final Button buttonTypeK;

  private ActivityMsImmTypeBinding(@NonNull NestedScrollView rootView,
      @NonNull Button buttonType2, @NonNull Button buttonType4, @NonNull Button buttonType5,
      @NonNull Button buttonType6, @NonNull Button buttonType7, @NonNull Button buttonTypeK) {
    this.rootView = rootView;
    this.buttonType2 = buttonType2;
    this.buttonType4 = buttonType4;
    this.buttonType5 = buttonType5;
    this.buttonType6 = buttonType6;
    this.buttonType7 = buttonType7;
    this.buttonTypeK = buttonTypeK;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsImmTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsImmTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the binding wraps the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_ms_imm_type, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsImmTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // The six buttons are checked in a fixed order; the error names only the first missing one, so
    // fixing it may reveal the next.
    missingId: {
      id = R.id.button_type_2;
      Button buttonType2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonType2 == null) {
        break missingId;
      }

      id = R.id.button_type_4;
      Button buttonType4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonType4 == null) {
        break missingId;
      }

      id = R.id.button_type_5;
      Button buttonType5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonType5 == null) {
        break missingId;
      }

      id = R.id.button_type_6;
      Button buttonType6 = ViewBindings.findChildViewById(rootView, id);
      if (buttonType6 == null) {
        break missingId;
      }

      id = R.id.button_type_7;
      Button buttonType7 = ViewBindings.findChildViewById(rootView, id);
      if (buttonType7 == null) {
        break missingId;
      }

      // button_type_k is looked up last, so it is reported only when all the numbered buttons were
      // found.
      id = R.id.button_type_k;
      Button buttonTypeK = ViewBindings.findChildViewById(rootView, id);
      if (buttonTypeK == null) {
        break missingId;
      }

      // The root must be the androidx NestedScrollView; a plain ScrollView root fails this cast.
      return new ActivityMsImmTypeBinding((NestedScrollView) rootView, buttonType2, buttonType4,
          buttonType5, buttonType6, buttonType7, buttonTypeK);
    }
    // Reached only after a break, so id is the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
