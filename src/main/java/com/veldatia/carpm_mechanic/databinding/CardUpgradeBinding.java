package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds card_upgrade, whose root CardView also serves as cardUpgrade, so getRoot and cardUpgrade
 * return the same view.
 */
public final class CardUpgradeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final CardView cardUpgrade;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final LinearLayout upgradeBenefits;

  @NonNull
  public final TextView upgradeBenfitsText;

  @NonNull
  public final ConstraintLayout upgradeHeaderLayout;

  @NonNull
  public final ProgressBar upgradeHeaderProgress;

  @NonNull
  public final TextView upgradeHeaderTitle;

  @NonNull
  public final LinearLayout upgradeQuery;

  @NonNull
  public final TextView upgradeQueryPlan;

  @NonNull
  public final View view;

  private CardUpgradeBinding(@NonNull CardView rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonConfirm, @NonNull CardView cardUpgrade, @NonNull View divider,
      @NonNull View divider2, @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull LinearLayout upgradeBenefits, @NonNull TextView upgradeBenfitsText,
      @NonNull ConstraintLayout upgradeHeaderLayout, @NonNull ProgressBar upgradeHeaderProgress,
      @NonNull TextView upgradeHeaderTitle, @NonNull LinearLayout upgradeQuery,
      @NonNull TextView upgradeQueryPlan, @NonNull View view) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.cardUpgrade = cardUpgrade;
    this.divider = divider;
    this.divider2 = divider2;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.upgradeBenefits = upgradeBenefits;
    this.upgradeBenfitsText = upgradeBenfitsText;
    this.upgradeHeaderLayout = upgradeHeaderLayout;
    this.upgradeHeaderProgress = upgradeHeaderProgress;
    this.upgradeHeaderTitle = upgradeHeaderTitle;
    this.upgradeQuery = upgradeQuery;
    this.upgradeQueryPlan = upgradeQueryPlan;
    this.view = view;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done by addView below, so bind
    // receives the card root rather than the parent.
    View root = inflater.inflate(R.layout.card_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardUpgradeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      Button buttonConfirm = rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      // The root is taken as cardUpgrade without a lookup or null check. This cast runs before any
      // id is searched, so a non-CardView root throws ClassCastException before a missing id can
      // be reported.
      CardView cardUpgrade = (CardView) rootView;

      // divider, divider2 and view are bound as plain View, so a widget of any type with these ids
      // passes. The other fields require their declared class or a subclass, or the assignment
      // throws ClassCastException.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      // Both guidelines must exist in the inflated tree; removing either from the layout makes
      // bind throw.
      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.upgrade_benefits;
      LinearLayout upgradeBenefits = rootView.findViewById(id);
      if (upgradeBenefits == null) {
        break missingId;
      }

      id = R.id.upgrade_benfits_text;
      TextView upgradeBenfitsText = rootView.findViewById(id);
      if (upgradeBenfitsText == null) {
        break missingId;
      }

      id = R.id.upgrade_header_layout;
      ConstraintLayout upgradeHeaderLayout = rootView.findViewById(id);
      if (upgradeHeaderLayout == null) {
        break missingId;
      }

      id = R.id.upgrade_header_progress;
      ProgressBar upgradeHeaderProgress = rootView.findViewById(id);
      if (upgradeHeaderProgress == null) {
        break missingId;
      }

      id = R.id.upgrade_header_title;
      TextView upgradeHeaderTitle = rootView.findViewById(id);
      if (upgradeHeaderTitle == null) {
        break missingId;
      }

      id = R.id.upgrade_query;
      LinearLayout upgradeQuery = rootView.findViewById(id);
      if (upgradeQuery == null) {
        break missingId;
      }

      id = R.id.upgrade_query_plan;
      TextView upgradeQueryPlan = rootView.findViewById(id);
      if (upgradeQueryPlan == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new CardUpgradeBinding((CardView) rootView, buttonCancel, buttonConfirm, cardUpgrade,
          divider, divider2, guideline1, guideline2, upgradeBenefits, upgradeBenfitsText,
          upgradeHeaderLayout, upgradeHeaderProgress, upgradeHeaderTitle, upgradeQuery,
          upgradeQueryPlan, view);
    }
    // id holds the last id tried, so the message names the first view missing in lookup order. For
    // example, a layout lacking both upgrade_query_plan and view reports only upgrade_query_plan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
