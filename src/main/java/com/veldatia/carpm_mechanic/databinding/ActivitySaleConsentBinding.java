package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for activity_sale_consent. Besides plain views, it exposes the included chat bot layout
 * as a nested binding.
 */
public final class ActivitySaleConsentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonProceed;

  @NonNull
  public final TextView consent1Text;

  @NonNull
  public final TextView consent1Title;

  @NonNull
  public final TextView consent2Text;

  @NonNull
  public final TextView consent2Title;

  @NonNull
  public final TextView consentChoice;

  @NonNull
  public final TextView consentHeader;

  @NonNull
  public final RadioButton consentNo;

  @NonNull
  public final RadioGroup consentRadioGroup;

  @NonNull
  public final TextView consentSubheader;

  @NonNull
  public final TextView consentText;

  @NonNull
  public final RadioButton consentYes;

  /**
   * This is a binding, not a view. The included layout's own views are reached through it.
   */
  @NonNull
  public final ChatBotFabBinding layoutChatBot;

  private ActivitySaleConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonProceed, @NonNull TextView consent1Text, @NonNull TextView consent1Title,
      @NonNull TextView consent2Text, @NonNull TextView consent2Title,
      @NonNull TextView consentChoice, @NonNull TextView consentHeader,
      @NonNull RadioButton consentNo, @NonNull RadioGroup consentRadioGroup,
      @NonNull TextView consentSubheader, @NonNull TextView consentText,
      @NonNull RadioButton consentYes, @NonNull ChatBotFabBinding layoutChatBot) {
    this.rootView = rootView;
    this.buttonProceed = buttonProceed;
    this.consent1Text = consent1Text;
    this.consent1Title = consent1Title;
    this.consent2Text = consent2Text;
    this.consent2Title = consent2Title;
    this.consentChoice = consentChoice;
    this.consentHeader = consentHeader;
    this.consentNo = consentNo;
    this.consentRadioGroup = consentRadioGroup;
    this.consentSubheader = consentSubheader;
    this.consentText = consentText;
    this.consentYes = consentYes;
    this.layoutChatBot = layoutChatBot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaleConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the root by hand if requested. parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static ActivitySaleConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sale_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaleConsentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the throw below names the view that was missing.
    int id;
    // Each failed lookup leaves this block at once. Checks run in the listed order.
    missingId: {
      id = R.id.button_proceed;
      Button buttonProceed = ViewBindings.findChildViewById(rootView, id);
      if (buttonProceed == null) {
        break missingId;
      }

      id = R.id.consent_1_text;
      TextView consent1Text = ViewBindings.findChildViewById(rootView, id);
      if (consent1Text == null) {
        break missingId;
      }

      id = R.id.consent_1_title;
      TextView consent1Title = ViewBindings.findChildViewById(rootView, id);
      if (consent1Title == null) {
        break missingId;
      }

      id = R.id.consent_2_text;
      TextView consent2Text = ViewBindings.findChildViewById(rootView, id);
      if (consent2Text == null) {
        break missingId;
      }

      id = R.id.consent_2_title;
      TextView consent2Title = ViewBindings.findChildViewById(rootView, id);
      if (consent2Title == null) {
        break missingId;
      }

      id = R.id.consent_choice;
      TextView consentChoice = ViewBindings.findChildViewById(rootView, id);
      if (consentChoice == null) {
        break missingId;
      }

      id = R.id.consent_header;
      TextView consentHeader = ViewBindings.findChildViewById(rootView, id);
      if (consentHeader == null) {
        break missingId;
      }

      // consent_no and consent_yes are looked up directly under the root, not through
      // consent_radio_group, so each needs its own id in the layout.
      id = R.id.consent_no;
      RadioButton consentNo = ViewBindings.findChildViewById(rootView, id);
      if (consentNo == null) {
        break missingId;
      }

      id = R.id.consent_radio_group;
      RadioGroup consentRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (consentRadioGroup == null) {
        break missingId;
      }

      id = R.id.consent_subheader;
      TextView consentSubheader = ViewBindings.findChildViewById(rootView, id);
      if (consentSubheader == null) {
        break missingId;
      }

      id = R.id.consent_text;
      TextView consentText = ViewBindings.findChildViewById(rootView, id);
      if (consentText == null) {
        break missingId;
      }

      id = R.id.consent_yes;
      RadioButton consentYes = ViewBindings.findChildViewById(rootView, id);
      if (consentYes == null) {
        break missingId;
      }

      id = R.id.layout_chat_bot;
      // Looked up as a plain View because only the included layout's root is checked here.
      View layoutChatBot = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatBot == null) {
        break missingId;
      }
      // Runs after every presence check in this block, so an exception thrown from it propagates
      // on its own rather than through the missing-view throw below.
      ChatBotFabBinding binding_layoutChatBot = ChatBotFabBinding.bind(layoutChatBot);

      // Root must be a ConstraintLayout or the cast throws.
      return new ActivitySaleConsentBinding((ConstraintLayout) rootView, buttonProceed, consent1Text,
          consent1Title, consent2Text, consent2Title, consentChoice, consentHeader, consentNo,
          consentRadioGroup, consentSubheader, consentText, consentYes, binding_layoutChatBot);
    }
    // Only reached through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
