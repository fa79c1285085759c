package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for item_monitors, whose root is a LinearLayout; the three text views are all required.
 */
public final class ItemMonitorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView monitorAv;

  @NonNull
  public final TextView monitorCom;

  @NonNull
  public final TextView monitorName;

  private ItemMonitorsBinding(@NonNull LinearLayout rootView, @NonNull TextView monitorAv,
      @NonNull TextView monitorCom, @NonNull TextView monitorName) {
    this.rootView = rootView;
    this.monitorAv = monitorAv;
    this.monitorCom = monitorCom;
    this.monitorName = monitorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonitorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonitorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; attachment happens below only when requested.
    View root = inflater.inflate(R.layout.item_monitors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonitorsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first missing ID ends the block with id still set to it, for the error below.
    missingId: {
      id = R.id.monitor_av;
      TextView monitorAv = ViewBindings.findChildViewById(rootView, id);
      if (monitorAv == null) {
        break missingId;
      }

      id = R.id.monitor_com;
      TextView monitorCom = ViewBindings.findChildViewById(rootView, id);
      if (monitorCom == null) {
        break missingId;
      }

      id = R.id.monitor_name;
      TextView monitorName = ViewBindings.findChildViewById(rootView, id);
      if (monitorName == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root changes
      // type.
      return new ItemMonitorsBinding((LinearLayout) rootView, monitorAv, monitorCom, monitorName);
    }
    // Only reached on a failed lookup; the resource name makes the exception readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
