package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of card_feedback: the answer buttons, the option checkboxes, the free-text
 * field, the text views and two guidelines. All eighteen children must be present, or bind throws
 * and no binding is returned.
 */
public final class CardFeedbackBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonNo;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final Button buttonYes;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final CardView cardFeedback;

  @NonNull
  public final CheckBox checkbox1;

  @NonNull
  public final CheckBox checkbox2;

  @NonNull
  public final CheckBox checkbox3;

  @NonNull
  public final CheckBox checkbox4;

  @NonNull
  public final CheckBox checkboxOther;

  @NonNull
  public final ImageView feedbackCancel;

  @NonNull
  public final EditText feedbackEditText;

  @NonNull
  public final LinearLayout feedbackOptionsGroup;

  @NonNull
  public final LinearLayout feedbackOptionsLayout;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  private CardFeedbackBinding(@NonNull CardView rootView, @NonNull Button buttonNo,
      @NonNull Button buttonSend, @NonNull Button buttonYes, @NonNull LinearLayout buttonsLayout,
      @NonNull CardView cardFeedback, @NonNull CheckBox checkbox1, @NonNull CheckBox checkbox2,
      @NonNull CheckBox checkbox3, @NonNull CheckBox checkbox4, @NonNull CheckBox checkboxOther,
      @NonNull ImageView feedbackCancel, @NonNull EditText feedbackEditText,
      @NonNull LinearLayout feedbackOptionsGroup, @NonNull LinearLayout feedbackOptionsLayout,
      @NonNull TextView feedbackText, @NonNull TextView feedbackTitle, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonSend = buttonSend;
    this.buttonYes = buttonYes;
    this.buttonsLayout = buttonsLayout;
    this.cardFeedback = cardFeedback;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.checkbox3 = checkbox3;
    this.checkbox4 = checkbox4;
    this.checkboxOther = checkboxOther;
    this.feedbackCancel = feedbackCancel;
    this.feedbackEditText = feedbackEditText;
    this.feedbackOptionsGroup = feedbackOptionsGroup;
    this.feedbackOptionsLayout = feedbackOptionsLayout;
    this.feedbackText = feedbackText;
    this.feedbackTitle = feedbackTitle;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static CardFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but stays detached until the flag says otherwise.
    View root = inflater.inflate(R.layout.card_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and control breaks out to the error.
    int id;
    missingId: {
      // Lookups run in a fixed order. When several views are missing, only the first in this order
      // appears in the exception, so a fixed layout may still fail on a later id.
      id = R.id.button_no;
      Button buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.button_send;
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.button_yes;
      Button buttonYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonYes == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // The child search never matches the root, so the root card fills this field directly. It is
      // the same object as rootView, and a non-CardView root throws ClassCastException here.
      CardView cardFeedback = (CardView) rootView;

      id = R.id.checkbox_1;
      CheckBox checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox_2;
      CheckBox checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.checkbox_3;
      CheckBox checkbox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox3 == null) {
        break missingId;
      }

      id = R.id.checkbox_4;
      CheckBox checkbox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox4 == null) {
        break missingId;
      }

      // The fifth checkbox has its own id and must be present like the four numbered ones.
      id = R.id.checkbox_other;
      CheckBox checkboxOther = ViewBindings.findChildViewById(rootView, id);
      if (checkboxOther == null) {
        break missingId;
      }

      id = R.id.feedback_cancel;
      ImageView feedbackCancel = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCancel == null) {
        break missingId;
      }

      id = R.id.feedback_editText;
      EditText feedbackEditText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEditText == null) {
        break missingId;
      }

      id = R.id.feedback_options_group;
      LinearLayout feedbackOptionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (feedbackOptionsGroup == null) {
        break missingId;
      }

      id = R.id.feedback_options_layout;
      LinearLayout feedbackOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackOptionsLayout == null) {
        break missingId;
      }

      id = R.id.feedback_text;
      TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.feedback_title;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      // The guidelines are required like any other child. Removing either from the layout makes
      // bind throw, even if nothing else reads them.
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

      // The arguments must follow the constructor's parameter order. Several share a type, so a
      // swap would compile and silently bind the wrong view, for example buttonNo and buttonYes.
      return new CardFeedbackBinding((CardView) rootView, buttonNo, buttonSend, buttonYes,
          buttonsLayout, cardFeedback, checkbox1, checkbox2, checkbox3, checkbox4, checkboxOther,
          feedbackCancel, feedbackEditText, feedbackOptionsGroup, feedbackOptionsLayout, feedbackText,
          feedbackTitle, guideline1, guideline2);
    }
    // The thrown message carries the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
