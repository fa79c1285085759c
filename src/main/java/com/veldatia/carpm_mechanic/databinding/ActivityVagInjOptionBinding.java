package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds the four option buttons and their container in activity_vag_inj_option under a ScrollView
 * root.
 */
public final class ActivityVagInjOptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonCode20Digit;

  @NonNull
  public final Button buttonCode7Digit;

  @NonNull
  public final Button buttonReadData20Digit;

  @NonNull
  public final Button buttonReadData7Digit;

  @NonNull
  public final LinearLayout injectorOptionLayout;

  private ActivityVagInjOptionBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonCode20Digit, @NonNull Button buttonCode7Digit,
      @NonNull Button buttonReadData20Digit, @NonNull Button buttonReadData7Digit,
      @NonNull LinearLayout injectorOptionLayout) {
    this.rootView = rootView;
    this.buttonCode20Digit = buttonCode20Digit;
    this.buttonCode7Digit = buttonCode7Digit;
    this.buttonReadData20Digit = buttonReadData20Digit;
    this.buttonReadData7Digit = buttonReadData7Digit;
    this.injectorOptionLayout = injectorOptionLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVagInjOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVagInjOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the flag below decides whether it joins parent.
    View root = inflater.inflate(R.layout.activity_vag_inj_option, parent, false);
    // A true flag with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVagInjOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four buttons are checked before the container, so a missing button is reported even if
    // the container is also absent.
    missingId: {
      id = R.id.button_code_20_digit;
      Button buttonCode20Digit = ViewBindings.findChildViewById(rootView, id);
      if (buttonCode20Digit == null) {
        break missingId;
      }

      id = R.id.button_code_7_digit;
      Button buttonCode7Digit = ViewBindings.findChildViewById(rootView, id);
      if (buttonCode7Digit == null) {
        break missingId;
      }

      id = R.id.button_read_data_20_digit;
      Button buttonReadData20Digit = ViewBindings.findChildViewById(rootView, id);
      if (buttonReadData20Digit == null) {
        break missingId;
      }

      id = R.id.button_read_data_7_digit;
      Button buttonReadData7Digit = ViewBindings.findChildViewById(rootView, id);
      if (buttonReadData7Digit == null) {
        break missingId;
      }

      id = R.id.injector_option_layout;
      LinearLayout injectorOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (injectorOptionLayout == null) {
        break missingId;
      }

      // The root must be the ScrollView itself; wrapping it in another view makes this cast throw
      // ClassCastException.
      return new ActivityVagInjOptionBinding((ScrollView) rootView, buttonCode20Digit,
          buttonCode7Digit, buttonReadData20Digit, buttonReadData7Digit, injectorOptionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
