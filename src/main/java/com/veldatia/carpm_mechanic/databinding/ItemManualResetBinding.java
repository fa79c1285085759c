package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for item_manual_reset, which holds a conditions heading and two independent lists, one
 * for conditions and one for steps.
 */
public final class ItemManualResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView conditionsHeading;

  @NonNull
  public final RecyclerView conditionsRecyclerview;

  @NonNull
  public final RecyclerView stepsRecyclerview;

  private ItemManualResetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView conditionsHeading, @NonNull RecyclerView conditionsRecyclerview,
      @NonNull RecyclerView stepsRecyclerview) {
    this.rootView = rootView;
    this.conditionsHeading = conditionsHeading;
    this.conditionsRecyclerview = conditionsRecyclerview;
    this.stepsRecyclerview = stepsRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManualResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManualResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; when attachToParent is true, addView runs, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_manual_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManualResetBinding bind(@NonNull View rootView) {
    int id;
    // A missing view leaves its ID in id, which the exception below turns into a resource name.
    missingId: {
      id = R.id.conditions_heading;
      TextView conditionsHeading = ViewBindings.findChildViewById(rootView, id);
      if (conditionsHeading == null) {
        break missingId;
      }

      id = R.id.conditions_recyclerview;
      RecyclerView conditionsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (conditionsRecyclerview == null) {
        break missingId;
      }

      id = R.id.steps_recyclerview;
      RecyclerView stepsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (stepsRecyclerview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is a different type fails here.
      return new ItemManualResetBinding((LinearLayout) rootView, conditionsHeading,
          conditionsRecyclerview, stepsRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
