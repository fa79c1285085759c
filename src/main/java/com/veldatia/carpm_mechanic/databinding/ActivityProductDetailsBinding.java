package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.carpm_mechanic.R;

/**
 * Holds the views of activity_product_details under a ConstraintLayout root; all seven child views
 * are required.
 */
public final class ActivityProductDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonBuyNow;

    @NonNull
    public final RecyclerView descList;

    @NonNull
    public final LinearLayout productDetailsLayout;

    @NonNull
    public final LinearLayout scannerDescLayout;

    @NonNull
    public final ImageView scannerImage;

    @NonNull
    public final TextView scannerName;

    @NonNull
    public final TextView scannerPrice;

    private ActivityProductDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonBuyNow, @NonNull RecyclerView descList,
            @NonNull LinearLayout productDetailsLayout,
            @NonNull LinearLayout scannerDescLayout, @NonNull ImageView scannerImage,
            @NonNull TextView scannerName, @NonNull TextView scannerPrice) {
        this.rootView = rootView;
        this.buttonBuyNow = buttonBuyNow;
        this.descList = descList;
        this.productDetailsLayout = productDetailsLayout;
        this.scannerDescLayout = scannerDescLayout;
        this.scannerImage = scannerImage;
        this.scannerName = scannerName;
        this.scannerPrice = scannerPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null; inflation never attaches directly, so
     * bind always sees the root before it is added.
     */
    @NonNull
    public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_product_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProductDetailsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each step records id first, then breaks on null, so the exception names the first absent
        // view in this lookup order.
        missingId: {
            id = R.id.button_buy_now;
            Button buttonBuyNow = ViewBindings.findChildViewById(rootView, id);
            if (buttonBuyNow == null) {
                break missingId;
            }

            id = R.id.desc_list;
            RecyclerView descList = ViewBindings.findChildViewById(rootView, id);
            if (descList == null) {
                break missingId;
            }

            id = R.id.product_details_layout;
            LinearLayout productDetailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (productDetailsLayout == null) {
                break missingId;
            }

            id = R.id.scanner_desc_layout;
            LinearLayout scannerDescLayout = ViewBindings.findChildViewById(rootView, id);
            if (scannerDescLayout == null) {
                break missingId;
            }

            id = R.id.scanner_image;
            ImageView scannerImage = ViewBindings.findChildViewById(rootView, id);
            if (scannerImage == null) {
                break missingId;
            }

            id = R.id.scanner_name;
            TextView scannerName = ViewBindings.findChildViewById(rootView, id);
            if (scannerName == null) {
                break missingId;
            }

            id = R.id.scanner_price;
            TextView scannerPrice = ViewBindings.findChildViewById(rootView, id);
            if (scannerPrice == null) {
                break missingId;
            }

            // The root cast assumes the layout's top element is a ConstraintLayout and throws
            // ClassCastException otherwise.
            return new ActivityProductDetailsBinding((ConstraintLayout) rootView, buttonBuyNow,
                    descList, productDetailsLayout, scannerDescLayout, scannerImage, scannerName,
                    scannerPrice);
        }
        // The thrown exception is a NullPointerException whose message carries the full resource
        // name of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
