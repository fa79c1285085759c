package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds typed references to the views of R.layout.layout_plan_includes. It covers three parallel
 * groups (advanced, lite, standard), each with a header, a subheader, an includes container and
 * three included rows. Every field is non-null once built.
 */
public final class LayoutPlanIncludesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView advancedPlanHeader;

  @NonNull
  public final LinearLayout advancedPlanIncludedLayout1;

  @NonNull
  public final LinearLayout advancedPlanIncludedLayout2;

  @NonNull
  public final LinearLayout advancedPlanIncludedLayout3;

  @NonNull
  public final ConstraintLayout advancedPlanIncludesLayout;

  @NonNull
  public final TextView advancedPlanSubheader;

  @NonNull
  public final TextView litePlanHeader;

  @NonNull
  public final LinearLayout litePlanIncludedLayout1;

  @NonNull
  public final LinearLayout litePlanIncludedLayout2;

  @NonNull
  public final LinearLayout litePlanIncludedLayout3;

  @NonNull
  public final ConstraintLayout litePlanIncludesLayout;

  @NonNull
  public final TextView litePlanSubheader;

  @NonNull
  public final FrameLayout planIncludesLayout;

  @NonNull
  public final TextView standardPlanHeader;

  @NonNull
  public final LinearLayout standardPlanIncludedLayout1;

  @NonNull
  public final LinearLayout standardPlanIncludedLayout2;

  @NonNull
  public final LinearLayout standardPlanIncludedLayout3;

  @NonNull
  public final ConstraintLayout standardPlanIncludesLayout;

  @NonNull
  public final TextView standardPlanSubheader;

  /**
   * Private, and the parameter order must match the call in bind(), which passes the fields
   * alphabetically with the root view in the middle. Adding or renaming a view means changing both
   * places in step.
   */
  private LayoutPlanIncludesBinding(@NonNull FrameLayout rootView,
      @NonNull TextView advancedPlanHeader, @NonNull LinearLayout advancedPlanIncludedLayout1,
      @NonNull LinearLayout advancedPlanIncludedLayout2,
      @NonNull LinearLayout advancedPlanIncludedLayout3,
      @NonNull ConstraintLayout advancedPlanIncludesLayout,
      @NonNull TextView advancedPlanSubheader, @NonNull TextView litePlanHeader,
      @NonNull LinearLayout litePlanIncludedLayout1,
      @NonNull LinearLayout litePlanIncludedLayout2,
      @NonNull LinearLayout litePlanIncludedLayout3,
      @NonNull ConstraintLayout litePlanIncludesLayout, @NonNull TextView litePlanSubheader,
      @NonNull FrameLayout planIncludesLayout, @NonNull TextView standardPlanHeader,
      @NonNull LinearLayout standardPlanIncludedLayout1,
      @NonNull LinearLayout standardPlanIncludedLayout2,
      @NonNull LinearLayout standardPlanIncludedLayout3,
      @NonNull ConstraintLayout standardPlanIncludesLayout,
      @NonNull TextView standardPlanSubheader) {
    this.rootView = rootView;
    this.advancedPlanHeader = advancedPlanHeader;
    this.advancedPlanIncludedLayout1 = advancedPlanIncludedLayout1;
    this.advancedPlanIncludedLayout2 = advancedPlanIncludedLayout2;
    this.advancedPlanIncludedLayout3 = advancedPlanIncludedLayout3;
    this.advancedPlanIncludesLayout = advancedPlanIncludesLayout;
    this.advancedPlanSubheader = advancedPlanSubheader;
    this.litePlanHeader = litePlanHeader;
    this.litePlanIncludedLayout1 = litePlanIncludedLayout1;
    this.litePlanIncludedLayout2 = litePlanIncludedLayout2;
    this.litePlanIncludedLayout3 = litePlanIncludedLayout3;
    this.litePlanIncludesLayout = litePlanIncludesLayout;
    this.litePlanSubheader = litePlanSubheader;
    this.planIncludesLayout = planIncludesLayout;
    this.standardPlanHeader = standardPlanHeader;
    this.standardPlanIncludedLayout1 = standardPlanIncludedLayout1;
    this.standardPlanIncludedLayout2 = standardPlanIncludedLayout2;
    this.standardPlanIncludedLayout3 = standardPlanIncludedLayout3;
    this.standardPlanIncludesLayout = standardPlanIncludesLayout;
    this.standardPlanSubheader = standardPlanSubheader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanIncludesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so that the inflater returns the layout root and not parent. When
   * attachToParent is true, parent is added to by hand and must be non-null.
   */
  @NonNull
  public static LayoutPlanIncludesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_plan_includes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all eighteen child views in alphabetical order and throws on the first one missing.
   * With several views gone, only the first in that order is reported. The root must be a
   * FrameLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static LayoutPlanIncludesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The advanced group is checked first, so a break here leaves every later group unchecked.
      id = R.id.advanced_plan_header;
      TextView advancedPlanHeader = ViewBindings.findChildViewById(rootView, id);
      if (advancedPlanHeader == null) {
        break missingId;
      }

      id = R.id.advanced_plan_included_layout_1;
      LinearLayout advancedPlanIncludedLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (advancedPlanIncludedLayout1 == null) {
        break missingId;
      }

      id = R.id.advanced_plan_included_layout_2;
      LinearLayout advancedPlanIncludedLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (advancedPlanIncludedLayout2 == null) {
        break missingId;
      }

      id = R.id.advanced_plan_included_layout_3;
      LinearLayout advancedPlanIncludedLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (advancedPlanIncludedLayout3 == null) {
        break missingId;
      }

      // The includes container is looked up separately from its rows, so removing the container
      // from the layout fails here even if its rows still exist elsewhere in the tree.
      id = R.id.advanced_plan_includes_layout;
      ConstraintLayout advancedPlanIncludesLayout = ViewBindings.findChildViewById(rootView, id);
      if (advancedPlanIncludesLayout == null) {
        break missingId;
      }

      id = R.id.advanced_plan_subheader;
      TextView advancedPlanSubheader = ViewBindings.findChildViewById(rootView, id);
      if (advancedPlanSubheader == null) {
        break missingId;
      }

      // The lite group starts here and follows the same header, rows, container, subheader order
      // as the advanced group.
      id = R.id.lite_plan_header;
      TextView litePlanHeader = ViewBindings.findChildViewById(rootView, id);
      if (litePlanHeader == null) {
        break missingId;
      }

      id = R.id.lite_plan_included_layout_1;
      LinearLayout litePlanIncludedLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (litePlanIncludedLayout1 == null) {
        break missingId;
      }

      id = R.id.lite_plan_included_layout_2;
      LinearLayout litePlanIncludedLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (litePlanIncludedLayout2 == null) {
        break missingId;
      }

      id = R.id.lite_plan_included_layout_3;
      LinearLayout litePlanIncludedLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (litePlanIncludedLayout3 == null) {
        break missingId;
      }

      id = R.id.lite_plan_includes_layout;
      ConstraintLayout litePlanIncludesLayout = ViewBindings.findChildViewById(rootView, id);
      if (litePlanIncludesLayout == null) {
        break missingId;
      }

      id = R.id.lite_plan_subheader;
      TextView litePlanSubheader = ViewBindings.findChildViewById(rootView, id);
      if (litePlanSubheader == null) {
        break missingId;
      }

      // This is the root itself, so it needs no lookup and can never be the reported missing id.
      FrameLayout planIncludesLayout = (FrameLayout) rootView;

      // The standard group is checked last. Its views are looked up from the root, not from its
      // own container, so they may sit anywhere in the tree.
      id = R.id.standard_plan_header;
      TextView standardPlanHeader = ViewBindings.findChildViewById(rootView, id);
      if (standardPlanHeader == null) {
        break missingId;
      }

      id = R.id.standard_plan_included_layout_1;
      LinearLayout standardPlanIncludedLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (standardPlanIncludedLayout1 == null) {
        break missingId;
      }

      id = R.id.standard_plan_included_layout_2;
      LinearLayout standardPlanIncludedLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (standardPlanIncludedLayout2 == null) {
        break missingId;
      }

      id = R.id.standard_plan_included_layout_3;
      LinearLayout standardPlanIncludedLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (standardPlanIncludedLayout3 == null) {
        break missingId;
      }

      id = R.id.standard_plan_includes_layout;
      ConstraintLayout standardPlanIncludesLayout = ViewBindings.findChildViewById(rootView, id);
      if (standardPlanIncludesLayout == null) {
        break missingId;
      }

      id = R.id.standard_plan_subheader;
      TextView standardPlanSubheader = ViewBindings.findChildViewById(rootView, id);
      if (standardPlanSubheader == null) {
        break missingId;
      }

      // The root appears twice in this argument list: once as rootView and once as
      // planIncludesLayout.
      return new LayoutPlanIncludesBinding((FrameLayout) rootView, advancedPlanHeader,
          advancedPlanIncludedLayout1, advancedPlanIncludedLayout2, advancedPlanIncludedLayout3,
          advancedPlanIncludesLayout, advancedPlanSubheader, litePlanHeader,
          litePlanIncludedLayout1, litePlanIncludedLayout2, litePlanIncludedLayout3,
          litePlanIncludesLayout, litePlanSubheader, planIncludesLayout, standardPlanHeader,
          standardPlanIncludedLayout1, standardPlanIncludedLayout2, standardPlanIncludedLayout3,
          standardPlanIncludesLayout, standardPlanSubheader);
    }
    // Reached only through a break, so id names the first view in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
