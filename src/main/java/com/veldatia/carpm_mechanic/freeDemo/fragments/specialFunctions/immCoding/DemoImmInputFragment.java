package com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.immCoding;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoImmInputBinding;

/**
 * Fragment for Entering and Verifying Key Code for Immobilizer Coding
 */
public class DemoImmInputFragment extends Fragment {

    /**
     * Bundle key for the option. The same option string is handed back to the activity on proceed.
     */
    private static final String KEY_OPTION = "option";

    private String mOption;
    private FragmentDemoImmInputBinding mBinding;
    private OnDemoImmInputFragmentInteractionListener mListener;

    public DemoImmInputFragment() {
        // Required empty public constructor
    }

    /**
     * Returns an instance of this fragment; used to initialise the values that would be used here
     *
     * @param option Option chosen
     * @return Demo Immobilizer Fragment
     */
    public static DemoImmInputFragment newInstance(String option) {
        DemoImmInputFragment fragment = new DemoImmInputFragment();
        Bundle args = new Bundle();
        args.putString(KEY_OPTION, option);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // mOption stays null without arguments, and onViewCreated would then throw on
            // equalsIgnoreCase.
            mOption = args.getString(KEY_OPTION);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnDemoImmInputFragmentInteractionListener) {
            mListener = (OnDemoImmInputFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDemoImmInputFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentDemoImmInputBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set OnclickListener for back button
        mBinding.toolbar.setNavigationOnClickListener(v -> {
            // Go back in the activity
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        mBinding.buttonProceed.setOnClickListener(v -> attemptProceed());

        if (getContext() != null) {
            // Only the register option shows the key-code instructions. INVISIBLE keeps their
            // space in the layout, unlike GONE.
            if (mOption.equalsIgnoreCase(getContext().getString(R.string.key_register))) {
                mBinding.immCodeInstructionLayout.setVisibility(View.VISIBLE);
            } else {
                mBinding.immCodeInstructionLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Attempts to Verify KeyCode Entered and proceed to next screen
     */
    private void attemptProceed() {
        // Reset error
        mBinding.keyCodeInput.setError(null);

        // Clearing the error first means a corrected input does not keep the old message.
        String keyCode = mBinding.keyCodeInput.getText().toString();
        boolean cancel = false;
        View focusView = null;

        Context context = getContext();

        // The checks run in order and stop at the first failure: empty, then a length other than
        // 6, then non-digits. Only one error message is shown at a time.
        if (TextUtils.isEmpty(keyCode)) {
            // Field is empty
            if (context != null) {
                mBinding.keyCodeInput.setError(context.getString(R.string.error_field_required));
            }
            focusView = mBinding.keyCodeInput;
            cancel = true;
        } else if (keyCode.length() != 6) {
            // Not of Valid Length
            if (context != null) {
                mBinding.keyCodeInput.setError(context.getString(R.string.error_6_digit_code));
            }
            focusView = mBinding.keyCodeInput;
            cancel = true;
        } else if (!keyCode.matches("[0-9]+")) {
            // Invalid format
            if (context != null) {
                mBinding.keyCodeInput.setError(context.getString(R.string.error_invalid_key_code));
            }
            focusView = mBinding.keyCodeInput;
            cancel = true;
        }

        // On an error the field takes focus and the listener is not called.
        if (cancel) {
            // There was an error; don't attempt proceed and focus form field with an error.
            if (focusView != null) {
                focusView.requestFocus();
            }
        } else {
            // Show screen with simulation for a while
            if (mListener != null) {
                // The key code itself is not passed on, only the option. The input is checked here
                // and then discarded.
                mListener.onProceedDemoImmCodingInteraction(mOption);
            }
        }
    }

    /**
     * Callback to interaction with Activity
     */
    public interface OnDemoImmInputFragmentInteractionListener {
        void onProceedDemoImmCodingInteraction(String option);
    }
}
