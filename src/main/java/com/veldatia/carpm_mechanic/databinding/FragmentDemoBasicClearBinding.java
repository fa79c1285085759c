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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * Binds the fragment_demo_basic_clear layout with a LinearLayout root; all twelve child views are
 * required and non-null once bind returns.
 */
public final class FragmentDemoBasicClearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final LinearLayout clearCodesInstructionLayout;

  @NonNull
  public final ConstraintLayout clearedLayout;

  @NonNull
  public final ConstraintLayout clearingLayout;

  @NonNull
  public final ExtendedFloatingActionButton exitDemo;

  @NonNull
  public final ImageView imageClearDone;

  @NonNull
  public final LinearLayout instructionLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final TextView progressBarText;

  @NonNull
  public final TextView textClearDone;

  @NonNull
  public final Toolbar toolbar;

  private FragmentDemoBasicClearBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonExit, @NonNull LinearLayout clearCodesInstructionLayout,
      @NonNull ConstraintLayout clearedLayout, @NonNull ConstraintLayout clearingLayout,
      @NonNull ExtendedFloatingActionButton exitDemo, @NonNull ImageView imageClearDone,
      @NonNull LinearLayout instructionLayout, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressBarLayout, @NonNull TextView progressBarText,
      @NonNull TextView textClearDone, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.clearCodesInstructionLayout = clearCodesInstructionLayout;
    this.clearedLayout = clearedLayout;
    this.clearingLayout = clearingLayout;
    this.exitDemo = exitDemo;
    this.imageClearDone = imageClearDone;
    this.instructionLayout = instructionLayout;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.progressBarText = progressBarText;
    this.textClearDone = textClearDone;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoBasicClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoBasicClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives the root itself; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_demo_basic_clear, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so parent must then be non-null even though it
      // is marked nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoBasicClearBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first so the code after the block can name the view that was missing;
    // lookups stop at the first absent ID.
    missingId: {
      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.clear_codes_instruction_layout;
      LinearLayout clearCodesInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearCodesInstructionLayout == null) {
        break missingId;
      }

      id = R.id.cleared_layout;
      // Both the cleared and clearing layouts must be present in the inflated tree, so a layout
      // variant that omits either fails to bind.
      ConstraintLayout clearedLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearedLayout == null) {
        break missingId;
      }

      id = R.id.clearing_layout;
      ConstraintLayout clearingLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearingLayout == null) {
        break missingId;
      }

      id = R.id.exit_demo;
      // exit_demo and toolbar share IDs with the advance scan layout; each binding searches only
      // its own root, so the views do not collide.
      ExtendedFloatingActionButton exitDemo = ViewBindings.findChildViewById(rootView, id);
      if (exitDemo == null) {
        break missingId;
      }

      id = R.id.image_clear_done;
      ImageView imageClearDone = ViewBindings.findChildViewById(rootView, id);
      if (imageClearDone == null) {
        break missingId;
      }

      id = R.id.instruction_layout;
      LinearLayout instructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructionLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_text;
      TextView progressBarText = ViewBindings.findChildViewById(rootView, id);
      if (progressBarText == null) {
        break missingId;
      }

      id = R.id.text_clear_done;
      TextView textClearDone = ViewBindings.findChildViewById(rootView, id);
      if (textClearDone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root and throws ClassCastException otherwise, even
      // after every child was found.
      return new FragmentDemoBasicClearBinding((LinearLayout) rootView, buttonExit,
          clearCodesInstructionLayout, clearedLayout, clearingLayout, exitDemo, imageClearDone,
          instructionLayout, progressBar, progressBarLayout, progressBarText, textClearDone,
          toolbar);
    }
    // id here is always the last one assigned before the break, which is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
