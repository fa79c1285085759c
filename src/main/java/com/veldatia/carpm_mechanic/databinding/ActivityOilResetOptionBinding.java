package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds the oil reset option views: two EditText inputs with their labels, a proceed button and
 * two RelativeLayouts, under a FrameLayout root.
 */
public final class ActivityOilResetOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonOilProceed;

  @NonNull
  public final EditText oilKmsInput;

  @NonNull
  public final TextView oilKmsText;

  @NonNull
  public final EditText oilMonthsInput;

  @NonNull
  public final TextView oilMonthsText;

  @NonNull
  public final RelativeLayout oilResetOptionLayout;

  @NonNull
  public final RelativeLayout progressBarLayout;

  private ActivityOilResetOptionBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonOilProceed, @NonNull EditText oilKmsInput,
      @NonNull TextView oilKmsText, @NonNull EditText oilMonthsInput,
      @NonNull TextView oilMonthsText, @NonNull RelativeLayout oilResetOptionLayout,
      @NonNull RelativeLayout progressBarLayout) {
    this.rootView = rootView;
    this.buttonOilProceed = buttonOilProceed;
    this.oilKmsInput = oilKmsInput;
    this.oilKmsText = oilKmsText;
    this.oilMonthsInput = oilMonthsInput;
    this.oilMonthsText = oilMonthsText;
    this.oilResetOptionLayout = oilResetOptionLayout;
    this.progressBarLayout = progressBarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOilResetOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOilResetOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false; the parent is used only by the optional addView below.
    View root = inflater.inflate(R.layout.activity_oil_reset_option, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOilResetOptionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // id is reassigned before every lookup, so a break leaves it on the one view that was not
    // found.
    missingId: {
      id = R.id.button_oil_proceed;
      Button buttonOilProceed = ViewBindings.findChildViewById(rootView, id);
      if (buttonOilProceed == null) {
        break missingId;
      }

      id = R.id.oil_kms_input;
      // The kms and months inputs are EditTexts; their label views just after them are plain
      // TextViews.
      EditText oilKmsInput = ViewBindings.findChildViewById(rootView, id);
      if (oilKmsInput == null) {
        break missingId;
      }

      id = R.id.oil_kms_text;
      TextView oilKmsText = ViewBindings.findChildViewById(rootView, id);
      if (oilKmsText == null) {
        break missingId;
      }

      id = R.id.oil_months_input;
      EditText oilMonthsInput = ViewBindings.findChildViewById(rootView, id);
      if (oilMonthsInput == null) {
        break missingId;
      }

      id = R.id.oil_months_text;
      TextView oilMonthsText = ViewBindings.findChildViewById(rootView, id);
      if (oilMonthsText == null) {
        break missingId;
      }

      // This layout and progressBarLayout are separate required children; missing either one fails
      // bind().
      id = R.id.oil_reset_option_layout;
      RelativeLayout oilResetOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (oilResetOptionLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      // Reached only with all seven children present; the cast throws if the root is not a
      // FrameLayout.
      return new ActivityOilResetOptionBinding((FrameLayout) rootView, buttonOilProceed,
          oilKmsInput, oilKmsText, oilMonthsInput, oilMonthsText, oilResetOptionLayout,
          progressBarLayout);
    }
    // The exception message carries the resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
