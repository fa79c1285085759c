package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
public final class FragmentDemoServiceResetBinding implements ViewBinding {
  /**
   * Held as a LinearLayout because bind() casts the root view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonExitReset;

  @NonNull
  public final Button buttonManualReset;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ExtendedFloatingActionButton exitDemo;

  @NonNull
  public final ImageView imageResetDone;

  @NonNull
  public final TextView resetAdvice;

  @NonNull
  public final TextView resetAdvice2;

  @NonNull
  public final TextView resetCompletion;

  @NonNull
  public final LinearLayout resetCompletionLayout;

  @NonNull
  public final ProgressBar resetProgressBar;

  @NonNull
  public final RelativeLayout resetProgressLayout;

  @NonNull
  public final RelativeLayout serviceResetLayout;

  @NonNull
  public final TextView serviceResetText;

  @NonNull
  public final Toolbar toolbar;

  private FragmentDemoServiceResetBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonExitReset, @NonNull Button buttonManualReset,
      @NonNull LinearLayout buttonsLayout, @NonNull ExtendedFloatingActionButton exitDemo,
      @NonNull ImageView imageResetDone, @NonNull TextView resetAdvice,
      @NonNull TextView resetAdvice2, @NonNull TextView resetCompletion,
      @NonNull LinearLayout resetCompletionLayout, @NonNull ProgressBar resetProgressBar,
      @NonNull RelativeLayout resetProgressLayout, @NonNull RelativeLayout serviceResetLayout,
      @NonNull TextView serviceResetText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonExitReset = buttonExitReset;
    this.buttonManualReset = buttonManualReset;
    this.buttonsLayout = buttonsLayout;
    this.exitDemo = exitDemo;
    this.imageResetDone = imageResetDone;
    this.resetAdvice = resetAdvice;
    this.resetAdvice2 = resetAdvice2;
    this.resetCompletion = resetCompletion;
    this.resetCompletionLayout = resetCompletionLayout;
    this.resetProgressBar = resetProgressBar;
    this.resetProgressLayout = resetProgressLayout;
    this.serviceResetLayout = serviceResetLayout;
    this.serviceResetText = serviceResetText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoServiceResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoServiceResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView means a non-null parent only supplies layout
    // params unless attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_demo_service_reset, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoServiceResetBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in declaration order and stop at the first null, so only that one id is
    // reported.
    missingId: {
      id = R.id.button_exit_reset;
      Button buttonExitReset = ViewBindings.findChildViewById(rootView, id);
      if (buttonExitReset == null) {
        break missingId;
      }

      id = R.id.button_manual_reset;
      Button buttonManualReset = ViewBindings.findChildViewById(rootView, id);
      if (buttonManualReset == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // exit_demo and toolbar ids also appear on other demo screens; each lookup only searches
      // below this root, so they do not collide across layouts.
      id = R.id.exit_demo;
      ExtendedFloatingActionButton exitDemo = ViewBindings.findChildViewById(rootView, id);
      if (exitDemo == null) {
        break missingId;
      }

      id = R.id.image_reset_done;
      ImageView imageResetDone = ViewBindings.findChildViewById(rootView, id);
      if (imageResetDone == null) {
        break missingId;
      }

      id = R.id.reset_advice;
      TextView resetAdvice = ViewBindings.findChildViewById(rootView, id);
      if (resetAdvice == null) {
        break missingId;
      }

      // The Java field name resetAdvice2 maps to the resource id reset_advice_2, so renaming
      // either one breaks the lookup.
      id = R.id.reset_advice_2;
      TextView resetAdvice2 = ViewBindings.findChildViewById(rootView, id);
      if (resetAdvice2 == null) {
        break missingId;
      }

      id = R.id.reset_completion;
      TextView resetCompletion = ViewBindings.findChildViewById(rootView, id);
      if (resetCompletion == null) {
        break missingId;
      }

      id = R.id.reset_completion_layout;
      LinearLayout resetCompletionLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetCompletionLayout == null) {
        break missingId;
      }

      id = R.id.reset_progress_bar;
      ProgressBar resetProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (resetProgressBar == null) {
        break missingId;
      }

      id = R.id.reset_progress_layout;
      RelativeLayout resetProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetProgressLayout == null) {
        break missingId;
      }

      id = R.id.service_reset_layout;
      RelativeLayout serviceResetLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceResetLayout == null) {
        break missingId;
      }

      id = R.id.service_reset_text;
      TextView serviceResetText = ViewBindings.findChildViewById(rootView, id);
      if (serviceResetText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a wrong root type
      // surfaces after the missing-view checks pass.
      return new FragmentDemoServiceResetBinding((LinearLayout) rootView, buttonExitReset,
          buttonManualReset, buttonsLayout, exitDemo, imageResetDone, resetAdvice, resetAdvice2,
          resetCompletion, resetCompletionLayout, resetProgressBar, resetProgressLayout,
          serviceResetLayout, serviceResetText, toolbar);
    }
    // The resource name lookup uses the id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so no binding with null fields is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
