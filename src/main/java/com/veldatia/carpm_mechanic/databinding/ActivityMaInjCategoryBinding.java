package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds activity_ma_inj_category, which has a LinearLayout root and exactly two required buttons.
 */
public final class ActivityMaInjCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button20Digit;

  @NonNull
  public final Button button7Digit;

  private ActivityMaInjCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull Button button20Digit, @NonNull Button button7Digit) {
    this.rootView = rootView;
    this.button20Digit = button20Digit;
    this.button7Digit = button7Digit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaInjCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaInjCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false so that bind gets the root. Attaching happens
    // only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ma_inj_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaInjCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If button_20_digit is missing, it is reported even when button_7_digit is missing too,
    // because it is checked first.
    missingId: {
      id = R.id.button_20_digit;
      Button button20Digit = ViewBindings.findChildViewById(rootView, id);
      if (button20Digit == null) {
        break missingId;
      }

      id = R.id.button_7_digit;
      Button button7Digit = ViewBindings.findChildViewById(rootView, id);
      if (button7Digit == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ActivityMaInjCategoryBinding((LinearLayout) rootView, button20Digit, button7Digit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
