package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the two text views of item_reset_steps under a LinearLayout root.
 */
public final class ItemResetStepsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stepName;

  @NonNull
  public final TextView stepText;

  private ItemResetStepsBinding(@NonNull LinearLayout rootView, @NonNull TextView stepName,
      @NonNull TextView stepText) {
    this.rootView = rootView;
    this.stepName = stepName;
    this.stepText = stepText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResetStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResetStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. Attaching happens afterwards, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_reset_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up step_name before step_text. If both are missing, only step_name is reported. A root
   * that is not a LinearLayout fails the cast with a ClassCastException.
   */
  @NonNull
  public static ItemResetStepsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.step_name;
      TextView stepName = ViewBindings.findChildViewById(rootView, id);
      if (stepName == null) {
        break missingId;
      }

      id = R.id.step_text;
      TextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      return new ItemResetStepsBinding((LinearLayout) rootView, stepName, stepText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
