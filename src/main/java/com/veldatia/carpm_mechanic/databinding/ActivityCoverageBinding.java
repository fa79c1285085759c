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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of activity_coverage looked up by ID, so callers read fields instead of calling
 * findViewById themselves. Every field is non-null once bind() returns.
 */
public final class ActivityCoverageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSearch;

  @NonNull
  public final TextView codesNoResult;

  @NonNull
  public final LinearLayout coverageLayout;

  @NonNull
  public final RecyclerView coverageRecyclerView;

  @NonNull
  public final AutoCompleteTextView makeInput;

  @NonNull
  public final TextView makeName;

  @NonNull
  public final CardView searchCardView;

  private ActivityCoverageBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonSearch,
      @NonNull TextView codesNoResult, @NonNull LinearLayout coverageLayout,
      @NonNull RecyclerView coverageRecyclerView, @NonNull AutoCompleteTextView makeInput,
      @NonNull TextView makeName, @NonNull CardView searchCardView) {
    this.rootView = rootView;
    this.buttonSearch = buttonSearch;
    this.codesNoResult = codesNoResult;
    this.coverageLayout = coverageLayout;
    this.coverageRecyclerView = coverageRecyclerView;
    this.makeInput = makeInput;
    this.makeName = makeName;
    this.searchCardView = searchCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoverageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoverageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent still supplies layout params; attaching
    // happens below, and only when asked.
    View root = inflater.inflate(R.layout.activity_coverage, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoverageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before it checks, so a break leaves id naming the first view that is
    // missing. That name goes into the exception message.
    missingId: {
      id = R.id.button_search;
      Button buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.codes_no_result;
      TextView codesNoResult = ViewBindings.findChildViewById(rootView, id);
      if (codesNoResult == null) {
        break missingId;
      }

      id = R.id.coverage_layout;
      LinearLayout coverageLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverageLayout == null) {
        break missingId;
      }

      id = R.id.coverage_recyclerView;
      RecyclerView coverageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (coverageRecyclerView == null) {
        break missingId;
      }

      id = R.id.make_input;
      AutoCompleteTextView makeInput = ViewBindings.findChildViewById(rootView, id);
      if (makeInput == null) {
        break missingId;
      }

      id = R.id.make_name;
      TextView makeName = ViewBindings.findChildViewById(rootView, id);
      if (makeName == null) {
        break missingId;
      }

      id = R.id.search_cardView;
      CardView searchCardView = ViewBindings.findChildViewById(rootView, id);
      if (searchCardView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new ActivityCoverageBinding((ConstraintLayout) rootView, buttonSearch, codesNoResult,
          coverageLayout, coverageRecyclerView, makeInput, makeName, searchCardView);
    }
    // Only reached through a break, so it reports the first absent view and no binding is ever
    // returned half-filled.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
