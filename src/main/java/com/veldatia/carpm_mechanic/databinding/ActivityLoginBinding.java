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
 * Binding for the login layout; all thirteen child views are required, so a layout variant lacking
 * any of them fails in bind.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final Button buttonEmailLogin;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final LinearLayout googleSignInButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout loginEmailLayout;

  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView signUpLink;

  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull TextView appName,
      @NonNull Button buttonEmailLogin, @NonNull TextInputEditText email,
      @NonNull TextInputLayout emailLayout, @NonNull TextView forgotPassword,
      @NonNull LinearLayout googleSignInButton, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout loginEmailLayout,
      @NonNull ConstraintLayout loginLayout, @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordLayout, @NonNull TextView signUpLink) {
    this.rootView = rootView;
    this.appName = appName;
    this.buttonEmailLogin = buttonEmailLogin;
    this.email = email;
    this.emailLayout = emailLayout;
    this.forgotPassword = forgotPassword;
    this.googleSignInButton = googleSignInButton;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.loginEmailLayout = loginEmailLayout;
    this.loginLayout = loginLayout;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.signUpLink = signUpLink;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned binding always wraps the login root view.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true flag with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups follow a fixed order; the first absent view stops the search and is the only one
    // named in the exception.
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.button_email_login;
      Button buttonEmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmailLogin == null) {
        break missingId;
      }

      id = R.id.email;
      // The email and password fields are bound by their own ids, separately from the
      // TextInputLayout wrappers that hold them.
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.google_sign_in_button;
      // The sign-in control is bound as a LinearLayout, not a Button; the layout must keep that
      // type for this lookup.
      LinearLayout googleSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInButton == null) {
        break missingId;
      }

      // This id uses camel case unlike the others, so its generated constant is R.id.imageView.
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

      id = R.id.login_email_layout;
      LinearLayout loginEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailLayout == null) {
        break missingId;
      }

      id = R.id.login_layout;
      ConstraintLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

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

      id = R.id.sign_up_link;
      TextView signUpLink = ViewBindings.findChildViewById(rootView, id);
      if (signUpLink == null) {
        break missingId;
      }

      // Casting assumes a ScrollView root; changing the root element type requires this binding to
      // change with it.
      return new ActivityLoginBinding((ScrollView) rootView, appName, buttonEmailLogin, email,
          emailLayout, forgotPassword, googleSignInButton, imageView, linearLayout,
          loginEmailLayout, loginLayout, password, passwordLayout, signUpLink);
    }
    // Only reached through a break, so id holds the missing view's id and the name comes from the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
