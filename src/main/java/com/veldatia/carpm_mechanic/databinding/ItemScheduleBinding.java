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
 * Holds a RecyclerView and a TextView from item_schedule under a LinearLayout root.
 */
public final class ItemScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView actionRecyclerview;

  @NonNull
  public final TextView textScheduleItem;

  private ItemScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView actionRecyclerview, @NonNull TextView textScheduleItem) {
    this.rootView = rootView;
    this.actionRecyclerview = actionRecyclerview;
    this.textScheduleItem = textScheduleItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the returned view is the layout root and not the
    // parent. This is what bind expects.
    View root = inflater.inflate(R.layout.item_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires action_recyclerview and then text_schedule_item, and reports the first one missing.
   * The root cast runs only after both are found.
   */
  @NonNull
  public static ItemScheduleBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_recyclerview;
      RecyclerView actionRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (actionRecyclerview == null) {
        break missingId;
      }

      id = R.id.text_schedule_item;
      TextView textScheduleItem = ViewBindings.findChildViewById(rootView, id);
      if (textScheduleItem == null) {
        break missingId;
      }

      return new ItemScheduleBinding((LinearLayout) rootView, actionRecyclerview, textScheduleItem);
    }
    // Turns the int id into its resource name for the message. An unknown id raises
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
