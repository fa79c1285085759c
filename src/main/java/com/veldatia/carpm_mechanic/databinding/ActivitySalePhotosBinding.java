package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds the views of the activity_sale_photos layout, one layout, text, tick and capture button
 * per photo slot (back, front, left, odo, rc, right) plus the proceed button and scroll view; all
 * fields are non-null once constructed.
 */
public final class ActivitySalePhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final TextView backText;

  @NonNull
  public final ImageView backTick;

  @NonNull
  public final Button buttonCaptureBack;

  @NonNull
  public final Button buttonCaptureFront;

  @NonNull
  public final Button buttonCaptureLeft;

  @NonNull
  public final Button buttonCaptureOdo;

  @NonNull
  public final Button buttonCaptureRc;

  @NonNull
  public final Button buttonCaptureRight;

  @NonNull
  public final Button buttonProceed;

  @NonNull
  public final LinearLayout frontLayout;

  @NonNull
  public final TextView frontText;

  @NonNull
  public final ImageView frontTick;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final ImageView leftTick;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout odoLayout;

  @NonNull
  public final TextView odoText;

  @NonNull
  public final ImageView odoTick;

  @NonNull
  public final LinearLayout rcLayout;

  @NonNull
  public final TextView rcText;

  @NonNull
  public final ImageView rcTick;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final ImageView rightTick;

  /**
   * Private so the only way in is bind, which guarantees each argument was found; the argument
   * order must match the call in bind exactly, as several share the same type and a swap would
   * compile silently.
   */
  private ActivitySalePhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backLayout, @NonNull TextView backText, @NonNull ImageView backTick,
      @NonNull Button buttonCaptureBack, @NonNull Button buttonCaptureFront,
      @NonNull Button buttonCaptureLeft, @NonNull Button buttonCaptureOdo,
      @NonNull Button buttonCaptureRc, @NonNull Button buttonCaptureRight,
      @NonNull Button buttonProceed, @NonNull LinearLayout frontLayout,
      @NonNull TextView frontText, @NonNull ImageView frontTick, @NonNull LinearLayout leftLayout,
      @NonNull TextView leftText, @NonNull ImageView leftTick,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout odoLayout,
      @NonNull TextView odoText, @NonNull ImageView odoTick, @NonNull LinearLayout rcLayout,
      @NonNull TextView rcText, @NonNull ImageView rcTick, @NonNull LinearLayout rightLayout,
      @NonNull TextView rightText, @NonNull ImageView rightTick) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.backText = backText;
    this.backTick = backTick;
    this.buttonCaptureBack = buttonCaptureBack;
    this.buttonCaptureFront = buttonCaptureFront;
    this.buttonCaptureLeft = buttonCaptureLeft;
    this.buttonCaptureOdo = buttonCaptureOdo;
    this.buttonCaptureRc = buttonCaptureRc;
    this.buttonCaptureRight = buttonCaptureRight;
    this.buttonProceed = buttonProceed;
    this.frontLayout = frontLayout;
    this.frontText = frontText;
    this.frontTick = frontTick;
    this.leftLayout = leftLayout;
    this.leftText = leftText;
    this.leftTick = leftTick;
    this.nestedScrollView = nestedScrollView;
    this.odoLayout = odoLayout;
    this.odoText = odoText;
    this.odoTick = odoTick;
    this.rcLayout = rcLayout;
    this.rcText = rcText;
    this.rcTick = rcTick;
    this.rightLayout = rightLayout;
    this.rightText = rightText;
    this.rightTick = rightTick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySalePhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySalePhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards keeps parent's layout params applied
    // without double attaching; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_sale_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySalePhotosBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    // The labelled block acts as a single exit for all twenty-six lookups; falling out of it
    // always means id holds the missing view's id.
    missingId: {
      id = R.id.back_layout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.back_text;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.back_tick;
      ImageView backTick = ViewBindings.findChildViewById(rootView, id);
      if (backTick == null) {
        break missingId;
      }

      id = R.id.button_capture_back;
      Button buttonCaptureBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonCaptureBack == null) {
        break missingId;
      }

      id = R.id.button_capture_front;
      Button buttonCaptureFront = ViewBindings.findChildViewById(rootView, id);
      if (buttonCaptureFront == null) {
        break missingId;
      }

      id = R.id.button_capture_left;
      Button buttonCaptureLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonCaptureLeft == null) {
        break missingId;
      }

      id = R.id.button_capture_odo;
      Button buttonCaptureOdo = ViewBindings.findChildViewById(rootView, id);
      if (buttonCaptureOdo == null) {
        break missingId;
      }

      id = R.id.button_capture_rc;
      Button buttonCaptureRc = ViewBindings.findChildViewById(rootView, id);
      if (buttonCaptureRc == null) {
        break missingId;
      }

      id = R.id.button_capture_right;
      Button buttonCaptureRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonCaptureRight == null) {
        break missingId;
      }

      id = R.id.button_proceed;
      Button buttonProceed = ViewBindings.findChildViewById(rootView, id);
      if (buttonProceed == null) {
        break missingId;
      }

      id = R.id.front_layout;
      LinearLayout frontLayout = ViewBindings.findChildViewById(rootView, id);
      if (frontLayout == null) {
        break missingId;
      }

      id = R.id.front_text;
      TextView frontText = ViewBindings.findChildViewById(rootView, id);
      if (frontText == null) {
        break missingId;
      }

      id = R.id.front_tick;
      ImageView frontTick = ViewBindings.findChildViewById(rootView, id);
      if (frontTick == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.left_tick;
      ImageView leftTick = ViewBindings.findChildViewById(rootView, id);
      if (leftTick == null) {
        break missingId;
      }

      // The scroll view is looked up under rootView like the rest, so the photo slot views may sit
      // inside it and are still found by the recursive child search.
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.odo_layout;
      LinearLayout odoLayout = ViewBindings.findChildViewById(rootView, id);
      if (odoLayout == null) {
        break missingId;
      }

      id = R.id.odo_text;
      TextView odoText = ViewBindings.findChildViewById(rootView, id);
      if (odoText == null) {
        break missingId;
      }

      id = R.id.odo_tick;
      ImageView odoTick = ViewBindings.findChildViewById(rootView, id);
      if (odoTick == null) {
        break missingId;
      }

      id = R.id.rc_layout;
      LinearLayout rcLayout = ViewBindings.findChildViewById(rootView, id);
      if (rcLayout == null) {
        break missingId;
      }

      id = R.id.rc_text;
      TextView rcText = ViewBindings.findChildViewById(rootView, id);
      if (rcText == null) {
        break missingId;
      }

      id = R.id.rc_tick;
      ImageView rcTick = ViewBindings.findChildViewById(rootView, id);
      if (rcTick == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.right_tick;
      ImageView rightTick = ViewBindings.findChildViewById(rootView, id);
      if (rightTick == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout assumes the layout's root element is one; a different
      // root type throws ClassCastException here rather than the missing-view error.
      return new ActivitySalePhotosBinding((ConstraintLayout) rootView, backLayout, backText,
          backTick, buttonCaptureBack, buttonCaptureFront, buttonCaptureLeft, buttonCaptureOdo,
          buttonCaptureRc, buttonCaptureRight, buttonProceed, frontLayout, frontText, frontTick,
          leftLayout, leftText, leftTick, nestedScrollView, odoLayout, odoText, odoTick, rcLayout,
          rcText, rcTick, rightLayout, rightText, rightTick);
    }
    // Converts the id captured at the failing lookup into its resource name, for example
    // package:id/rc_tick, so the exception names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
