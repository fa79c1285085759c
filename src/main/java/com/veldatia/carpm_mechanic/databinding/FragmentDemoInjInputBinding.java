package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * Binds fragment_demo_inj_input. Every field is non-null once built, because bind() fails fast on
 * any child it cannot find.
 */
public final class FragmentDemoInjInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonProceed;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final ExtendedFloatingActionButton exitDemo;

  @NonNull
  public final RelativeLayout injectorInputLayout;

  @NonNull
  public final TextView injectorNum;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final Toolbar toolbar;

  private FragmentDemoInjInputBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonProceed, @NonNull EditText codeInput,
      @NonNull ExtendedFloatingActionButton exitDemo,
      @NonNull RelativeLayout injectorInputLayout, @NonNull TextView injectorNum,
      @NonNull RelativeLayout progressBarLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonProceed = buttonProceed;
    this.codeInput = codeInput;
    this.exitDemo = exitDemo;
    this.injectorInputLayout = injectorInputLayout;
    this.injectorNum = injectorNum;
    this.progressBarLayout = progressBarLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoInjInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoInjInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand, so the parent still
    // supplies layout params even when the view is not attached.
    View root = inflater.inflate(R.layout.fragment_demo_inj_input, parent, false);
    // A null parent with attachToParent true would fail here, since nothing guards it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoInjInputBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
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

      id = R.id.exit_demo;
      ExtendedFloatingActionButton exitDemo = ViewBindings.findChildViewById(rootView, id);
      if (exitDemo == null) {
        break missingId;
      }

      id = R.id.injector_input_layout;
      RelativeLayout injectorInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (injectorInputLayout == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout with no check, so a layout whose root is another type
      // throws ClassCastException instead of the missing-view error.
      return new FragmentDemoInjInputBinding((LinearLayout) rootView, buttonProceed, codeInput,
          exitDemo, injectorInputLayout, injectorNum, progressBarLayout, toolbar);
    }
    // Only reached through a break, so id is always the id of the first view that was not found,
    // in the order checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
