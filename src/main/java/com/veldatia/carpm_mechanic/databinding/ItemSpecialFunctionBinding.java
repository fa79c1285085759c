package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the function button and the lock icon of item_special_function under a ConstraintLayout
 * root.
 */
public final class ItemSpecialFunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFunction;

  @NonNull
  public final AppCompatImageView imgLockSpecialFunction;

  private ItemSpecialFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFunction, @NonNull AppCompatImageView imgLockSpecialFunction) {
    this.rootView = rootView;
    this.buttonFunction = buttonFunction;
    this.imgLockSpecialFunction = imgLockSpecialFunction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind binds the layout root. A null parent with attachToParent true
    // throws when the view is added.
    View root = inflater.inflate(R.layout.item_special_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires button_function and then img_lock_special_function. The lock icon must be an
   * AppCompatImageView, and the root is cast to ConstraintLayout only after both are found.
   */
  @NonNull
  public static ItemSpecialFunctionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_function;
      Button buttonFunction = ViewBindings.findChildViewById(rootView, id);
      if (buttonFunction == null) {
        break missingId;
      }

      id = R.id.img_lock_special_function;
      // The generic lookup takes its type from this variable, so a plain ImageView under this id
      // fails with a ClassCastException.
      AppCompatImageView imgLockSpecialFunction = ViewBindings.findChildViewById(rootView, id);
      if (imgLockSpecialFunction == null) {
        break missingId;
      }

      return new ItemSpecialFunctionBinding((ConstraintLayout) rootView, buttonFunction,
          imgLockSpecialFunction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
