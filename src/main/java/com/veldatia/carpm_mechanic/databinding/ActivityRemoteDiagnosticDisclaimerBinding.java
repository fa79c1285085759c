package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the seven views of activity_remote_diagnostic_disclaimer. bind throws unless every one is
 * found, so no field is null.
 */
public final class ActivityRemoteDiagnosticDisclaimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox acceptCheckBox;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView textIAccept;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView16;

  private ActivityRemoteDiagnosticDisclaimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox acceptCheckBox, @NonNull ConstraintLayout bottomLayout,
      @NonNull Button btnProceed, @NonNull ImageView imageView5, @NonNull TextView textIAccept,
      @NonNull TextView textView, @NonNull TextView textView16) {
    this.rootView = rootView;
    this.acceptCheckBox = acceptCheckBox;
    this.bottomLayout = bottomLayout;
    this.btnProceed = btnProceed;
    this.imageView5 = imageView5;
    this.textIAccept = textIAccept;
    this.textView = textView;
    this.textView16 = textView16;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteDiagnosticDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached, then adds the root to parent by hand, so bind always works on the
   * inflated root. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityRemoteDiagnosticDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_remote_diagnostic_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteDiagnosticDisclaimerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error below names the first view missing in this
    // order.
    int id;
    // Each null result jumps past the constructor call to the throw.
    missingId: {
      id = R.id.accept_check_box;
      CheckBox acceptCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (acceptCheckBox == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_proceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.text_i_accept;
      TextView textIAccept = ViewBindings.findChildViewById(rootView, id);
      if (textIAccept == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ActivityRemoteDiagnosticDisclaimerBinding((ConstraintLayout) rootView,
          acceptCheckBox, bottomLayout, btnProceed, imageView5, textIAccept, textView, textView16);
    }
    // Only reached by a break. id still holds the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
