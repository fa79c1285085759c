package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for activity_dpf_option: four required buttons under a LinearLayout root.
 */
public final class ActivityDpfOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDpfReplaced;

  @NonNull
  public final Button buttonHppp;

  @NonNull
  public final Button buttonParticulate1;

  @NonNull
  public final Button buttonParticulate2;

  private ActivityDpfOptionBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonDpfReplaced, @NonNull Button buttonHppp,
      @NonNull Button buttonParticulate1, @NonNull Button buttonParticulate2) {
    this.rootView = rootView;
    this.buttonDpfReplaced = buttonDpfReplaced;
    this.buttonHppp = buttonHppp;
    this.buttonParticulate1 = buttonParticulate1;
    this.buttonParticulate2 = buttonParticulate2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDpfOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDpfOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only supplies layout params; attachment, if requested,
    // follows.
    View root = inflater.inflate(R.layout.activity_dpf_option, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDpfOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first missing button the block is left with id still set to that button's ID, which
    // the throw below turns into a resource name.
    missingId: {
      id = R.id.button_dpf_replaced;
      Button buttonDpfReplaced = ViewBindings.findChildViewById(rootView, id);
      if (buttonDpfReplaced == null) {
        break missingId;
      }

      id = R.id.button_hppp;
      Button buttonHppp = ViewBindings.findChildViewById(rootView, id);
      if (buttonHppp == null) {
        break missingId;
      }

      id = R.id.button_particulate_1;
      Button buttonParticulate1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonParticulate1 == null) {
        break missingId;
      }

      id = R.id.button_particulate_2;
      Button buttonParticulate2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonParticulate2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; getRoot() returns that typed root.
      return new ActivityDpfOptionBinding((LinearLayout) rootView, buttonDpfReplaced, buttonHppp,
          buttonParticulate1, buttonParticulate2);
    }
    // Reached only through a break; the resource name comes from the last id assigned, which is
    // the failed one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
