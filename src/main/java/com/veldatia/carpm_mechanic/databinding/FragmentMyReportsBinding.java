package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds R.layout.fragment_my_reports; the root must be a FrameLayout, and it holds an included
 * content layout and a toolbar.
 */
public final class FragmentMyReportsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContentMyReportsBinding contentMyReports;

  @NonNull
  public final FrameLayout fragmentMyReportsLayout;

  @NonNull
  public final Toolbar toolbar;

  private FragmentMyReportsBinding(@NonNull FrameLayout rootView,
      @NonNull ContentMyReportsBinding contentMyReports,
      @NonNull FrameLayout fragmentMyReportsLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentMyReports = contentMyReports;
    this.fragmentMyReportsLayout = fragmentMyReportsLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; adding is done below, and only when asked.
    View root = inflater.inflate(R.layout.fragment_my_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyReportsBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one is reported by name.
    int id;
    missingId: {
      id = R.id.content_my_reports;
      View contentMyReports = ViewBindings.findChildViewById(rootView, id);
      if (contentMyReports == null) {
        break missingId;
      }
      // The included layout gets its own binding, so a missing view inside it throws from
      // ContentMyReportsBinding.bind, not here.
      ContentMyReportsBinding binding_contentMyReports = ContentMyReportsBinding.bind(contentMyReports);

      // fragmentMyReportsLayout is the root cast to FrameLayout, so it is the same object as
      // rootView.
      FrameLayout fragmentMyReportsLayout = (FrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentMyReportsBinding((FrameLayout) rootView, binding_contentMyReports,
          fragmentMyReportsLayout, toolbar);
    }
    // id still holds the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
