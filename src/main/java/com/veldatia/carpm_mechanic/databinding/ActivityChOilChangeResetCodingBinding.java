package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds activity_ch_oil_change_reset_coding; its three RelativeLayout fields are separate views
 * found by id, not the FrameLayout root.
 */
public final class ActivityChOilChangeResetCodingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final ImageView imageResetDone;

  @NonNull
  public final RelativeLayout oilChangeCompletedLayout;

  @NonNull
  public final ProgressBar oilChangeProgressBar;

  @NonNull
  public final RelativeLayout oilChangeProgressLayout;

  @NonNull
  public final RelativeLayout oilChangeRunningLayout;

  @NonNull
  public final TextView oilChangeText;

  @NonNull
  public final TextView resetCompletion;

  private ActivityChOilChangeResetCodingBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnExit, @NonNull ImageView imageResetDone,
      @NonNull RelativeLayout oilChangeCompletedLayout,
      @NonNull ProgressBar oilChangeProgressBar,
      @NonNull RelativeLayout oilChangeProgressLayout,
      @NonNull RelativeLayout oilChangeRunningLayout, @NonNull TextView oilChangeText,
      @NonNull TextView resetCompletion) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.imageResetDone = imageResetDone;
    this.oilChangeCompletedLayout = oilChangeCompletedLayout;
    this.oilChangeProgressBar = oilChangeProgressBar;
    this.oilChangeProgressLayout = oilChangeProgressLayout;
    this.oilChangeRunningLayout = oilChangeRunningLayout;
    this.oilChangeText = oilChangeText;
    this.resetCompletion = resetCompletion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChOilChangeResetCodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChOilChangeResetCodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so the returned view is the layout root that bind
    // casts to FrameLayout.
    View root = inflater.inflate(R.layout.activity_ch_oil_change_reset_coding, parent, false);
    // Requires a non-null parent when true; the layout params come from the parent passed to
    // inflate either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChOilChangeResetCodingBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out with its id for the error message.
    int id;
    // Each of the eight ids is looked up in order and the first one not found ends the block with
    // id still set to it.
    missingId: {
      id = R.id.btn_exit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.image_reset_done;
      // imageResetDone must be an ImageView or subclass; a view of another type under this id
      // fails with ClassCastException, not the missing view error.
      ImageView imageResetDone = ViewBindings.findChildViewById(rootView, id);
      if (imageResetDone == null) {
        break missingId;
      }

      id = R.id.oil_change_completed_layout;
      RelativeLayout oilChangeCompletedLayout = ViewBindings.findChildViewById(rootView, id);
      if (oilChangeCompletedLayout == null) {
        break missingId;
      }

      id = R.id.oil_change_progress_bar;
      ProgressBar oilChangeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (oilChangeProgressBar == null) {
        break missingId;
      }

      id = R.id.oil_change_progress_layout;
      RelativeLayout oilChangeProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (oilChangeProgressLayout == null) {
        break missingId;
      }

      id = R.id.oil_change_running_layout;
      RelativeLayout oilChangeRunningLayout = ViewBindings.findChildViewById(rootView, id);
      if (oilChangeRunningLayout == null) {
        break missingId;
      }

      id = R.id.oil_change_text;
      TextView oilChangeText = ViewBindings.findChildViewById(rootView, id);
      if (oilChangeText == null) {
        break missingId;
      }

      id = R.id.reset_completion;
      TextView resetCompletion = ViewBindings.findChildViewById(rootView, id);
      if (resetCompletion == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ActivityChOilChangeResetCodingBinding((FrameLayout) rootView, btnExit,
          imageResetDone, oilChangeCompletedLayout, oilChangeProgressBar, oilChangeProgressLayout,
          oilChangeRunningLayout, oilChangeText, resetCompletion);
    }
    // getResourceName resolves the numeric id to a name such as the package, type and entry,
    // giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
