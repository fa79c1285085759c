package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds typed references to the views of R.layout.activity_suzuki_function_type, whose root must
 * be a ConstraintLayout.
 */
public final class ActivitySuzukiFunctionTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout instructionLayout;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final GridView suzukiGridview;

  private ActivitySuzukiFunctionTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout instructionLayout, @NonNull TextView instructionText,
      @NonNull GridView suzukiGridview) {
    this.rootView = rootView;
    this.instructionLayout = instructionLayout;
    this.instructionText = instructionText;
    this.suzukiGridview = suzukiGridview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuzukiFunctionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuzukiFunctionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching happens separately below, so bind receives the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_suzuki_function_type, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuzukiFunctionTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.instruction_layout;
      LinearLayout instructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructionLayout == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.suzuki_gridview;
      GridView suzukiGridview = ViewBindings.findChildViewById(rootView, id);
      if (suzukiGridview == null) {
        break missingId;
      }

      return new ActivitySuzukiFunctionTypeBinding((ConstraintLayout) rootView, instructionLayout,
          instructionText, suzukiGridview);
    }
    // id is the one left from the failed lookup, so the exception message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
