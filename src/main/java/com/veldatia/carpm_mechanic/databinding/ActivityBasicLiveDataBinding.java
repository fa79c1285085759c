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
 * View binding for R.layout.activity_basic_live_data; holds every id'd view plus a nested
 * ChatBotFabBinding for the included chat bot layout.
 */
public final class ActivityBasicLiveDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView basicCommandsRecyclerView;

  /**
   * Despite the name, this id is bound as a ListView, so the XML element must stay a ListView or
   * the lookup fails at runtime with a cast error.
   */
  @NonNull
  public final ListView basicLiveDataRecyclerView;

  @NonNull
  public final Button buttonAdvanceLiveData;

  @NonNull
  public final Button buttonApply;

  @NonNull
  public final Button buttonChangeParameters;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView clearAll;

  @NonNull
  public final TextView commandsSelectError;

  @NonNull
  public final TextView commandsSelectedText;

  @NonNull
  public final FloatingActionButton fabExportData;

  /**
   * A nested binding rather than a View, because the id marks an included layout.
   */
  @NonNull
  public final ChatBotFabBinding layoutChatBot;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final LinearLayout selectButtonsLayout;

  @NonNull
  public final ConstraintLayout selectCommandsLayout;

  @NonNull
  public final TextView selectParams;

  private ActivityBasicLiveDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView basicCommandsRecyclerView, @NonNull ListView basicLiveDataRecyclerView,
      @NonNull Button buttonAdvanceLiveData, @NonNull Button buttonApply,
      @NonNull Button buttonChangeParameters, @NonNull Button buttonClose,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView clearAll,
      @NonNull TextView commandsSelectError, @NonNull TextView commandsSelectedText,
      @NonNull FloatingActionButton fabExportData, @NonNull ChatBotFabBinding layoutChatBot,
      @NonNull TextView selectAll, @NonNull LinearLayout selectButtonsLayout,
      @NonNull ConstraintLayout selectCommandsLayout, @NonNull TextView selectParams) {
    this.rootView = rootView;
    this.basicCommandsRecyclerView = basicCommandsRecyclerView;
    this.basicLiveDataRecyclerView = basicLiveDataRecyclerView;
    this.buttonAdvanceLiveData = buttonAdvanceLiveData;
    this.buttonApply = buttonApply;
    this.buttonChangeParameters = buttonChangeParameters;
    this.buttonClose = buttonClose;
    this.buttonsLayout = buttonsLayout;
    this.clearAll = clearAll;
    this.commandsSelectError = commandsSelectError;
    this.commandsSelectedText = commandsSelectedText;
    this.fabExportData = fabExportData;
    this.layoutChatBot = layoutChatBot;
    this.selectAll = selectAll;
    this.selectButtonsLayout = selectButtonsLayout;
    this.selectCommandsLayout = selectCommandsLayout;
    this.selectParams = selectParams;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicLiveDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicLiveDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params; attaching is deferred so bind() sees the
    // inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_basic_live_data, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, and ClassCastException if the root is
   * not a ConstraintLayout.
   */
  @NonNull
  public static ActivityBasicLiveDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is reassigned before every lookup so the code after the block reports exactly the view
    // that was absent.
    missingId: {
      id = R.id.basic_commands_recyclerView;
      RecyclerView basicCommandsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (basicCommandsRecyclerView == null) {
        break missingId;
      }

      id = R.id.basic_live_data_recyclerView;
      ListView basicLiveDataRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (basicLiveDataRecyclerView == null) {
        break missingId;
      }

      id = R.id.button_advance_live_data;
      Button buttonAdvanceLiveData = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdvanceLiveData == null) {
        break missingId;
      }

      id = R.id.button_apply;
      Button buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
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
      // Found as a plain View first so a missing include is reported by id before the nested bind
      // runs.
      View layoutChatBot = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatBot == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and throws its own
      // NullPointerException if one is missing.
      ChatBotFabBinding binding_layoutChatBot = ChatBotFabBinding.bind(layoutChatBot);

      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_buttons_layout;
      LinearLayout selectButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectButtonsLayout == null) {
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

      // Field order in the constructor call must match the parameter order; several neighbours
      // share a type, so a swap would still compile.
      return new ActivityBasicLiveDataBinding((ConstraintLayout) rootView, basicCommandsRecyclerView,
          basicLiveDataRecyclerView, buttonAdvanceLiveData, buttonApply, buttonChangeParameters,
          buttonClose, buttonsLayout, clearAll, commandsSelectError, commandsSelectedText,
          fabExportData, binding_layoutChatBot, selectAll, selectButtonsLayout,
          selectCommandsLayout, selectParams);
    }
    // Reached only through a break, so id is always the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
