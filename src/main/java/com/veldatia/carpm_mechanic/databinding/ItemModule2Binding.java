package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for item_module2: the CardView root doubles as cardModule, plus a name and a subtext
 * label.
 */
public final class ItemModule2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardModule;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView moduleSubtext;

  private ItemModule2Binding(@NonNull CardView rootView, @NonNull CardView cardModule,
      @NonNull TextView moduleName, @NonNull TextView moduleSubtext) {
    this.rootView = rootView;
    this.cardModule = cardModule;
    this.moduleName = moduleName;
    this.moduleSubtext = moduleSubtext;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModule2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModule2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_module2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModule2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cardModule is the root itself, cast rather than looked up, so it can never be missing.
      CardView cardModule = (CardView) rootView;

      id = R.id.module_name;
      TextView moduleName = ViewBindings.findChildViewById(rootView, id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.module_subtext;
      TextView moduleSubtext = ViewBindings.findChildViewById(rootView, id);
      if (moduleSubtext == null) {
        break missingId;
      }

      // rootView and cardModule refer to the same view.
      return new ItemModule2Binding((CardView) rootView, cardModule, moduleName, moduleSubtext);
    }
    // The resource name of the missing child goes into the message, so the error names the view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
