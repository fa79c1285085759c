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

/** 当前类用于实现数据绑定，可以看到下面有一个 bind() 方法，将某个视图绑定上对应的类 */
public final class FragmentDemoServiceResetOptionBinding implements ViewBinding {
  /**
   * bind() casts the root to LinearLayout, so the layout root has to keep that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonOilProceed;

  @NonNull
  public final ExtendedFloatingActionButton exitDemo;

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

  @NonNull
  public final Toolbar toolbar;

  private FragmentDemoServiceResetOptionBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonOilProceed, @NonNull ExtendedFloatingActionButton exitDemo,
      @NonNull EditText oilKmsInput, @NonNull TextView oilKmsText, @NonNull EditText oilMonthsInput,
      @NonNull TextView oilMonthsText, @NonNull RelativeLayout oilResetOptionLayout,
      @NonNull RelativeLayout progressBarLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonOilProceed = buttonOilProceed;
    this.exitDemo = exitDemo;
    this.oilKmsInput = oilKmsInput;
    this.oilKmsText = oilKmsText;
    this.oilMonthsInput = oilMonthsInput;
    this.oilMonthsText = oilMonthsText;
    this.oilResetOptionLayout = oilResetOptionLayout;
    this.progressBarLayout = progressBarLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoServiceResetOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoServiceResetOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent's layout params apply while the attach step
    // stays under the caller's control.
    View root = inflater.inflate(R.layout.fragment_demo_service_reset_option, parent, false);
    // attachToParent true requires a non-null parent or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoServiceResetOptionBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the throw, and id then names the first missing view.
    missingId: {
      id = R.id.button_oil_proceed;
      Button buttonOilProceed = ViewBindings.findChildViewById(rootView, id);
      if (buttonOilProceed == null) {
        break missingId;
      }

      id = R.id.exit_demo;
      ExtendedFloatingActionButton exitDemo = ViewBindings.findChildViewById(rootView, id);
      if (exitDemo == null) {
        break missingId;
      }

      // The two EditText fields are typed as EditText, so the ids oil_kms_input and
      // oil_months_input must refer to EditText views or the lookup fails with a
      // ClassCastException.
      id = R.id.oil_kms_input;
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every reference passed here has already been checked for null; the only unchecked step is
      // the cast of the root.
      return new FragmentDemoServiceResetOptionBinding((LinearLayout) rootView, buttonOilProceed,
          exitDemo, oilKmsInput, oilKmsText, oilMonthsInput, oilMonthsText, oilResetOptionLayout,
          progressBarLayout, toolbar);
    }
    // The reported name comes from the id at the point of failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
