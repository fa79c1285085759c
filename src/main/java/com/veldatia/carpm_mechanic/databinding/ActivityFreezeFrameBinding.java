package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for the freeze frame layout; ffView is a nested ConstraintLayout found by id and is
 * separate from the root.
 */
public final class ActivityFreezeFrameBinding implements ViewBinding {
  /**
   * Root held privately and exposed through getRoot(), which is what callers pass to
   * setContentView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFinish;

  @NonNull
  public final CardView cardFault;

  @NonNull
  public final TextView faultDesc;

  @NonNull
  public final TextView faultName;

  @NonNull
  public final TextView faultValue;

  @NonNull
  public final ListView ffListView;

  @NonNull
  public final ConstraintLayout ffView;

  @NonNull
  public final TextView ffZero;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressBarText;

  @NonNull
  public final LinearLayout progressLayout;

  private ActivityFreezeFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFinish, @NonNull CardView cardFault, @NonNull TextView faultDesc,
      @NonNull TextView faultName, @NonNull TextView faultValue, @NonNull ListView ffListView,
      @NonNull ConstraintLayout ffView, @NonNull TextView ffZero, @NonNull ProgressBar progressBar,
      @NonNull TextView progressBarText, @NonNull LinearLayout progressLayout) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.cardFault = cardFault;
    this.faultDesc = faultDesc;
    this.faultName = faultName;
    this.faultValue = faultValue;
    this.ffListView = ffListView;
    this.ffView = ffView;
    this.ffZero = ffZero;
    this.progressBar = progressBar;
    this.progressBarText = progressBarText;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreezeFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreezeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root handed to bind() is this layout's own ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_freeze_frame, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreezeFrameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // On break, id holds the lookup that returned null, which the code after the block reports.
    missingId: {
      id = R.id.button_finish;
      Button buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.card_fault;
      CardView cardFault = ViewBindings.findChildViewById(rootView, id);
      if (cardFault == null) {
        break missingId;
      }

      id = R.id.fault_desc;
      TextView faultDesc = ViewBindings.findChildViewById(rootView, id);
      if (faultDesc == null) {
        break missingId;
      }

      id = R.id.fault_name;
      TextView faultName = ViewBindings.findChildViewById(rootView, id);
      if (faultName == null) {
        break missingId;
      }

      id = R.id.fault_value;
      TextView faultValue = ViewBindings.findChildViewById(rootView, id);
      if (faultValue == null) {
        break missingId;
      }

      id = R.id.ff_listView;
      ListView ffListView = ViewBindings.findChildViewById(rootView, id);
      if (ffListView == null) {
        break missingId;
      }

      id = R.id.ff_view;
      ConstraintLayout ffView = ViewBindings.findChildViewById(rootView, id);
      if (ffView == null) {
        break missingId;
      }

      id = R.id.ff_zero;
      TextView ffZero = ViewBindings.findChildViewById(rootView, id);
      if (ffZero == null) {
        break missingId;
      }

      // Shares the progress_bar id with other layouts; each binding looks it up only inside its
      // own root.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_text;
      TextView progressBarText = ViewBindings.findChildViewById(rootView, id);
      if (progressBarText == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; ffView being one does not satisfy
      // this.
      return new ActivityFreezeFrameBinding((ConstraintLayout) rootView, buttonFinish, cardFault,
          faultDesc, faultName, faultValue, ffListView, ffView, ffZero, progressBar,
          progressBarText, progressLayout);
    }
    // Builds the message from the failed id; an id with no resource name would throw here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
