package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds fragment_demo_live_scan. fragmentDemoLiveScanLayout and rootView are the same object.
 */
public final class FragmentDemoLiveScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentDemoLiveScanLayout;

  @NonNull
  public final ListView liveDataListView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentDemoLiveScanBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentDemoLiveScanLayout, @NonNull ListView liveDataListView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fragmentDemoLiveScanLayout = fragmentDemoLiveScanLayout;
    this.liveDataListView = liveDataListView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoLiveScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoLiveScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root gets layout params, but the view is attached only when asked.
    View root = inflater.inflate(R.layout.fragment_demo_live_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoLiveScanBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root itself is used here with no lookup, so this field can never be the missing view.
      // The cast fails if the root is not a LinearLayout.
      LinearLayout fragmentDemoLiveScanLayout = (LinearLayout) rootView;

      // The id name mixes snake and camel case and must match the layout exactly.
      id = R.id.live_data_listView;
      ListView liveDataListView = ViewBindings.findChildViewById(rootView, id);
      if (liveDataListView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentDemoLiveScanBinding((LinearLayout) rootView, fragmentDemoLiveScanLayout,
          liveDataListView, toolbar);
    }
    // id holds whichever of the two looked-up views was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
