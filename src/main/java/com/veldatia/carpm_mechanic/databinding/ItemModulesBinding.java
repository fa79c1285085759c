package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for item_modules; each public field maps one layout ID, and a missing ID makes bind
 * throw instead of producing a partial binding.
 */
public final class ItemModulesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView moduleCard;

  @NonNull
  public final ConstraintLayout moduleCardLayout;

  @NonNull
  public final CheckBox moduleCheckbox;

  @NonNull
  public final TextView moduleFaultsFound;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final LinearLayoutCompat moduleNameLayout;

  @NonNull
  public final ImageView moduleScanIndicator;

  @NonNull
  public final FrameLayout moduleScanIndicatorLayout;

  @NonNull
  public final ProgressBar moduleScanProgress;

  private ItemModulesBinding(@NonNull CardView rootView, @NonNull CardView moduleCard,
      @NonNull ConstraintLayout moduleCardLayout, @NonNull CheckBox moduleCheckbox,
      @NonNull TextView moduleFaultsFound, @NonNull TextView moduleName,
      @NonNull LinearLayoutCompat moduleNameLayout, @NonNull ImageView moduleScanIndicator,
      @NonNull FrameLayout moduleScanIndicatorLayout, @NonNull ProgressBar moduleScanProgress) {
    this.rootView = rootView;
    this.moduleCard = moduleCard;
    this.moduleCardLayout = moduleCardLayout;
    this.moduleCheckbox = moduleCheckbox;
    this.moduleFaultsFound = moduleFaultsFound;
    this.moduleName = moduleName;
    this.moduleNameLayout = moduleNameLayout;
    this.moduleScanIndicator = moduleScanIndicator;
    this.moduleScanIndicatorLayout = moduleScanIndicatorLayout;
    this.moduleScanProgress = moduleScanProgress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the attach flag is honoured separately below.
    View root = inflater.inflate(R.layout.item_modules, parent, false);
    // A null parent together with attachToParent true throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModulesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block skips the return, so the code after it runs only for a
    // missing view.
    missingId: {
      // The card is the root view itself, so any change making the layout root other than a
      // CardView breaks this cast.
      CardView moduleCard = (CardView) rootView;

      id = R.id.module_card_layout;
      ConstraintLayout moduleCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (moduleCardLayout == null) {
        break missingId;
      }

      id = R.id.module_checkbox;
      CheckBox moduleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (moduleCheckbox == null) {
        break missingId;
      }

      id = R.id.module_faults_found;
      TextView moduleFaultsFound = ViewBindings.findChildViewById(rootView, id);
      if (moduleFaultsFound == null) {
        break missingId;
      }

      id = R.id.module_name;
      TextView moduleName = ViewBindings.findChildViewById(rootView, id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.module_name_layout;
      // The field type must match the layout's element class; findChildViewById's result is cast
      // to LinearLayoutCompat here.
      LinearLayoutCompat moduleNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (moduleNameLayout == null) {
        break missingId;
      }

      id = R.id.module_scan_indicator;
      ImageView moduleScanIndicator = ViewBindings.findChildViewById(rootView, id);
      if (moduleScanIndicator == null) {
        break missingId;
      }

      id = R.id.module_scan_indicator_layout;
      FrameLayout moduleScanIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (moduleScanIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.module_scan_progress;
      ProgressBar moduleScanProgress = ViewBindings.findChildViewById(rootView, id);
      if (moduleScanProgress == null) {
        break missingId;
      }

      return new ItemModulesBinding((CardView) rootView, moduleCard, moduleCardLayout,
          moduleCheckbox, moduleFaultsFound, moduleName, moduleNameLayout, moduleScanIndicator,
          moduleScanIndicatorLayout, moduleScanProgress);
    }
    // id holds whichever lookup failed last, so its resource name identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
