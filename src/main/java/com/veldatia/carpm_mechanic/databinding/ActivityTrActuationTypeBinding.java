package com.veldatia.carpm_mechanic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.carpm_mechanic.R;

/**
 * Binding for R.layout.activity_tr_actuation_type. The layout has no child lookups; the root
 * itself is the bound GridView.
 */
public final class ActivityTrActuationTypeBinding implements ViewBinding {
    @NonNull
    private final GridView rootView;

    @NonNull
    public final GridView actuationGridview;

    private ActivityTrActuationTypeBinding(@NonNull GridView rootView, @NonNull GridView actuationGridview) {
        this.rootView = rootView;
        // Both fields refer to the same GridView object.
        this.actuationGridview = actuationGridview;
    }

    @Override
    @NonNull
    public GridView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTrActuationTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attach is always false in the inflate call; addView below does the attaching, so bind() gets
     * the GridView root. A true attachToParent with a null parent throws.
     */
    @NonNull
    public static ActivityTrActuationTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_tr_actuation_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTrActuationTypeBinding bind(@NonNull View rootView) {
        // This explicit check replaces the per-ID search used by the other bindings. A null root
        // fails here with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root of the layout is ever changed to something other
        // than a GridView.
        GridView actuationGridview = (GridView) rootView;

        return new ActivityTrActuationTypeBinding((GridView) rootView, actuationGridview);
    }
}
