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
 * Binding whose root is itself the only view, a GridView, so there are no child lookups to fail.
 */
public final class ActivityOpelFunctionTypeBinding implements ViewBinding {
    @NonNull
    private final GridView rootView;

    @NonNull
    public final GridView opelGridview;

    private ActivityOpelFunctionTypeBinding(@NonNull GridView rootView,
            @NonNull GridView opelGridview) {
        this.rootView = rootView;
        this.opelGridview = opelGridview;
    }

    @Override
    @NonNull
    public GridView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOpelFunctionTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOpelFunctionTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_opel_function_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOpelFunctionTypeBinding bind(@NonNull View rootView) {
        // An explicit null check replaces the missing-view path, since no child id is looked up.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root doubles as opelGridview; both fields refer to the same object, and the cast
        // fails if the root is not a GridView.
        GridView opelGridview = (GridView) rootView;

        return new ActivityOpelFunctionTypeBinding((GridView) rootView, opelGridview);
    }
}
