package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldatia.carpm_mechanic.R;

/**
 * Binding for activity_demo_main; all nine view fields are resolved in bind() or bind() throws.
 */
public final class ActivityDemoMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonStopDemo;

  @NonNull
  public final CardView demoMainCardView;

  @NonNull
  public final ConstraintLayout demoMainLayout;

  @NonNull
  public final CardView demoOtherCardView;

  @NonNull
  public final FrameLayout demoOtherLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar toolbarOther;

  @NonNull
  public final ViewPager viewpager;

  private ActivityDemoMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonStopDemo, @NonNull CardView demoMainCardView,
      @NonNull ConstraintLayout demoMainLayout, @NonNull CardView demoOtherCardView,
      @NonNull FrameLayout demoOtherLayout, @NonNull TabLayout tabs, @NonNull Toolbar toolbar,
      @NonNull Toolbar toolbarOther, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.buttonStopDemo = buttonStopDemo;
    this.demoMainCardView = demoMainCardView;
    this.demoMainLayout = demoMainLayout;
    this.demoOtherCardView = demoOtherCardView;
    this.demoOtherLayout = demoOtherLayout;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarOther = toolbarOther;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDemoMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so layout params still come from parent; the manual addView
    // below follows only when requested.
    View root = inflater.inflate(R.layout.activity_demo_main, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDemoMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: each failed lookup jumps to the throw at the end, with id still holding the
    // missing view's ID.
    missingId: {
      id = R.id.button_stop_demo;
      Button buttonStopDemo = ViewBindings.findChildViewById(rootView, id);
      if (buttonStopDemo == null) {
        break missingId;
      }

      id = R.id.demo_main_cardView;
      CardView demoMainCardView = ViewBindings.findChildViewById(rootView, id);
      if (demoMainCardView == null) {
        break missingId;
      }

      // demoMainLayout is the root view itself, not a child, so there is no lookup or null check;
      // the field and rootView hold the same object.
      ConstraintLayout demoMainLayout = (ConstraintLayout) rootView;

      id = R.id.demo_other_cardView;
      CardView demoOtherCardView = ViewBindings.findChildViewById(rootView, id);
      if (demoOtherCardView == null) {
        break missingId;
      }

      id = R.id.demo_other_layout;
      FrameLayout demoOtherLayout = ViewBindings.findChildViewById(rootView, id);
      if (demoOtherLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_other;
      Toolbar toolbarOther = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOther == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast again here, so a root that is not a ConstraintLayout fails with
      // ClassCastException, already at demoMainLayout.
      return new ActivityDemoMainBinding((ConstraintLayout) rootView, buttonStopDemo,
          demoMainCardView, demoMainLayout, demoOtherCardView, demoOtherLayout, tabs, toolbar,
          toolbarOther, viewpager);
    }
    // Reached only after a break, so it always names the first view the lookups failed to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
