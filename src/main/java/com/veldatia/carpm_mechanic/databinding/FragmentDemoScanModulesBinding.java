package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/** 当前类用于实现数据绑定，可以看到下面有一个 bind() 方法，将某个视图绑定上对应的类 */
public final class FragmentDemoScanModulesBinding implements ViewBinding {
  /**
   * This must match the root type of fragment_demo_scan_modules, because bind() casts the root to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonExitToReports;

  @NonNull
  public final GridView modulesGridview;

  @NonNull
  public final Toolbar toolbar;

  private FragmentDemoScanModulesBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonExitToReports, @NonNull GridView modulesGridview,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonExitToReports = buttonExitToReports;
    this.modulesGridview = modulesGridview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoScanModulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoScanModulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand keeps the parent's layout params
    // while still letting bind() receive the inflated root.
    View root = inflater.inflate(R.layout.fragment_demo_scan_modules, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoScanModulesBinding bind(@NonNull View rootView) {
    int id;
    // If any of the three lookups returns null, control jumps to the throw, with id naming the
    // first missing view.
    missingId: {
      id = R.id.button_exit_to_reports;
      Button buttonExitToReports = ViewBindings.findChildViewById(rootView, id);
      if (buttonExitToReports == null) {
        break missingId;
      }

      id = R.id.modules_gridview;
      GridView modulesGridview = ViewBindings.findChildViewById(rootView, id);
      if (modulesGridview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast fails with a ClassCastException if the layout root is no longer a
      // LinearLayout.
      return new FragmentDemoScanModulesBinding((LinearLayout) rootView, buttonExitToReports,
          modulesGridview, toolbar);
    }
    // The message carries the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
