package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds the views of R.layout.activity_imm_vin_read; a binding is returned only when all five
 * children are found.
 */
public final class ActivityImmVinReadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final CardView cardInputVin;

  @NonNull
  public final LinearLayout progressBarLayout;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final EditText vinInput;

  private ActivityImmVinReadBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSubmit, @NonNull CardView cardInputVin,
      @NonNull LinearLayout progressBarLayout, @NonNull TextView progressText,
      @NonNull EditText vinInput) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.cardInputVin = cardInputVin;
    this.progressBarLayout = progressBarLayout;
    this.progressText = progressText;
    this.vinInput = vinInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImmVinReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImmVinReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so bind() gets this view as its root whether or not it is
    // attached.
    View root = inflater.inflate(R.layout.activity_imm_vin_read, parent, false);
    // With attachToParent true, parent has to be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImmVinReadBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    // Lookups stop at the first one that fails, leaving id on that view so the exception names it.
    missingId: {
      id = R.id.button_submit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.card_input_vin;
      CardView cardInputVin = ViewBindings.findChildViewById(rootView, id);
      if (cardInputVin == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      LinearLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.vin_input;
      EditText vinInput = ViewBindings.findChildViewById(rootView, id);
      if (vinInput == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other root type throws ClassCastException.
      return new ActivityImmVinReadBinding((ConstraintLayout) rootView, buttonSubmit, cardInputVin,
          progressBarLayout, progressText, vinInput);
    }
    // The id of the missing view is turned into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
