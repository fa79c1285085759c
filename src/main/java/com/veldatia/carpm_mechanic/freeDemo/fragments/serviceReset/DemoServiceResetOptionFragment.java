package com.veldatia.carpm_mechanic.freeDemo.fragments.serviceReset;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoServiceResetOptionBinding;

/**
 * Asks for kilometers and months since the last oil change, validates both, and only then lets the
 * host proceed.
 */
public class DemoServiceResetOptionFragment extends Fragment {

    /**
     * Target for making a callback by calling {@link #attemptOilSubmit()}
     */
    private OnDemoServiceResetOptionFragmentInteractionListener mListener;

    /**
     * View binding
     */
    private FragmentDemoServiceResetOptionBinding mBinding;

    /**
     * Required empty public constructor
     */
    public DemoServiceResetOptionFragment() {}

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment DemoServiceResetOptionFragment.
     */
    public static DemoServiceResetOptionFragment newInstance() {
        return new DemoServiceResetOptionFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnDemoServiceResetOptionFragmentInteractionListener) {
            mListener = (OnDemoServiceResetOptionFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDemoServiceResetOptionFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = FragmentDemoServiceResetOptionBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // toolbar
        mBinding.toolbar.setNavigationOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });
        mBinding.buttonOilProceed.setOnClickListener(v -> attemptOilSubmit());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Hides the keyboard, then validates both fields independently so both can show errors. Months
     * is checked last, so it gets focus when both fail.
     */
    @SuppressWarnings("ConstantConditions")
    private void attemptOilSubmit() {

        // hide keyboard
        hideKeyboard();

        // reset errors
        mBinding.oilKmsInput.setError(null);
        mBinding.oilMonthsInput.setError(null);

        // reset flags
        boolean cancel = false;
        View focusView = null;

        // context
        Context context = getContext();

        // last oil change kilometers
        String oilChangeKilometers = String.valueOf(mBinding.oilKmsInput.getText());
        int kms;
        // Parsing runs on the raw text. Empty text, text containing spaces, and values beyond int
        // range such as "9999999999" throw and end in the catch below as invalid kilometers.
        try {
            // kilometers
            kms = Integer.parseInt(oilChangeKilometers);
            oilChangeKilometers = oilChangeKilometers != null ? oilChangeKilometers.replaceAll("\\s", "") : null;
            if (TextUtils.isEmpty(oilChangeKilometers)) {
                if (context != null) {
                    // Without a context no error text is shown, but the field still gets focus and
                    // submission is cancelled.
                    mBinding.oilKmsInput.setError(context.getString(R.string.error_field_required));
                }
                focusView = mBinding.oilKmsInput;
                cancel = true;
            } else if (!oilChangeKilometers.matches("[0-9]+")) {
                // Rejects signed input. "-5" parses to -5 but fails this digits-only check.
                if (context != null) {
                    mBinding.oilKmsInput.setError(context.getString(R.string.error_invalid_kms));
                }
                focusView = mBinding.oilKmsInput;
                cancel = true;
            } else if (kms > 99999) {
                // Accepted range is 0 to 99999. 100000 and above are reported as over the maximum.
                if (context != null) {
                    mBinding.oilKmsInput.setError(context.getString(R.string.error_max_kms_input));
                }
                focusView = mBinding.oilKmsInput;
                cancel = true;
            }
        } catch (NumberFormatException e) {
            if (context != null) {
                mBinding.oilKmsInput.setError(context.getString(R.string.error_invalid_kms));
            }
            focusView = mBinding.oilKmsInput;
            cancel = true;
        }

        // last oil change months
        String oilChangeInMonths = String.valueOf(mBinding.oilMonthsInput.getText());
        int months;
        // Months are parsed from raw text the same way as kilometers. Empty or non-numeric input
        // ends in the catch below.
        try {
            // months
            months = Integer.parseInt(oilChangeInMonths);
            oilChangeInMonths = oilChangeInMonths != null ? oilChangeInMonths.replaceAll("\\s", "") : null;
            if (TextUtils.isEmpty(oilChangeInMonths)) {
                if (context != null) {
                    mBinding.oilMonthsInput.setError(context.getString(R.string.error_field_required));
                }
                focusView = mBinding.oilMonthsInput;
                cancel = true;
            } else if (!oilChangeInMonths.matches("[0-9]+")) {
                if (context != null) {
                    mBinding.oilMonthsInput.setError(context.getString(R.string.error_invalid_months));
                }
                focusView = mBinding.oilMonthsInput;
                cancel = true;
            } else if (months > 99) {
                if (context != null) {
                    mBinding.oilMonthsInput.setError(context.getString(R.string.error_max_months_input));
                }
                focusView = mBinding.oilMonthsInput;
                cancel = true;
            }
        } catch (NumberFormatException e) {
            if (context != null) {
                mBinding.oilMonthsInput.setError(context.getString(R.string.error_invalid_months));
            }
            focusView = mBinding.oilMonthsInput;
            cancel = true;
        }

        // check for valid data
        if (cancel) {
            if (focusView != null) {
                focusView.requestFocus();
            }
        } else {
            // The callback carries no values, so the entered numbers only decide whether the flow
            // may proceed.
            if (mListener != null) {
                mListener.onProceedDemoServiceResetInteraction();
            }
        }
    }

    /**
     * Does nothing without an activity or a focused view. Exceptions are printed and not rethrown.
     */
    private void hideKeyboard() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View focusedView = activity.getCurrentFocus();
                if (focusedView != null && imm != null) {
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnDemoServiceResetOptionFragmentInteractionListener {

        void onProceedDemoServiceResetInteraction();

    }
}
