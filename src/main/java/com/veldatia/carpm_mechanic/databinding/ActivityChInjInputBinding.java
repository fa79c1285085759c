package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds the views of activity_ch_inj_input; codeInput is typed as EditText, so the layout must
 * declare an EditText or subclass under that id.
 */
public final class ActivityChInjInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonProceed;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView injectorNum;

  private ActivityChInjInputBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonProceed, @NonNull EditText codeInput, @NonNull TextView injectorNum) {
    this.rootView = rootView;
    this.buttonProceed = buttonProceed;
    this.codeInput = codeInput;
    this.injectorNum = injectorNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChInjInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChInjInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only added when asked, so bind always receives the layout
    // root.
    View root = inflater.inflate(R.layout.activity_ch_inj_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChInjInputBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out with its id for the error message.
    int id;
    // The first id that is not found ends the block; later ids are not checked.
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

      // A layout root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ActivityChInjInputBinding((RelativeLayout) rootView, buttonProceed, codeInput,
          injectorNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
