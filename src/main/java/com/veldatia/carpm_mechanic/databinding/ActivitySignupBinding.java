package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of the signup screen; bind either fills all fields or throws.
 */
public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final Button buttonEmailSignup;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final LinearLayout googleSignUpButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView signInLink;

  @NonNull
  public final LinearLayout signupEmailLayout;

  @NonNull
  public final ConstraintLayout signupLayout;

  @NonNull
  public final TextView textViewTnc;

  private ActivitySignupBinding(@NonNull ScrollView rootView, @NonNull TextView appName,
      @NonNull Button buttonEmailSignup, @NonNull TextInputEditText email,
      @NonNull TextInputLayout emailLayout, @NonNull LinearLayout googleSignUpButton,
      @NonNull ImageView imageView, @NonNull LinearLayout linearLayout, @NonNull TextInputEditText name,
      @NonNull TextInputEditText password, @NonNull TextInputLayout passwordLayout,
      @NonNull TextView signInLink, @NonNull LinearLayout signupEmailLayout,
      @NonNull ConstraintLayout signupLayout, @NonNull TextView textViewTnc) {
    this.rootView = rootView;
    this.appName = appName;
    this.buttonEmailSignup = buttonEmailSignup;
    this.email = email;
    this.emailLayout = emailLayout;
    this.googleSignUpButton = googleSignUpButton;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.name = name;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.signInLink = signInLink;
    this.signupEmailLayout = signupEmailLayout;
    this.signupLayout = signupLayout;
    this.textViewTnc = textViewTnc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards so bind sees the full tree even when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.button_email_signup;
      Button buttonEmailSignup = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmailSignup == null) {
        break missingId;
      }

      // The email input and its layout are separate lookups; the field and its wrapper are both
      // required.
      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      // This Google sign-up control is a LinearLayout, so click handling is set on the layout, not
      // a Button.
      id = R.id.google_sign_up_button;
      LinearLayout googleSignUpButton = ViewBindings.findChildViewById(rootView, id);
      if (googleSignUpButton == null) {
        break missingId;
      }

      // The id keeps its camel case, which is why its name differs in style from the others.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Password field and its layout are looked up separately; removing either from the layout
      // makes bind throw.
      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.sign_in_link;
      TextView signInLink = ViewBindings.findChildViewById(rootView, id);
      if (signInLink == null) {
        break missingId;
      }

      id = R.id.signup_email_layout;
      LinearLayout signupEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailLayout == null) {
        break missingId;
      }

      id = R.id.signup_layout;
      ConstraintLayout signupLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupLayout == null) {
        break missingId;
      }

      // The id mixes camel case and underscore; renaming it in the layout changes this constant
      // and the field name.
      id = R.id.textView_tnc;
      TextView textViewTnc = ViewBindings.findChildViewById(rootView, id);
      if (textViewTnc == null) {
        break missingId;
      }

      // The cast assumes a ScrollView root; any other root type throws ClassCastException.
      return new ActivitySignupBinding((ScrollView) rootView, appName, buttonEmailSignup, email,
          emailLayout, googleSignUpButton, imageView, linearLayout, name, password, passwordLayout,
          signInLink, signupEmailLayout, signupLayout, textViewTnc);
    }
    // Only the first missing id is named, because later checks are skipped after the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
