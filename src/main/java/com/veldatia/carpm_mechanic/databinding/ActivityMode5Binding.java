package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for activity_mode5 with four required views; any one absent makes bind throw, so a
 * layout edit that drops or renames an id breaks inflation.
 */
public final class ActivityMode5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonEnd;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final ListView liveDataListView;

  @NonNull
  public final TextView mode5NoDataLayout;

  private ActivityMode5Binding(@NonNull ConstraintLayout rootView, @NonNull Button buttonEnd,
      @NonNull TextView disclaimer, @NonNull ListView liveDataListView,
      @NonNull TextView mode5NoDataLayout) {
    this.rootView = rootView;
    this.buttonEnd = buttonEnd;
    this.disclaimer = disclaimer;
    this.liveDataListView = liveDataListView;
    this.mode5NoDataLayout = mode5NoDataLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMode5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMode5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; adding it below keeps bind independent of
    // how the view was created.
    View root = inflater.inflate(R.layout.activity_mode5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMode5Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // A failed lookup breaks out of this block, leaving id on the missing view for the exception
    // below.
    missingId: {
      id = R.id.button_end;
      Button buttonEnd = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnd == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.live_data_listView;
      ListView liveDataListView = ViewBindings.findChildViewById(rootView, id);
      if (liveDataListView == null) {
        break missingId;
      }

      id = R.id.mode_5_no_data_layout;
      TextView mode5NoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (mode5NoDataLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root in the layout file.
      return new ActivityMode5Binding((ConstraintLayout) rootView, buttonEnd, disclaimer,
          liveDataListView, mode5NoDataLayout);
    }
    // The thrown message uses the resource name, not the integer id, so the missing view can be
    // traced to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
