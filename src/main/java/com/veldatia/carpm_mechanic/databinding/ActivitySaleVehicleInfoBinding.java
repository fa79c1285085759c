package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Binds activity_sale_vehicle_info, where most fields are nested bindings for included card
 * layouts rather than plain views.
 */
public final class ActivitySaleVehicleInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonProceed;

  /**
   * Nested binding for the included chat bot layout; its own bind has already checked that
   * layout's required views.
   */
  @NonNull
  public final ChatBotFabBinding layoutChatBot;

  @NonNull
  public final CardCarAgeBinding saleAge;

  @NonNull
  public final CardCarMakeBinding saleMake;

  @NonNull
  public final CardCarModelBinding saleModel;

  @NonNull
  public final CardCarOdometerBinding saleOdo;

  @NonNull
  public final CardCarVariantOptionalBinding saleVariant;

  @NonNull
  public final LinearLayout saleVehicleLayout;

  private ActivitySaleVehicleInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonProceed, @NonNull ChatBotFabBinding layoutChatBot,
      @NonNull CardCarAgeBinding saleAge, @NonNull CardCarMakeBinding saleMake,
      @NonNull CardCarModelBinding saleModel, @NonNull CardCarOdometerBinding saleOdo,
      @NonNull CardCarVariantOptionalBinding saleVariant, @NonNull LinearLayout saleVehicleLayout) {
    this.rootView = rootView;
    this.buttonProceed = buttonProceed;
    this.layoutChatBot = layoutChatBot;
    this.saleAge = saleAge;
    this.saleMake = saleMake;
    this.saleModel = saleModel;
    this.saleOdo = saleOdo;
    this.saleVariant = saleVariant;
    this.saleVehicleLayout = saleVehicleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaleVehicleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaleVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually only when asked; attachToParent true needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_sale_vehicle_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaleVehicleInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    // Included layouts are found by their include id as a plain View, then handed to the nested
    // binding's bind, so a missing include is reported here while a missing view inside it is
    // reported by the nested bind.
    missingId: {
      id = R.id.button_proceed;
      Button buttonProceed = ViewBindings.findChildViewById(rootView, id);
      if (buttonProceed == null) {
        break missingId;
      }

      id = R.id.layout_chat_bot;
      View layoutChatBot = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatBot == null) {
        break missingId;
      }
      // This nested bind throws its own NullPointerException for missing inner views, which
      // escapes without passing through the missingId message below.
      ChatBotFabBinding binding_layoutChatBot = ChatBotFabBinding.bind(layoutChatBot);

      id = R.id.sale_age;
      View saleAge = ViewBindings.findChildViewById(rootView, id);
      if (saleAge == null) {
        break missingId;
      }
      CardCarAgeBinding binding_saleAge = CardCarAgeBinding.bind(saleAge);

      id = R.id.sale_make;
      View saleMake = ViewBindings.findChildViewById(rootView, id);
      if (saleMake == null) {
        break missingId;
      }
      CardCarMakeBinding binding_saleMake = CardCarMakeBinding.bind(saleMake);

      id = R.id.sale_model;
      View saleModel = ViewBindings.findChildViewById(rootView, id);
      if (saleModel == null) {
        break missingId;
      }
      CardCarModelBinding binding_saleModel = CardCarModelBinding.bind(saleModel);

      id = R.id.sale_odo;
      View saleOdo = ViewBindings.findChildViewById(rootView, id);
      if (saleOdo == null) {
        break missingId;
      }
      CardCarOdometerBinding binding_saleOdo = CardCarOdometerBinding.bind(saleOdo);

      id = R.id.sale_variant;
      View saleVariant = ViewBindings.findChildViewById(rootView, id);
      if (saleVariant == null) {
        break missingId;
      }
      // Bound through the variant optional card binding; the include itself is still required even
      // though its name marks the variant as optional.
      CardCarVariantOptionalBinding binding_saleVariant = CardCarVariantOptionalBinding.bind(saleVariant);

      id = R.id.sale_vehicle_layout;
      LinearLayout saleVehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (saleVehicleLayout == null) {
        break missingId;
      }

      return new ActivitySaleVehicleInfoBinding((ConstraintLayout) rootView, buttonProceed,
          binding_layoutChatBot, binding_saleAge, binding_saleMake, binding_saleModel,
          binding_saleOdo, binding_saleVariant, saleVehicleLayout);
    }
    // Reached only by a break, with id set to the include or view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
