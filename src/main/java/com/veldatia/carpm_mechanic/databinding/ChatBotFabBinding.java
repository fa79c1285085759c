package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of chat_bot_fab, the chat bot button that several screens include.
 */
public final class ChatBotFabBinding implements ViewBinding {
  /**
   * The root is a FrameLayout; the button is its only bound child.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  private ChatBotFabBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.fab = fab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBotFabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling with attachToParent true and a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ChatBotFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; attaching follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_bot_fab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout. The cast runs after fab is found, so a missing fab is reported
   * first.
   */
  @NonNull
  public static ChatBotFabBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      return new ChatBotFabBinding((FrameLayout) rootView, fab);
    }
    // Checks run in a fixed order, so only the first missing id is named.
    String missingId = rootView.getResources().getResourceName(id);
    // e.g. "Missing required view with ID: com.veldatia.carpm_mechanic:id/fab".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
