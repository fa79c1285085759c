package com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.injCoding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoInjInputBinding;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DemoInjInputFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DemoInjInputFragment extends Fragment {

    // Constants
    private static final String KEY_TYPE = "type";
    /**
     * Bundle keys shared with newInstance and onCreate; renaming one side breaks the other.
     */
    private static final String KEY_INJECTOR_NUM = "injector_num";

    // Data
    private String mType;
    /**
     * Expected to be 1 to 4, matching the title switch below.
     */
    private int mInjectorNumber;

    // UI
    private FragmentDemoInjInputBinding mBinding;

    // Listener
    private OnDemoInjInputFragmentInteractionListener mListener;

    public DemoInjInputFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type Parameter 1.
     * @param injectorNumber Parameter 2.
     * @return A new instance of fragment DemoInjInputFragment.
     */
    public static DemoInjInputFragment newInstance(String type, int injectorNumber) {
        DemoInjInputFragment fragment = new DemoInjInputFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        args.putInt(KEY_INJECTOR_NUM, injectorNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString(KEY_TYPE);
            mInjectorNumber = getArguments().getInt(KEY_INJECTOR_NUM);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnDemoInjInputFragmentInteractionListener) {
            mListener = (OnDemoInjInputFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDemoInjInputFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentDemoInjInputBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBinding.toolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null)
                getActivity().onBackPressed();
        });

        // Set the injector title
        switch (mInjectorNumber) {
            case 1:
                mBinding.injectorNum.setText(R.string.text_injector_1);
                break;

            case 2:
                mBinding.injectorNum.setText(R.string.text_injector_2);
                break;

            case 3:
                mBinding.injectorNum.setText(R.string.text_injector_3);
                break;

            case 4:
                mBinding.injectorNum.setText(R.string.text_injector_4);
                break;
        }

        mBinding.codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Raw input type changes the keyboard without altering how the text is displayed.
        mBinding.codeInput.setRawInputType(InputType.TYPE_CLASS_TEXT);

        mBinding.buttonProceed.setOnClickListener(v ->
            attemptProceed()
        );
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Validates the code, then proceeds. Only the first failed check is shown, in the order empty,
     * length, characters.
     */
    private void attemptProceed() {
        // hide keyboard
        hideKeyboard();

        // Clears any earlier error so a now-valid entry is not still flagged.
        mBinding.codeInput.setError(null);

        // Store the entered code.
        String codeText = mBinding.codeInput.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid code.
        if (TextUtils.isEmpty(codeText)) {
            mBinding.codeInput.setError(getString(R.string.error_field_required));
            focusView = mBinding.codeInput;
            cancel = true;
        } else if (codeText.length() != 20) {
            mBinding.codeInput.setError(getString(R.string.error_20_digit_code));
            focusView = mBinding.codeInput;
            cancel = true;
        } else if (!codeText.matches("[0-9A-Za-z]+")) {
            mBinding.codeInput.setError(getString(R.string.error_invalid_code));
            focusView = mBinding.codeInput;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't proceed and focus the form field with an error.
            focusView.requestFocus();
        } else {
            // Proceed programming
            if (mListener != null)
                mListener.onProceedDemoInjInputCodingInteraction(mType, mInjectorNumber);
        }

    }

    /**
     * Hides the soft keyboard for whatever view has focus. If nothing is focused it does nothing,
     * and any exception is only logged.
     */
    private void hideKeyboard() {
        Activity activity = getActivity();
        if (activity != null) {
            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = activity.getCurrentFocus();

                if (view != null && imm != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnDemoInjInputFragmentInteractionListener {
        void onProceedDemoInjInputCodingInteraction(String type, int injectorNumber);
    }
}
