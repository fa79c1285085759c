package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for nav_header_main. It holds non-null references to the user and plan views in the
 * navigation header, and can only be built through bind once all eight are found.
 */
public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView userAvatar;

  @NonNull
  public final TextView userEmailId;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userPlanExpiredImage;

  @NonNull
  public final TextView userPlanExpiredText;

  @NonNull
  public final TextView userPlanExpiry;

  @NonNull
  public final LinearLayout userPlanExpiryLayout;

  @NonNull
  public final TextView userPlanName;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull TextView userAvatar,
      @NonNull TextView userEmailId, @NonNull TextView userName,
      @NonNull ImageView userPlanExpiredImage, @NonNull TextView userPlanExpiredText,
      @NonNull TextView userPlanExpiry, @NonNull LinearLayout userPlanExpiryLayout,
      @NonNull TextView userPlanName) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userEmailId = userEmailId;
    this.userName = userName;
    this.userPlanExpiredImage = userPlanExpiredImage;
    this.userPlanExpiredText = userPlanExpiredText;
    this.userPlanExpiry = userPlanExpiry;
    this.userPlanExpiryLayout = userPlanExpiryLayout;
    this.userPlanName = userPlanName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Generated lookup: each missing child breaks out with its id for the error message.
    int id;
    // Reaching the end of this block normally is impossible: success returns inside it, so falling
    // out means id names a view that was not found.
    missingId: {
      id = R.id.user_avatar;
      TextView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_email_id;
      TextView userEmailId = ViewBindings.findChildViewById(rootView, id);
      if (userEmailId == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_plan_expired_image;
      ImageView userPlanExpiredImage = ViewBindings.findChildViewById(rootView, id);
      if (userPlanExpiredImage == null) {
        break missingId;
      }

      id = R.id.user_plan_expired_text;
      TextView userPlanExpiredText = ViewBindings.findChildViewById(rootView, id);
      if (userPlanExpiredText == null) {
        break missingId;
      }

      id = R.id.user_plan_expiry;
      TextView userPlanExpiry = ViewBindings.findChildViewById(rootView, id);
      if (userPlanExpiry == null) {
        break missingId;
      }

      id = R.id.user_plan_expiry_layout;
      LinearLayout userPlanExpiryLayout = ViewBindings.findChildViewById(rootView, id);
      if (userPlanExpiryLayout == null) {
        break missingId;
      }

      id = R.id.user_plan_name;
      TextView userPlanName = ViewBindings.findChildViewById(rootView, id);
      if (userPlanName == null) {
        break missingId;
      }

      // The unchecked cast throws a ClassCastException if the header root is not a LinearLayout.
      // Arguments must follow the constructor order, because most share the TextView type.
      return new NavHeaderMainBinding((LinearLayout) rootView, userAvatar, userEmailId, userName,
          userPlanExpiredImage, userPlanExpiredText, userPlanExpiry, userPlanExpiryLayout,
          userPlanName);
    }
    // Builds the message from the resource entry name rather than the raw integer, so the failing
    // view can be found in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
