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
 * Holds typed references to the views of R.layout.activity_ta_inj_input, whose root must be a
 * FrameLayout.
 */
public final class ActivityTaInjInputBinding implements ViewBinding {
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

  private ActivityTaInjInputBinding(@NonNull FrameLayout rootView, @NonNull Button buttonProceed,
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
  public static ActivityTaInjInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaInjInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, so the returned view is the layout root that bind expects. The
    // parent is still passed so layout params can be resolved.
    View root = inflater.inflate(R.layout.activity_ta_inj_input, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaInjInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      return new ActivityTaInjInputBinding((FrameLayout) rootView, buttonProceed, codeInput,
          injectorNum, progressBarLayout);
    }
    // The message carries the resource name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
