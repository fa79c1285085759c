package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of the service reset screen; every field is filled by bind, which throws instead
 * of leaving one null.
 */
public final class ActivityServiceResetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonExitReset;

  @NonNull
  public final Button buttonManualReset;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ChatBotFabBinding layoutChatBot;

  @NonNull
  public final TextView resetAdvice;

  @NonNull
  public final TextView resetAdvice2;

  @NonNull
  public final LinearLayout resetCompletionLayout;

  @NonNull
  public final ProgressBar resetProgressBar;

  @NonNull
  public final RelativeLayout resetProgressLayout;

  private ActivityServiceResetBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonExitReset, @NonNull Button buttonManualReset,
      @NonNull LinearLayout buttonsLayout, @NonNull ChatBotFabBinding layoutChatBot,
      @NonNull TextView resetAdvice, @NonNull TextView resetAdvice2,
      @NonNull LinearLayout resetCompletionLayout, @NonNull ProgressBar resetProgressBar,
      @NonNull RelativeLayout resetProgressLayout) {
    this.rootView = rootView;
    this.buttonExitReset = buttonExitReset;
    this.buttonManualReset = buttonManualReset;
    this.buttonsLayout = buttonsLayout;
    this.layoutChatBot = layoutChatBot;
    this.resetAdvice = resetAdvice;
    this.resetAdvice2 = resetAdvice2;
    this.resetCompletionLayout = resetCompletionLayout;
    this.resetProgressBar = resetProgressBar;
    this.resetProgressLayout = resetProgressLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root can be bound before it is added; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_service_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceResetBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its id can be reported.
    int id;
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

      // The chat bot view is an included layout, so it is kept as a nested binding rather than a
      // plain view.
      id = R.id.layout_chat_bot;
      View layoutChatBot = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatBot == null) {
        break missingId;
      }
      // A missing child inside the included layout throws from ChatBotFabBinding.bind, not from
      // the check below.
      ChatBotFabBinding binding_layoutChatBot = ChatBotFabBinding.bind(layoutChatBot);

      id = R.id.reset_advice;
      TextView resetAdvice = ViewBindings.findChildViewById(rootView, id);
      if (resetAdvice == null) {
        break missingId;
      }

      id = R.id.reset_advice_2;
      TextView resetAdvice2 = ViewBindings.findChildViewById(rootView, id);
      if (resetAdvice2 == null) {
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

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityServiceResetBinding((RelativeLayout) rootView, buttonExitReset,
          buttonManualReset, buttonsLayout, binding_layoutChatBot, resetAdvice, resetAdvice2,
          resetCompletionLayout, resetProgressBar, resetProgressLayout);
    }
    // Only the first missing id is reported, since each check breaks out before the later ones
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without one of these ids always ends in this exception, never in a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
