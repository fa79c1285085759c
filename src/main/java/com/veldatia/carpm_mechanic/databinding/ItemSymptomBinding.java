package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.carpm_mechanic.R;

/**
 * The item_symptom layout is a single TextView, exposed both as the root and as symptom.
 */
public final class ItemSymptomBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView symptom;

  private ItemSymptomBinding(@NonNull TextView rootView, @NonNull TextView symptom) {
    this.rootView = rootView;
    this.symptom = symptom;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSymptomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSymptomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_symptom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is no child lookup. A null root gives a NullPointerException with the message
   * "rootView", and a root that is not a TextView fails the cast.
   */
  @NonNull
  public static ItemSymptomBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView symptom = (TextView) rootView;

    return new ItemSymptomBinding((TextView) rootView, symptom);
  }
}
