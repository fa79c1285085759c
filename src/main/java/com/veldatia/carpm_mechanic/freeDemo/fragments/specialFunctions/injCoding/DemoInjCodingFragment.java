package com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.injCoding;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoInjCodingBinding;
import com.veldatia.carpm_mechanic.utils.AnimatorHelper;

import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DemoInjCodingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DemoInjCodingFragment extends Fragment {

    // Constants
    private static final String KEY_TYPE = "type";
    /**
     * Bundle keys for newInstance; arguments are read back in onCreate so they survive recreation.
     */
    private static final String KEY_INJECTOR_NUM = "injector_num";

    // Data
    private String mType;
    /**
     * Defaults to 0 if the argument was never set.
     */
    private int mInjectorNumber;

    // UI
    private FragmentDemoInjCodingBinding mBinding;

    // Animator
    private AnimatorHelper mAnimatorHelper;

    // Listener
    private OnDemoInjCodingFragmentInteractionListener mListener;

    public DemoInjCodingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type Parameter 1.
     * @param injectorNumber Parameter 2.
     * @return A new instance of fragment DemoInjCodingFragment.
     */
    public static DemoInjCodingFragment newInstance(String type, int injectorNumber) {
        // Passing state through arguments rather than constructor fields lets the system rebuild
        // the fragment with the empty constructor.
        DemoInjCodingFragment fragment = new DemoInjCodingFragment();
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
        if (context instanceof OnDemoInjCodingFragmentInteractionListener) {
            mListener = (OnDemoInjCodingFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDemoInjCodingFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentDemoInjCodingBinding.inflate(inflater, container, false);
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

        mBinding.buttonFinish.setEnabled(true);
        mBinding.buttonFinish.setOnClickListener(v -> {
            finishOk();
        });

        // Must be created before startInjectorLayout, which starts the progress bar through it.
        mAnimatorHelper = new AnimatorHelper(getContext());

        startInjectorLayout();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void finishOk() {
        if (mListener != null)
            mListener.onDemoInjCodingFinishInteraction();
    }

    /**
     * Sets the texts for the selected type, shows progress, then after a 3000 ms timer switches to
     * the result. mType must be non-null here, or equalsIgnoreCase throws. A type matching neither
     * key still runs the timer but sets no texts.
     */
    private void startInjectorLayout() {

        Context context = getContext();

        if (context != null) {
            if (mType.equalsIgnoreCase(context.getString(R.string.key_code))) {
                mBinding.injectorCodingText.setText(context.getString(R.string.text_coding));
            } else if (mType.equalsIgnoreCase(context.getString(R.string.key_read_data))) {
                // For example, injector 2 gives the injector label, a space, then "2".
                String injectorNumText = String.format(Locale.getDefault(), "%s%s%d", context.getString(R.string.text_injector), " ", mInjectorNumber);
                mBinding.toolbar.setTitle(injectorNumText);
                mBinding.injectorCodingText.setText(context.getString(R.string.text_reading_data));
            }
        }

        showInjectorProgressLayout();

        // Start timer
        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Do nothing
            }

            public void onFinish() {
                endInjectorLayout();
            }
        }.start();
    }

    /**
     * Runs from the timer, possibly after the view is destroyed, so every binding access is
     * guarded.
     */
    private void endInjectorLayout() {
        dismissInjectorProgressLayout();

        Context context = getContext();

        if (context != null) {
            // Set the completion text
            if (mType.equalsIgnoreCase(context.getString(R.string.key_code))) {
                String completionString = String.format(Locale.getDefault(), "%s%s%d%s%s",
                        context.getString(R.string.text_injector), " ",
                        mInjectorNumber, " ",
                        context.getString(R.string.text_injector_coding_completed));

                if (mBinding != null) {
                    mBinding.injectorCodingCompletion.setText(completionString);
                }
            } else if (mType.equalsIgnoreCase(context.getString(R.string.key_read_data))) {
                if (mBinding != null) {
                    mBinding.injectorCodingCompletionLayout.setVisibility(View.GONE);
                    mBinding.injectorCodingReadLayout.setVisibility(View.VISIBLE);
                }

                displayDataLearnt();
            }
        }
    }

    private void showInjectorProgressLayout() {
        if (mBinding != null) {
            mBinding.injectorCodingCompletionLayout.setVisibility(View.GONE);
            mBinding.injectorCodingProgressLayout.setVisibility(View.VISIBLE);
            mAnimatorHelper.startProgressBar(mBinding.injectorCodingProgressBar, 10);
        }
    }

    private void dismissInjectorProgressLayout() {
        // Called without a null check on mAnimatorHelper, which is only set in onViewCreated.
        mAnimatorHelper.endProgressBar();

        if (mBinding != null) {
            mBinding.injectorCodingProgressLayout.setVisibility(View.GONE);
            mBinding.injectorCodingInstructionLayout.setVisibility(View.INVISIBLE);

            // In read mode the completion layout stays hidden; endInjectorLayout shows the read
            // layout instead.
            if (getContext() != null && !mType.equalsIgnoreCase(getContext().getString(R.string.key_read_data))) {
                mBinding.injectorCodingCompletionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Parses a fixed sample response and fills the read-data view. Any parse failure falls back to
     * the "no data" text.
     */
    private void displayDataLearnt() {

        if (mBinding != null) {
            String injectorNumText = String.valueOf(mInjectorNumber);

            // Set the text for the data
            if (getContext() != null) {
                injectorNumText = String.format(Locale.getDefault(), "%s%s%d", getContext().getString(R.string.text_injector), " ", mInjectorNumber);
            }

            mBinding.injectorNumber.setText(injectorNumText);

            try {
                String message = "7E8 10 17 61 DA 02 06 15 00\n7E8 21 1D 1C 00 07 10 01 1D\n7E8 22 1E 1F 0F 17 17 1B 1D\n7E8 23 1E 1E 1F FF FF FF FF";
                // Removes all whitespace, including the newlines between frames, so the frames
                // form one continuous hex string.
                message = message.replaceAll("\\s","");
                // For example, injector 3 gives "21DA03". getHexFromInt returns lowercase, so hex
                // letters in the header would not match uppercase data.
                String headerOfInjectorNumber = "21DA" + getHexFromInt(mInjectorNumber);

                if (message.startsWith(headerOfInjectorNumber)) {
                    message = message.replaceFirst(headerOfInjectorNumber, "");
                }

                message = message.trim();
                // Strips the frame prefixes so that only the payload bytes remain. The order
                // matters because the first prefix contains the later ones' leading "7E8".
                message = message.replace("7E8101761DA", "")
                    .replace("7E821", "")
                    .replace("7E822", "")
                    .replace("7E823", "")
                    .trim();

                // Shorter payloads are treated as no data rather than risking substring bounds
                // errors.
                if (message.length() >= 42) {

                    // Skips one byte and keeps the next 40 hex characters, which is 20 bytes and
                    // yields 20 output characters.
                    message = message.substring(2, 42);

                    int size = message.length();
                    StringBuilder data = new StringBuilder();

                    // Steps two hex characters at a time. The size is always even here, so i+2
                    // never overruns.
                    for (int i=0; i<size; i=i+2) {
                        data.append(getValueFromByte(message.substring(i, i+2)));
                    }

                    String decodedMessage = data.toString();

                    if (decodedMessage != null && !decodedMessage.isEmpty()) {
                        mBinding.injectorActualData.setText(decodedMessage);
                    } else {
                        mBinding.injectorActualData.setText(R.string.text_no_data);
                    }

                } else {
                    mBinding.injectorActualData.setText(R.string.text_no_data);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mBinding.injectorActualData.setText(R.string.text_no_data);

            }
        }
    }

    /**
     * Always at least two digits: 5 gives "05", 26 gives "1a".
     */
    private String getHexFromInt(int original) {
        return String.format("%02x", original);
    }

    /**
     * Maps a two-character uppercase hex byte to one output character. Unlisted bytes, including
     * lowercase input, become a space.
     */
    private String getValueFromByte(String data) {
        String value = " ";

        switch (data) {
            case "00": value = "0"; break;
            case "01": value = "1"; break;
            case "02": value = "2"; break;
            case "03": value = "3"; break;
            case "04": value = "4"; break;
            case "05": value = "5"; break;
            case "06": value = "6"; break;
            case "07": value = "7"; break;
            case "08": value = "8"; break;
            case "09": value = "9"; break;
            case "0A": value = "A"; break;
            case "0B": value = "B"; break;
            case "0C": value = "C"; break;
            case "0D": value = "D"; break;
            case "0E": value = "E"; break;
            case "0F": value = "F"; break;
            case "10": value = "G"; break;
            case "11": value = "H"; break;
            case "12": value = "J"; break;
            case "13": value = "K"; break;
            case "14": value = "L"; break;
            case "15": value = "M"; break;
            case "16": value = "N"; break;
            case "17": value = "P"; break;
            case "18": value = "R"; break;
            case "19": value = "S"; break;
            case "1A": value = "T"; break;
            case "1B": value = "U"; break;
            case "1C": value = "W"; break;
            case "1D": value = "X"; break;
            case "1E": value = "Y"; break;
            case "1F": value = "Z"; break;
            case "26": value = "V"; break;
            case "21": value = "Q"; break;

            default:
                value = " ";
        }

        return value;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnDemoInjCodingFragmentInteractionListener {
        void onDemoInjCodingFinishInteraction();
    }
}
