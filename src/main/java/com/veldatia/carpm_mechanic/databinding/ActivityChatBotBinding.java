package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds activity_chat_bot; main and the root are the same ConstraintLayout object.
 */
public final class ActivityChatBotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final RecyclerView chatBotRecyclerView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final AppCompatEditText messageEditText;

  private ActivityChatBotBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnNext,
      @NonNull RecyclerView chatBotRecyclerView, @NonNull ConstraintLayout main,
      @NonNull AppCompatEditText messageEditText) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.chatBotRecyclerView = chatBotRecyclerView;
    this.main = main;
    this.messageEditText = messageEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the ConstraintLayout root is returned and can serve as both rootView
    // and main.
    View root = inflater.inflate(R.layout.activity_chat_bot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBotBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out with its id for the error message.
    int id;
    // The first missing id ends the block; only that id reaches the error message.
    missingId: {
      id = R.id.btn_next;
      // btnNext is an ImageView, so the layout may use any ImageView subclass under this id.
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.chat_bot_recycler_view;
      RecyclerView chatBotRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatBotRecyclerView == null) {
        break missingId;
      }

      // main is not looked up by id; it is the root itself, so it can never be missing and no id
      // is set for it.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.message_edit_text;
      // messageEditText must be an AppCompatEditText or subclass; a plain EditText under this id
      // would fail the assignment cast.
      AppCompatEditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      return new ActivityChatBotBinding((ConstraintLayout) rootView, btnNext, chatBotRecyclerView,
          main, messageEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
