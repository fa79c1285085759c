package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for the freeze frame fault layout, holding search, subscription and the two fault lists
 * as final non-null fields.
 */
public final class ActivityFreezeFrameFaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSearch;

  @NonNull
  public final Button buttonSubscription;

  /**
   * Typed as AutoCompleteTextView; the layout must declare that type or a subclass, or the
   * assignment in bind() fails with ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView carMakeInput;

  @NonNull
  public final CardView cardSearchMake;

  @NonNull
  public final RecyclerView faultCausesList;

  @NonNull
  public final NestedScrollView faultCodeLayout;

  @NonNull
  public final TextView faultDescription;

  @NonNull
  public final TextView faultName;

  @NonNull
  public final RecyclerView faultSymptomsList;

  @NonNull
  public final LinearLayout faultsPayLayout;

  private ActivityFreezeFrameFaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSearch, @NonNull Button buttonSubscription,
      @NonNull AutoCompleteTextView carMakeInput, @NonNull CardView cardSearchMake,
      @NonNull RecyclerView faultCausesList, @NonNull NestedScrollView faultCodeLayout,
      @NonNull TextView faultDescription, @NonNull TextView faultName,
      @NonNull RecyclerView faultSymptomsList, @NonNull LinearLayout faultsPayLayout) {
    this.rootView = rootView;
    this.buttonSearch = buttonSearch;
    this.buttonSubscription = buttonSubscription;
    this.carMakeInput = carMakeInput;
    this.cardSearchMake = cardSearchMake;
    this.faultCausesList = faultCausesList;
    this.faultCodeLayout = faultCodeLayout;
    this.faultDescription = faultDescription;
    this.faultName = faultName;
    this.faultSymptomsList = faultSymptomsList;
    this.faultsPayLayout = faultsPayLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ActivityFreezeFrameFaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreezeFrameFaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind() gets this layout's root rather than the parent
    // container.
    View root = inflater.inflate(R.layout.activity_freeze_frame_fault, parent, false);
    // attachToParent true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreezeFrameFaultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Break skips construction and leaves id on the view that was not found.
    missingId: {
      id = R.id.button_search;
      Button buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.button_subscription;
      Button buttonSubscription = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscription == null) {
        break missingId;
      }

      id = R.id.car_make_input;
      AutoCompleteTextView carMakeInput = ViewBindings.findChildViewById(rootView, id);
      if (carMakeInput == null) {
        break missingId;
      }

      id = R.id.card_search_make;
      CardView cardSearchMake = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchMake == null) {
        break missingId;
      }

      id = R.id.fault_causes_list;
      RecyclerView faultCausesList = ViewBindings.findChildViewById(rootView, id);
      if (faultCausesList == null) {
        break missingId;
      }

      id = R.id.fault_code_layout;
      NestedScrollView faultCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (faultCodeLayout == null) {
        break missingId;
      }

      id = R.id.fault_description;
      TextView faultDescription = ViewBindings.findChildViewById(rootView, id);
      if (faultDescription == null) {
        break missingId;
      }

      // fault_name also appears in the freeze frame layout; the lookup here is limited to this
      // root, so the two never clash.
      id = R.id.fault_name;
      TextView faultName = ViewBindings.findChildViewById(rootView, id);
      if (faultName == null) {
        break missingId;
      }

      id = R.id.fault_symptoms_list;
      RecyclerView faultSymptomsList = ViewBindings.findChildViewById(rootView, id);
      if (faultSymptomsList == null) {
        break missingId;
      }

      id = R.id.faults_pay_layout;
      LinearLayout faultsPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (faultsPayLayout == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast needs a ConstraintLayout root.
      return new ActivityFreezeFrameFaultBinding((ConstraintLayout) rootView, buttonSearch,
          buttonSubscription, carMakeInput, cardSearchMake, faultCausesList, faultCodeLayout,
          faultDescription, faultName, faultSymptomsList, faultsPayLayout);
    }
    // The resource name is built only after a failed lookup, not on success.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
