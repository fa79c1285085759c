package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.veldatia.carpm_mechanic.R;

/**
 * Holds a reference to each view in activity_remote_chatting. An instance comes only from bind,
 * which throws unless all twelve views are found, so no field here is ever null.
 */
public final class ActivityRemoteChattingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final EditText editTextMessage;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final LinearLayout layoutReceiverView;

  @NonNull
  public final TextView receiverDiagnosticCode;

  @NonNull
  public final LottieAnimationView remoteDiagnosticAnim;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView tvYourDiagnosticCode;

  /**
   * Private so the presence checks in bind cannot be bypassed. Arguments are stored as given.
   */
  private ActivityRemoteChattingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnSend,
      @NonNull RecyclerView chatRecyclerView, @NonNull EditText editTextMessage,
      @NonNull LinearLayout layoutInput, @NonNull LinearLayout layoutReceiverView,
      @NonNull TextView receiverDiagnosticCode, @NonNull LottieAnimationView remoteDiagnosticAnim,
      @NonNull RelativeLayout rootLayout, @NonNull TextView textView13,
      @NonNull TextView textView14, @NonNull TextView textView15,
      @NonNull TextView tvYourDiagnosticCode) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.chatRecyclerView = chatRecyclerView;
    this.editTextMessage = editTextMessage;
    this.layoutInput = layoutInput;
    this.layoutReceiverView = layoutReceiverView;
    this.receiverDiagnosticCode = receiverDiagnosticCode;
    this.remoteDiagnosticAnim = remoteDiagnosticAnim;
    this.rootLayout = rootLayout;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.tvYourDiagnosticCode = tvYourDiagnosticCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteChattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached and then added by hand if asked. The parent still
   * supplies layout params, and bind gets the inflated root rather than the parent. parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityRemoteChattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_remote_chatting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteChattingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    // A failed lookup breaks out of this block straight to the throw below. Because lookups run in
    // this order, only the first missing id is reported when several are absent.
    missingId: {
      id = R.id.btn_send;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.chat_recycler_view;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.edit_text_message;
      EditText editTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.layout_input;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.layout_receiver_view;
      LinearLayout layoutReceiverView = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceiverView == null) {
        break missingId;
      }

      id = R.id.receiver_diagnostic_code;
      TextView receiverDiagnosticCode = ViewBindings.findChildViewById(rootView, id);
      if (receiverDiagnosticCode == null) {
        break missingId;
      }

      id = R.id.remote_diagnostic_anim;
      LottieAnimationView remoteDiagnosticAnim = ViewBindings.findChildViewById(rootView, id);
      if (remoteDiagnosticAnim == null) {
        break missingId;
      }

      // The root itself is used here without a lookup. It can never be reported missing and is the
      // same object getRoot returns.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.tv_your_diagnostic_code;
      TextView tvYourDiagnosticCode = ViewBindings.findChildViewById(rootView, id);
      if (tvYourDiagnosticCode == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new ActivityRemoteChattingBinding((RelativeLayout) rootView, btnSend, chatRecyclerView,
          editTextMessage, layoutInput, layoutReceiverView, receiverDiagnosticCode,
          remoteDiagnosticAnim, rootLayout, textView13, textView14, textView15, tvYourDiagnosticCode);
    }
    // Reached only through a break, with id naming the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
