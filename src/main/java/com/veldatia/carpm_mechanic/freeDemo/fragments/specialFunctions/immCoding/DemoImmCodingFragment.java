package com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.immCoding;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoImmCodingBinding;
import com.veldatia.carpm_mechanic.utils.AnimatorHelper;

import java.util.Locale;

// Simulation of the chosen Immobilizer Coding Option
public class DemoImmCodingFragment extends Fragment {
    /**
     * Bundle key for the chosen immobilizer option. Its value is compared against the key_* string
     * resources.
     */
    private static final String KEY_OPTION = "option";

    private String mOption;
    private FragmentDemoImmCodingBinding mBinding;
    private AnimatorHelper mAnimatorHelper;
    private OnDemoImmCodingFragmentInteractionListener mListener;

    public DemoImmCodingFragment() {
        // Required empty public constructor
    }

    /**
     * Returns an instance of this fragment; used to initialise the values that would be used here
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param option Chosen Option
     * @return A new instance of fragment DemoImmCodingFragment.
     */
    public static DemoImmCodingFragment newInstance(String option) {
        DemoImmCodingFragment fragment = new DemoImmCodingFragment();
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
            // If there are no arguments mOption is null, and every equalsIgnoreCase call on it
            // below would throw.
            mOption = args.getString(KEY_OPTION);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the callback, otherwise attach fails immediately.
        if (context instanceof OnDemoImmCodingFragmentInteractionListener) {
            mListener = (OnDemoImmCodingFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDemoImmCodingFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentDemoImmCodingBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, timer callbacks must not assume the view exists.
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

        // Stays disabled until the simulated operation completes in endImmobilizerLayout.
        mBinding.oneButtonFinish.setOnClickListener(v -> finishOk());

        // Initialise Animator Helper
        mAnimatorHelper = new AnimatorHelper(getContext());

        // Start layouts for Immobilizer Coding
        startImmobilizerLayout();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Inform activity that the operation is finished
     */
    private void finishOk() {
        if (mListener != null) {
            mListener.onDemoImmCodingFinishInteraction();
        }
    }

    /**
     * Simulation for Read, Delete, Register and Neutral
     */
    private void startImmobilizerLayout() {
        // Without a context the option-specific setup is skipped, but the progress layout and
        // timer still start.
        Context context = getContext();

        if (context != null) {
            // Set Title and Instruction Description for selected option
            if (mOption.equalsIgnoreCase(context.getString(R.string.key_read_data))) {
                mBinding.toolbar.setTitle(context.getString(R.string.text_read_data));
                mBinding.immCodingText.setText(context.getString(R.string.text_reading_data));
                mBinding.twoButtonsLayout.setVisibility(View.GONE);
                mBinding.oneButtonFinish.setVisibility(View.VISIBLE);
                mBinding.oneButtonFinish.setEnabled(false);
            } else if (mOption.equalsIgnoreCase(context.getString(R.string.key_delete))) {
                mBinding.toolbar.setTitle(context.getString(R.string.text_delete_key));
                mBinding.immCodingText.setText(context.getString(R.string.text_deleting_key));
                mBinding.twoButtonsLayout.setVisibility(View.GONE);
                mBinding.oneButtonFinish.setVisibility(View.VISIBLE);
                mBinding.oneButtonFinish.setEnabled(false);
            } else if (mOption.equalsIgnoreCase(context.getString(R.string.key_register))) {
                mBinding.toolbar.setTitle(context.getString(R.string.text_register_key));
                mBinding.immCodingText.setText(context.getString(R.string.text_registering_key_1));
                mBinding.oneButtonFinish.setVisibility(View.VISIBLE);
                mBinding.twoButtonsLayout.setVisibility(View.GONE);
                mBinding.buttonRegisterKey.setEnabled(false);
                mBinding.buttonFinish.setEnabled(false);
            } else if (mOption.equalsIgnoreCase(context.getString(R.string.key_smartra))) {
                mBinding.toolbar.setTitle(context.getString(R.string.text_smartra_neutral));
                mBinding.immCodingText.setText(context.getString(R.string.text_neutral_smartra));
                mBinding.twoButtonsLayout.setVisibility(View.GONE);
                mBinding.oneButtonFinish.setVisibility(View.VISIBLE);
                mBinding.oneButtonFinish.setEnabled(false);
            }
        }

        // Show progress bar; Hide every other layout
        showImmProgressLayout();

        // Perform a simulation for a while before finishing operation
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Do Nothing
            }

            @Override
            public void onFinish() {
                // Runs once after about 3 s and is never cancelled. It calls getContext and
                // mBinding, so it depends on the fragment still being attached.
                endImmobilizerLayout();
            }
        }.start();
    }

    /**
     * End Immobilizer Operation
     */
    private void endImmobilizerLayout() {
        // Must run before the branches below, because it decides whether the completion layout is
        // shown.
        dismissImmProgressLayout();

        Context context = getContext();

        if (context != null && mBinding != null) {
            // Display Completed Message or the Data Read
            if (mOption.equalsIgnoreCase(context.getString(R.string.key_delete))) {
                mBinding.immCodingCompletion.setText(context.getString(R.string.text_imm_delete_completed));
                mBinding.immCodingInstructionLayout.setVisibility(View.VISIBLE);
                mBinding.instructionText.setText(context.getString(R.string.text_ignition_off_10));
                mBinding.oneButtonFinish.setEnabled(true);
            } else if (mOption.equalsIgnoreCase(context.getString(R.string.key_register))) {
                mBinding.immCodingCompletion.setText(context.getString(R.string.text_imm_register_completed));
                mBinding.immCodingInstructionLayout.setVisibility(View.VISIBLE);
                mBinding.instructionText.setText(context.getString(R.string.text_ignition_off_10));
                mBinding.twoButtonsLayout.setVisibility(View.GONE);
                mBinding.oneButtonFinish.setVisibility(View.VISIBLE);
                mBinding.oneButtonFinish.setEnabled(true);
            } else if (mOption.equalsIgnoreCase(context.getString(R.string.key_smartra))) {
                mBinding.immCodingCompletion.setText(context.getString(R.string.text_imm_smartra_completed));
                mBinding.immCodingInstructionLayout.setVisibility(View.VISIBLE);
                mBinding.instructionText.setText(context.getString(R.string.text_ignition_off_10));
                mBinding.oneButtonFinish.setEnabled(true);
            } else if (mOption.equalsIgnoreCase(context.getString(R.string.key_read_data))) {
                // Read data replaces the completion message with the decoded-data layout.
                mBinding.immCodingCompletionLayout.setVisibility(View.GONE);
                mBinding.immCodingInstructionLayout.setVisibility(View.GONE);
                mBinding.immReadLayout.setVisibility(View.VISIBLE);
                mBinding.twoButtonsLayout.setVisibility(View.GONE);
                mBinding.oneButtonFinish.setVisibility(View.VISIBLE);
                mBinding.oneButtonFinish.setEnabled(true);

                // Display Data Read
                displayDataLearnt();
            }
        }
    }

    /**
     * Display Progress Bar with the appropriate Description
     */
    private void showImmProgressLayout() {
        // Skipped if the view was already destroyed.
        if (mBinding != null) {
            mBinding.immCodingCompletionLayout.setVisibility(View.GONE);
            mBinding.immCodingProgressLayout.setVisibility(View.VISIBLE);

            // Start Progress Bar Animation
            mAnimatorHelper.startProgressBar(mBinding.immCodingProgressBar, 10);
        }
    }

    /**
     * Remove Progress Layout from the View
     */
    private void dismissImmProgressLayout() {
        // Dismiss Progress Bar
        mAnimatorHelper.endProgressBar();

        if (mBinding != null) {
            mBinding.immCodingProgressLayout.setVisibility(View.GONE);

            Context context = getContext();

            // For read-data the completion layout stays hidden, since endImmobilizerLayout shows
            // the read layout instead.
            if (context != null && !mOption.equalsIgnoreCase(context.getString(R.string.key_read_data))) {
                mBinding.immCodingCompletionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Read and Display Data from Immobilizer
     */
    private void displayDataLearnt() {
        // Remove white spaces from string
        try {
            // Whitespace is stripped so the fixed offsets below line up. This literal becomes
            // "7E806711202010101", 17 characters long.
            String responseEtrim = "\n7E806711202010101".replaceAll("\\s", "").trim();

            StringBuilder rawResponse = new StringBuilder();
            // The first 3 characters are kept as one group and the rest split into pairs. Here
            // that gives "7E8 06 71 12 02 01 01 01 ".
            rawResponse.append(responseEtrim.substring(0, 3)).append(" ");
            for (int j = 3, responseELength = responseEtrim.length(); j < responseELength; j += 2) {
                // With an even count of characters after the first three, the pairs end exactly at
                // the length. An odd count would throw StringIndexOutOfBounds, which the catch
                // handles.
                rawResponse.append(responseEtrim.substring(j, j + 2)).append(" ");
            }

            mBinding.immActualData.setText(rawResponse.toString());

            // Split data and display
            String response = responseEtrim.substring(responseEtrim.indexOf("7112")).replace("7112", "");

            String[] readData = new String[4];

            int x = 0;
            // Exactly four 2-character fields are needed. A shorter remainder throws, and the
            // catch shows the no-data text.
            for (int i = 0; i < 8; i += 2) {
                readData[x] = response.substring(i, i + 2);
                x++;
            }

            // Each field goes to its own decoder. With this data the fields are "02", "01", "01"
            // and "01".
            mBinding.dataLearnt1.setText(getData1(readData[0]));
            mBinding.dataLearnt2.setText(getData2(readData[1]));
            mBinding.dataLearnt3.setText(getData3(readData[2]));
            mBinding.dataLearnt4.setText(getData4(readData[3]));
        } catch (Exception e) {
            // Any parse failure leaves the decoded fields untouched and replaces the raw line with
            // the no-data message.
            e.printStackTrace();
            if (getContext() != null) {
                mBinding.immActualData.setText(getContext().getString(R.string.text_no_data));
            }
        }

    }

    /**
     * Display number of keys Learnt
     *
     * @param data integer inform of Hex
     */
    private String getData1(String data) {
        // Parses the field as hex, so "0A" gives "10 Keys Learnt". A non-hex value throws
        // NumberFormatException, which displayDataLearnt catches.
        Integer h1 = Integer.valueOf(data, 16);
        return String.format(Locale.getDefault(), "%d%s", h1, " Keys Learnt");
    }

    /**
     * Display ECU Learning Status
     *
     * @param data integer inform of Hex
     */
    private String getData2(String data) {
        if (data.equalsIgnoreCase("01")) {
            return "ECU Learnt";
        } else if (data.equalsIgnoreCase("03")) {
            return "Not Checked";
        } else if (data.equalsIgnoreCase("04")) {
            return "ECU Locked";
        }

        // Any code not listed falls back to "---", so unknown values never throw.
        return "---";
    }

    /**
     * Key Learning Status
     *
     * @param data integer inform of Hex
     */
    private String getData3(String data) {
        if (data.equalsIgnoreCase("00")) {
            return "Not Checked";
        } else if (data.equalsIgnoreCase("01")) {
            return "Keys Learnt";
        }

        // Only "00" and "01" are recognised, and any other code shows "---".
        return "---";
    }

    /**
     * Smartra Learning Status
     *
     * @param data integer inform of Hex
     */
    private String getData4(String data) {
        if (data.equalsIgnoreCase("00")) {
            return "Smartra Not Checked";
        } else if (data.equalsIgnoreCase("01")) {
            return "Smartra Learnt";
        } else if (data.equalsIgnoreCase("02")) {
            return "Smartra Locked";
        } else if (data.equalsIgnoreCase("03")) {
            return "Smartra Neutral";
        }

        // Codes "00" to "03" are recognised, and any other code shows "---".
        return "---";
    }

    /**
     * For callback to activity
     */
    public interface OnDemoImmCodingFragmentInteractionListener {
        /**
         * Called when the user taps the finish button once it is enabled.
         */
        void onDemoImmCodingFinishInteraction();
    }
}
