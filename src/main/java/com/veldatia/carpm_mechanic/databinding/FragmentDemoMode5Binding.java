package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.carpm_mechanic.R;

/**
 * Binds fragment_demo_mode5. mode5NoDataLayout is a TextView despite its name.
 */
public final class FragmentDemoMode5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton exitDemo;

  @NonNull
  public final ListView liveDataListView;

  @NonNull
  public final TextView mode5NoDataLayout;

  @NonNull
  public final Toolbar toolbar;

  private FragmentDemoMode5Binding(@NonNull LinearLayout rootView,
      @NonNull ExtendedFloatingActionButton exitDemo, @NonNull ListView liveDataListView,
      @NonNull TextView mode5NoDataLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.exitDemo = exitDemo;
    this.liveDataListView = liveDataListView;
    this.mode5NoDataLayout = mode5NoDataLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoMode5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoMode5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attachToParent true with a null parent throws on addView below.
    View root = inflater.inflate(R.layout.fragment_demo_mode5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoMode5Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.exit_demo;
      ExtendedFloatingActionButton exitDemo = ViewBindings.findChildViewById(rootView, id);
      if (exitDemo == null) {
        break missingId;
      }

      id = R.id.live_data_listView;
      ListView liveDataListView = ViewBindings.findChildViewById(rootView, id);
      if (liveDataListView == null) {
        break missingId;
      }

      id = R.id.mode_5_no_data_layout;
      // The layout must declare this id on a TextView, or the generic lookup hands back the wrong
      // type and the assignment fails.
      TextView mode5NoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (mode5NoDataLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The unchecked cast ties this binding to a LinearLayout root.
      return new FragmentDemoMode5Binding((LinearLayout) rootView, exitDemo, liveDataListView,
          mode5NoDataLayout, toolbar);
    }
    // Only reached by a break, so the message names the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
