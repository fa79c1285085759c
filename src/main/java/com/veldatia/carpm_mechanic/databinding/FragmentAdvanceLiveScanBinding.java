package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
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
 * Binding for fragment_advance_live_scan. Each public field is non-null once constructed, since
 * bind throws instead of building an instance with a view absent.
 */
public final class FragmentAdvanceLiveScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonApply;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView chooseMake;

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
  public final AutoCompleteTextView makeInput;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ConstraintLayout selectCommandsLayout;

  @NonNull
  public final TextView selectParams;

  @NonNull
  public final View view1;

  /**
   * Private, so callers get instances only through bind or inflate, which check every view first.
   */
  private FragmentAdvanceLiveScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonApply, @NonNull Button buttonClose,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView chooseMake, @NonNull TextView clearAll,
      @NonNull LinearLayout commandsLayout, @NonNull TextView commandsSelectError,
      @NonNull LinearLayout commandsSelectedLayout, @NonNull TextView commandsSelectedText,
      @NonNull TextView commandsSelectedValue, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull TextView hintSelectParams,
      @NonNull ListView liveDataListView, @NonNull AutoCompleteTextView makeInput,
      @NonNull EditText searchInput, @NonNull ConstraintLayout selectCommandsLayout,
      @NonNull TextView selectParams, @NonNull View view1) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.buttonClose = buttonClose;
    this.buttonsLayout = buttonsLayout;
    this.chooseMake = chooseMake;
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
    this.makeInput = makeInput;
    this.searchInput = searchInput;
    this.selectCommandsLayout = selectCommandsLayout;
    this.selectParams = selectParams;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvanceLiveScanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not generated against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvanceLiveScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then attaches manually, so bind always receives the ConstraintLayout
    // root. Inflating with attachment would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_advance_live_scan, parent, false);
    // Calling with a null parent and attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvanceLiveScanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the exception.
    int id;
    // Any failed lookup breaks out of this block with id still set to that view's id, and the
    // throw below names it. Lookups run in a fixed order, so several absent views still report
    // only one.
    missingId: {
      id = R.id.button_apply;
      // The lookup result is cast by the assignment type. A view that has this id but a different
      // class throws ClassCastException rather than the missing-view error.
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

      id = R.id.choose_make;
      TextView chooseMake = ViewBindings.findChildViewById(rootView, id);
      if (chooseMake == null) {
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

      id = R.id.make_input;
      AutoCompleteTextView makeInput = ViewBindings.findChildViewById(rootView, id);
      if (makeInput == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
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

      // Declared as plain View, so any view class with this id satisfies the lookup.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, because these searches only look below rootView.
      // If the layout root is not a ConstraintLayout, the cast throws ClassCastException.
      return new FragmentAdvanceLiveScanBinding((ConstraintLayout) rootView, buttonApply,
          buttonClose, buttonsLayout, chooseMake, clearAll, commandsLayout, commandsSelectError,
          commandsSelectedLayout, commandsSelectedText, commandsSelectedValue, guideline1,
          guideline2, hintSelectParams, liveDataListView, makeInput, searchInput,
          selectCommandsLayout, selectParams, view1);
    }
    // The full resource name, rather than the numeric id, identifies the absent view in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
