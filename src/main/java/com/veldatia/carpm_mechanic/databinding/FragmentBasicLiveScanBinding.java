package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for the fragment_basic_live_scan layout. It holds the root and fifteen child views, and
 * every field is non-null once an instance exists.
 */
public final class FragmentBasicLiveScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonApply;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView clearAll;

  @NonNull
  public final LinearLayout commandsLayout;

  @NonNull
  public final TextView commandsSelectError;

  @NonNull
  public final LinearLayout commandsSelectedLayout;

  @NonNull
  public final TextView commandsSelectedText;

  @NonNull
  public final TextView commandsSelectedValue;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView hintSelectParams;

  @NonNull
  public final ListView liveDataListView;

  @NonNull
  public final ConstraintLayout selectCommandsLayout;

  @NonNull
  public final TextView selectParams;

  /**
   * Private so that instances come only from bind(), which has already checked every view for
   * null.
   */
  private FragmentBasicLiveScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonApply, @NonNull Button buttonClose, @NonNull LinearLayout buttonsLayout,
      @NonNull TextView clearAll, @NonNull LinearLayout commandsLayout,
      @NonNull TextView commandsSelectError, @NonNull LinearLayout commandsSelectedLayout,
      @NonNull TextView commandsSelectedText, @NonNull TextView commandsSelectedValue,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull TextView hintSelectParams, @NonNull ListView liveDataListView,
      @NonNull ConstraintLayout selectCommandsLayout, @NonNull TextView selectParams) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.buttonClose = buttonClose;
    this.buttonsLayout = buttonsLayout;
    this.clearAll = clearAll;
    this.commandsLayout = commandsLayout;
    this.commandsSelectError = commandsSelectError;
    this.commandsSelectedLayout = commandsSelectedLayout;
    this.commandsSelectedText = commandsSelectedText;
    this.commandsSelectedValue = commandsSelectedValue;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.hintSelectParams = hintSelectParams;
    this.liveDataListView = liveDataListView;
    this.selectCommandsLayout = selectCommandsLayout;
    this.selectParams = selectParams;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentBasicLiveScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasicLiveScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand below, so bind() gets the same
    // root either way. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_basic_live_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds all fifteen child views under rootView, in declaration order. rootView must be the
   * ConstraintLayout root of this layout, because it is cast without a check.
   */
  @NonNull
  public static FragmentBasicLiveScanBinding bind(@NonNull View rootView) {
    // Each lookup leaves the labelled block on the first missing view, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.button_apply;
      Button buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.clear_all;
      TextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.commands_layout;
      LinearLayout commandsLayout = ViewBindings.findChildViewById(rootView, id);
      if (commandsLayout == null) {
        break missingId;
      }

      id = R.id.commands_select_error;
      TextView commandsSelectError = ViewBindings.findChildViewById(rootView, id);
      if (commandsSelectError == null) {
        break missingId;
      }

      id = R.id.commands_selected_layout;
      LinearLayout commandsSelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (commandsSelectedLayout == null) {
        break missingId;
      }

      id = R.id.commands_selected_text;
      TextView commandsSelectedText = ViewBindings.findChildViewById(rootView, id);
      if (commandsSelectedText == null) {
        break missingId;
      }

      id = R.id.commands_selected_value;
      TextView commandsSelectedValue = ViewBindings.findChildViewById(rootView, id);
      if (commandsSelectedValue == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.hint_select_params;
      TextView hintSelectParams = ViewBindings.findChildViewById(rootView, id);
      if (hintSelectParams == null) {
        break missingId;
      }

      id = R.id.live_data_listView;
      ListView liveDataListView = ViewBindings.findChildViewById(rootView, id);
      if (liveDataListView == null) {
        break missingId;
      }

      id = R.id.select_commands_layout;
      ConstraintLayout selectCommandsLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectCommandsLayout == null) {
        break missingId;
      }

      id = R.id.select_params;
      TextView selectParams = ViewBindings.findChildViewById(rootView, id);
      if (selectParams == null) {
        break missingId;
      }

      // This line runs only when every lookup above returned a view, so the constructor never
      // receives null.
      return new FragmentBasicLiveScanBinding((ConstraintLayout) rootView, buttonApply, buttonClose,
          buttonsLayout, clearAll, commandsLayout, commandsSelectError, commandsSelectedLayout,
          commandsSelectedText, commandsSelectedValue, guideline1, guideline2, hintSelectParams,
          liveDataListView, selectCommandsLayout, selectParams);
    }
    // The numeric id is turned into its resource name so the exception names the missing view, for
    // example a name ending in "button_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
