package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds references to every view in item_module_faults; bind fails fast rather than leaving any
 * field null.
 */
public final class ItemModuleFaultsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView iconShowDetails;

  @NonNull
  public final CardView moduleFaultCard;

  @NonNull
  public final ConstraintLayout moduleFaultCardLayout;

  @NonNull
  public final TextView moduleFaultsNumber;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final LinearLayout moduleNameLayout;

  @NonNull
  public final ProgressBar moduleProgressBar;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final ImageView scanIndicator;

  @NonNull
  public final TextView scanNotCompleted;

  private ItemModuleFaultsBinding(@NonNull CardView rootView, @NonNull TextView iconShowDetails,
      @NonNull CardView moduleFaultCard, @NonNull ConstraintLayout moduleFaultCardLayout,
      @NonNull TextView moduleFaultsNumber, @NonNull TextView moduleName,
      @NonNull LinearLayout moduleNameLayout, @NonNull ProgressBar moduleProgressBar,
      @NonNull FrameLayout progressLayout, @NonNull ImageView scanIndicator,
      @NonNull TextView scanNotCompleted) {
    this.rootView = rootView;
    this.iconShowDetails = iconShowDetails;
    this.moduleFaultCard = moduleFaultCard;
    this.moduleFaultCardLayout = moduleFaultCardLayout;
    this.moduleFaultsNumber = moduleFaultsNumber;
    this.moduleName = moduleName;
    this.moduleNameLayout = moduleNameLayout;
    this.moduleProgressBar = moduleProgressBar;
    this.progressLayout = progressLayout;
    this.scanIndicator = scanIndicator;
    this.scanNotCompleted = scanNotCompleted;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModuleFaultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModuleFaultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so the parent still supplies layout
    // params without double attachment.
    View root = inflater.inflate(R.layout.item_module_faults, parent, false);
    // Passing attachToParent true requires a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModuleFaultsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order; the first one that returns null ends the block and leaves its ID
    // in id for the error message.
    missingId: {
      id = R.id.icon_show_details;
      // Unlike the other item bindings, this lookup comes before the root cast, so a missing
      // icon_show_details is reported even if the root type is also wrong.
      TextView iconShowDetails = ViewBindings.findChildViewById(rootView, id);
      if (iconShowDetails == null) {
        break missingId;
      }

      // The card field is the root view itself; a root that is not a CardView fails here with
      // ClassCastException.
      CardView moduleFaultCard = (CardView) rootView;

      id = R.id.module_fault_card_layout;
      ConstraintLayout moduleFaultCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (moduleFaultCardLayout == null) {
        break missingId;
      }

      id = R.id.module_faults_number;
      TextView moduleFaultsNumber = ViewBindings.findChildViewById(rootView, id);
      if (moduleFaultsNumber == null) {
        break missingId;
      }

      id = R.id.module_name;
      TextView moduleName = ViewBindings.findChildViewById(rootView, id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.module_name_layout;
      LinearLayout moduleNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (moduleNameLayout == null) {
        break missingId;
      }

      id = R.id.module_progress_bar;
      ProgressBar moduleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (moduleProgressBar == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.scan_indicator;
      ImageView scanIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scanIndicator == null) {
        break missingId;
      }

      id = R.id.scan_not_completed;
      TextView scanNotCompleted = ViewBindings.findChildViewById(rootView, id);
      if (scanNotCompleted == null) {
        break missingId;
      }

      return new ItemModuleFaultsBinding((CardView) rootView, iconShowDetails, moduleFaultCard,
          moduleFaultCardLayout, moduleFaultsNumber, moduleName, moduleNameLayout,
          moduleProgressBar, progressLayout, scanIndicator, scanNotCompleted);
    }
    // Converts the last assigned ID to its resource name, so the exception names exactly the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
