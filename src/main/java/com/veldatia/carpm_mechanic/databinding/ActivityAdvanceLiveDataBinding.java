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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * View binding for R.layout.activity_advance_live_data; holds every id'd view plus the nested
 * chat bot button binding.
 */
public final class ActivityAdvanceLiveDataBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; a layout whose root is another
   * class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView advanceCommandsRecyclerView;

  /**
   * Despite its name this field is a ListView, matching the view class under that id, so
   * RecyclerView calls do not apply to it.
   */
  @NonNull
  public final ListView advanceLiveDataRecyclerView;

  @NonNull
  public final Button buttonApply;

  @NonNull
  public final Button buttonBasicLiveData;

  @NonNull
  public final Button buttonChangeParameters;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView canLiveDataMessage;

  @NonNull
  public final TextView changeMake;

  @NonNull
  public final TextView clearAll;

  @NonNull
  public final TextView commandsSelectError;

  @NonNull
  public final TextView commandsSelectedText;

  @NonNull
  public final FloatingActionButton fabExportData;

  /**
   * A nested binding rather than a View; its own views and root are reached through it.
   */
  @NonNull
  public final ChatBotFabBinding layoutChatBot;

  @NonNull
  public final TextView noCommandsError;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final ConstraintLayout selectCommandsLayout;

  @NonNull
  public final LinearLayout vehicleLayout;

  @NonNull
  public final TextView vehicleMakeValue;

  private ActivityAdvanceLiveDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView advanceCommandsRecyclerView,
      @NonNull ListView advanceLiveDataRecyclerView, @NonNull Button buttonApply,
      @NonNull Button buttonBasicLiveData, @NonNull Button buttonChangeParameters,
      @NonNull Button buttonClose, @NonNull LinearLayout buttonsLayout,
      @NonNull TextView canLiveDataMessage, @NonNull TextView changeMake,
      @NonNull TextView clearAll, @NonNull TextView commandsSelectError,
      @NonNull TextView commandsSelectedText, @NonNull FloatingActionButton fabExportData,
      @NonNull ChatBotFabBinding layoutChatBot, @NonNull TextView noCommandsError,
      @NonNull TextView selectAll, @NonNull ConstraintLayout selectCommandsLayout,
      @NonNull LinearLayout vehicleLayout, @NonNull TextView vehicleMakeValue) {
    this.rootView = rootView;
    this.advanceCommandsRecyclerView = advanceCommandsRecyclerView;
    this.advanceLiveDataRecyclerView = advanceLiveDataRecyclerView;
    this.buttonApply = buttonApply;
    this.buttonBasicLiveData = buttonBasicLiveData;
    this.buttonChangeParameters = buttonChangeParameters;
    this.buttonClose = buttonClose;
    this.buttonsLayout = buttonsLayout;
    this.canLiveDataMessage = canLiveDataMessage;
    this.changeMake = changeMake;
    this.clearAll = clearAll;
    this.commandsSelectError = commandsSelectError;
    this.commandsSelectedText = commandsSelectedText;
    this.fabExportData = fabExportData;
    this.layoutChatBot = layoutChatBot;
    this.noCommandsError = noCommandsError;
    this.selectAll = selectAll;
    this.selectCommandsLayout = selectCommandsLayout;
    this.vehicleLayout = vehicleLayout;
    this.vehicleMakeValue = vehicleMakeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root is never attached and is built without a parent's
   * layout params.
   */
  @NonNull
  public static ActivityAdvanceLiveDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvanceLiveDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; attaching follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_advance_live_data, parent, false);
    // Passing true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Requires the root of this layout: every id below must be found under it, or an exception names
   * the first absent one.
   */
  @NonNull
  public static ActivityAdvanceLiveDataBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    // Every break follows an assignment to id, so the lookup after the block always names the view
    // that was not found.
    missingId: {
      id = R.id.advance_commands_recyclerView;
      // The local's type fixes the generic result, so a view of another class under this id fails
      // here with ClassCastException, not with the missing-view error.
      RecyclerView advanceCommandsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (advanceCommandsRecyclerView == null) {
        break missingId;
      }

      id = R.id.advance_live_data_recyclerView;
      ListView advanceLiveDataRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (advanceLiveDataRecyclerView == null) {
        break missingId;
      }

      id = R.id.button_apply;
      Button buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.button_basic_live_data;
      Button buttonBasicLiveData = ViewBindings.findChildViewById(rootView, id);
      if (buttonBasicLiveData == null) {
        break missingId;
      }

      id = R.id.button_change_parameters;
      Button buttonChangeParameters = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeParameters == null) {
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

      id = R.id.can_live_data_message;
      TextView canLiveDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (canLiveDataMessage == null) {
        break missingId;
      }

      id = R.id.change_make;
      TextView changeMake = ViewBindings.findChildViewById(rootView, id);
      if (changeMake == null) {
        break missingId;
      }

      id = R.id.clear_all;
      TextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.commands_select_error;
      TextView commandsSelectError = ViewBindings.findChildViewById(rootView, id);
      if (commandsSelectError == null) {
        break missingId;
      }

      id = R.id.commands_selected_text;
      TextView commandsSelectedText = ViewBindings.findChildViewById(rootView, id);
      if (commandsSelectedText == null) {
        break missingId;
      }

      id = R.id.fab_export_data;
      FloatingActionButton fabExportData = ViewBindings.findChildViewById(rootView, id);
      if (fabExportData == null) {
        break missingId;
      }

      id = R.id.layout_chat_bot;
      // Kept as a plain View since the include is only stored through its binding.
      View layoutChatBot = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatBot == null) {
        break missingId;
      }
      // The included layout is bound at once, so a missing view inside it fails in its own bind.
      ChatBotFabBinding binding_layoutChatBot = ChatBotFabBinding.bind(layoutChatBot);

      id = R.id.no_commands_error;
      TextView noCommandsError = ViewBindings.findChildViewById(rootView, id);
      if (noCommandsError == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_commands_layout;
      ConstraintLayout selectCommandsLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectCommandsLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_layout;
      LinearLayout vehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_make_value;
      TextView vehicleMakeValue = ViewBindings.findChildViewById(rootView, id);
      if (vehicleMakeValue == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded, so no field is ever null.
      return new ActivityAdvanceLiveDataBinding((ConstraintLayout) rootView,
          advanceCommandsRecyclerView, advanceLiveDataRecyclerView, buttonApply,
          buttonBasicLiveData, buttonChangeParameters, buttonClose, buttonsLayout,
          canLiveDataMessage, changeMake, clearAll, commandsSelectError, commandsSelectedText,
          fabExportData, binding_layoutChatBot, noCommandsError, selectAll, selectCommandsLayout,
          vehicleLayout, vehicleMakeValue);
    }
    // Checks run in a fixed order, so only the first missing id is named.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form, so a missing button_apply reads "Missing
    // required view with ID: <package>:id/button_apply".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
