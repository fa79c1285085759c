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
 * Binds activity_nr_inj_input: the same input views as the ms variant plus a progress layout,
 * under a FrameLayout root.
 */
public final class ActivityNrInjInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonProceed;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView injectorNum;

  @NonNull
  public final RelativeLayout progressBarLayout;

  private ActivityNrInjInputBinding(@NonNull FrameLayout rootView, @NonNull Button buttonProceed,
      @NonNull EditText codeInput, @NonNull TextView injectorNum,
      @NonNull RelativeLayout progressBarLayout) {
    this.rootView = rootView;
    this.buttonProceed = buttonProceed;
    this.codeInput = codeInput;
    this.injectorNum = injectorNum;
    this.progressBarLayout = progressBarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNrInjInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNrInjInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the binding exists before the view is attached.
    View root = inflater.inflate(R.layout.activity_nr_inj_input, parent, false);
    // A null parent here throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNrInjInputBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // Each id is stored before its lookup so that the error below names the view that was not
    // found.
    missingId: {
      id = R.id.button_proceed;
      Button buttonProceed = ViewBindings.findChildViewById(rootView, id);
      if (buttonProceed == null) {
        break missingId;
      }

      id = R.id.code_input;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.injector_num;
      TextView injectorNum = ViewBindings.findChildViewById(rootView, id);
      if (injectorNum == null) {
        break missingId;
      }

      // The progress layout is required too; a layout without it fails bind() like any other
      // missing view.
      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout, unlike the RelativeLayout root of the ms input binding.
      return new ActivityNrInjInputBinding((FrameLayout) rootView, buttonProceed, codeInput,
          injectorNum, progressBarLayout);
    }
    // The message uses the resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
