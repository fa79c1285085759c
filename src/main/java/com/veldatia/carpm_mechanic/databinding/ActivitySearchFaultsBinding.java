package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds activity_search_faults; the root and searchFaultsLayout are both ConstraintLayouts but are
 * separate views, the latter found by id under the root.
 */
public final class ActivitySearchFaultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSearch;

  @NonNull
  public final Button buttonSubscription;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView codesNoResult;

  @NonNull
  public final RecyclerView codesRecyclerView;

  @NonNull
  public final LinearLayout faultsPayLayout;

  @NonNull
  public final CardView searchCardView;

  @NonNull
  public final ConstraintLayout searchFaultsLayout;

  private ActivitySearchFaultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSearch, @NonNull Button buttonSubscription,
      @NonNull EditText codeInput, @NonNull TextView codesNoResult,
      @NonNull RecyclerView codesRecyclerView, @NonNull LinearLayout faultsPayLayout,
      @NonNull CardView searchCardView, @NonNull ConstraintLayout searchFaultsLayout) {
    this.rootView = rootView;
    this.buttonSearch = buttonSearch;
    this.buttonSubscription = buttonSubscription;
    this.codeInput = codeInput;
    this.codesNoResult = codesNoResult;
    this.codesRecyclerView = codesRecyclerView;
    this.faultsPayLayout = faultsPayLayout;
    this.searchCardView = searchCardView;
    this.searchFaultsLayout = searchFaultsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFaultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFaultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_faults, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the eight required ids in order and throws on the first one absent; the root is cast to
   * ConstraintLayout and must be one.
   */
  @NonNull
  public static ActivitySearchFaultsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    // id is assigned before each lookup so that on break it identifies the missing view for the
    // message after the block.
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

      id = R.id.code_input;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.codes_no_result;
      TextView codesNoResult = ViewBindings.findChildViewById(rootView, id);
      if (codesNoResult == null) {
        break missingId;
      }

      // Ids mix snake and camel case (codes_recyclerView, search_cardView); they must match the
      // layout's id spelling exactly or the lookup returns null.
      id = R.id.codes_recyclerView;
      RecyclerView codesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (codesRecyclerView == null) {
        break missingId;
      }

      id = R.id.faults_pay_layout;
      LinearLayout faultsPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (faultsPayLayout == null) {
        break missingId;
      }

      id = R.id.search_cardView;
      CardView searchCardView = ViewBindings.findChildViewById(rootView, id);
      if (searchCardView == null) {
        break missingId;
      }

      id = R.id.search_faults_layout;
      ConstraintLayout searchFaultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFaultsLayout == null) {
        break missingId;
      }

      return new ActivitySearchFaultsBinding((ConstraintLayout) rootView, buttonSearch,
          buttonSubscription, codeInput, codesNoResult, codesRecyclerView, faultsPayLayout,
          searchCardView, searchFaultsLayout);
    }
    // Resolves the failing id to its full resource name so the NullPointerException states which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
