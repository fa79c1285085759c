package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for item_mode_6: 26 child views plus the CardView root, all required, so any missing ID
 * makes bind throw.
 */
public final class ItemMode6Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView currentValue;

  @NonNull
  public final LinearLayout currentValueLayout;

  @NonNull
  public final TextView currentValueName;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final LinearLayout maxValueLayout;

  @NonNull
  public final TextView maxValueName;

  @NonNull
  public final LinearLayout midCodeLayout;

  @NonNull
  public final TextView midCodeName;

  @NonNull
  public final View midCodeSeparator1;

  @NonNull
  public final View midCodeSeparator2;

  @NonNull
  public final TextView midCodeValue;

  @NonNull
  public final TextView midName;

  @NonNull
  public final TextView midUnitName;

  @NonNull
  public final TextView midUnitValue;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final LinearLayout minValueLayout;

  @NonNull
  public final TextView minValueName;

  @NonNull
  public final ConstraintLayout mode6CardLayout;

  @NonNull
  public final CardView mode6CardView;

  @NonNull
  public final LinearLayout mode6ValueLayout;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final TextView tidCodeName;

  @NonNull
  public final TextView tidCodeValue;

  private ItemMode6Binding(@NonNull CardView rootView, @NonNull TextView currentValue,
      @NonNull LinearLayout currentValueLayout, @NonNull TextView currentValueName,
      @NonNull View divider1, @NonNull View divider2, @NonNull TextView maxValue,
      @NonNull LinearLayout maxValueLayout, @NonNull TextView maxValueName,
      @NonNull LinearLayout midCodeLayout, @NonNull TextView midCodeName,
      @NonNull View midCodeSeparator1, @NonNull View midCodeSeparator2,
      @NonNull TextView midCodeValue, @NonNull TextView midName, @NonNull TextView midUnitName,
      @NonNull TextView midUnitValue, @NonNull TextView minValue,
      @NonNull LinearLayout minValueLayout, @NonNull TextView minValueName,
      @NonNull ConstraintLayout mode6CardLayout, @NonNull CardView mode6CardView,
      @NonNull LinearLayout mode6ValueLayout, @NonNull View separator1, @NonNull View separator2,
      @NonNull TextView tidCodeName, @NonNull TextView tidCodeValue) {
    this.rootView = rootView;
    this.currentValue = currentValue;
    this.currentValueLayout = currentValueLayout;
    this.currentValueName = currentValueName;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.maxValue = maxValue;
    this.maxValueLayout = maxValueLayout;
    this.maxValueName = maxValueName;
    this.midCodeLayout = midCodeLayout;
    this.midCodeName = midCodeName;
    this.midCodeSeparator1 = midCodeSeparator1;
    this.midCodeSeparator2 = midCodeSeparator2;
    this.midCodeValue = midCodeValue;
    this.midName = midName;
    this.midUnitName = midUnitName;
    this.midUnitValue = midUnitValue;
    this.minValue = minValue;
    this.minValueLayout = minValueLayout;
    this.minValueName = minValueName;
    this.mode6CardLayout = mode6CardLayout;
    this.mode6CardView = mode6CardView;
    this.mode6ValueLayout = mode6ValueLayout;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.tidCodeName = tidCodeName;
    this.tidCodeValue = tidCodeValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMode6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMode6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, then added only when asked, so the CardView keeps
    // the parent's layout params either way.
    View root = inflater.inflate(R.layout.item_mode_6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMode6Binding bind(@NonNull View rootView) {
    int id;
    // Lookups go in alphabetical field order, and the first missing view ends the search, so only
    // one missing ID is reported even when several are absent.
    missingId: {
      id = R.id.current_value;
      TextView currentValue = ViewBindings.findChildViewById(rootView, id);
      if (currentValue == null) {
        break missingId;
      }

      id = R.id.current_value_layout;
      LinearLayout currentValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentValueLayout == null) {
        break missingId;
      }

      id = R.id.current_value_name;
      TextView currentValueName = ViewBindings.findChildViewById(rootView, id);
      if (currentValueName == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.max_value;
      TextView maxValue = ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.max_value_layout;
      LinearLayout maxValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxValueLayout == null) {
        break missingId;
      }

      id = R.id.max_value_name;
      TextView maxValueName = ViewBindings.findChildViewById(rootView, id);
      if (maxValueName == null) {
        break missingId;
      }

      id = R.id.mid_code_layout;
      LinearLayout midCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (midCodeLayout == null) {
        break missingId;
      }

      id = R.id.mid_code_name;
      TextView midCodeName = ViewBindings.findChildViewById(rootView, id);
      if (midCodeName == null) {
        break missingId;
      }

      id = R.id.mid_code_separator_1;
      View midCodeSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (midCodeSeparator1 == null) {
        break missingId;
      }

      id = R.id.mid_code_separator_2;
      View midCodeSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (midCodeSeparator2 == null) {
        break missingId;
      }

      id = R.id.mid_code_value;
      TextView midCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (midCodeValue == null) {
        break missingId;
      }

      id = R.id.mid_name;
      TextView midName = ViewBindings.findChildViewById(rootView, id);
      if (midName == null) {
        break missingId;
      }

      id = R.id.mid_unit_name;
      TextView midUnitName = ViewBindings.findChildViewById(rootView, id);
      if (midUnitName == null) {
        break missingId;
      }

      id = R.id.mid_unit_value;
      TextView midUnitValue = ViewBindings.findChildViewById(rootView, id);
      if (midUnitValue == null) {
        break missingId;
      }

      id = R.id.min_value;
      TextView minValue = ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      id = R.id.min_value_layout;
      LinearLayout minValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (minValueLayout == null) {
        break missingId;
      }

      id = R.id.min_value_name;
      TextView minValueName = ViewBindings.findChildViewById(rootView, id);
      if (minValueName == null) {
        break missingId;
      }

      id = R.id.mode_6_card_layout;
      ConstraintLayout mode6CardLayout = ViewBindings.findChildViewById(rootView, id);
      if (mode6CardLayout == null) {
        break missingId;
      }

      // The root is itself mode_6_card_view, so no lookup is done and no null check is needed; the
      // cast fails if the root is not a CardView.
      CardView mode6CardView = (CardView) rootView;

      // The ID is set again after the root cast so a failure still reports the right view.
      id = R.id.mode_6_value_layout;
      LinearLayout mode6ValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (mode6ValueLayout == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.tid_code_name;
      TextView tidCodeName = ViewBindings.findChildViewById(rootView, id);
      if (tidCodeName == null) {
        break missingId;
      }

      id = R.id.tid_code_value;
      TextView tidCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tidCodeValue == null) {
        break missingId;
      }

      // mode6CardView and the root are the same CardView object, passed twice.
      return new ItemMode6Binding((CardView) rootView, currentValue, currentValueLayout,
          currentValueName, divider1, divider2, maxValue, maxValueLayout, maxValueName,
          midCodeLayout, midCodeName, midCodeSeparator1, midCodeSeparator2, midCodeValue, midName,
          midUnitName, midUnitValue, minValue, minValueLayout, minValueName, mode6CardLayout,
          mode6CardView, mode6ValueLayout, separator1, separator2, tidCodeName, tidCodeValue);
    }
    // id always holds the ID of the lookup that failed, because every break follows an assignment
    // to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
