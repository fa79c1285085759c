package com.veldatia.carpm_mechanic.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.CardUpdateEmailBinding;

/**
 * Asks for a real e-mail address before something is sent by mail; the host submits it to the
 * server and closes the dialog.
 */
public class UpdateEmailDialogFragment extends DialogFragment {

    private static final String KEY_QUERY = "query";

    private CardUpdateEmailBinding mBinding;
    private UpdateEmailDialogInteractionListener mListener;

    /**
     * query is the text shown above the field; when it is null the layout's own text stays.
     */
    public static UpdateEmailDialogFragment newInstance(String query) {
        UpdateEmailDialogFragment fragment = new UpdateEmailDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof UpdateEmailDialogInteractionListener) {
            mListener = (UpdateEmailDialogInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement UpdateEmailDialogInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = CardUpdateEmailBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null && getArguments().getString(KEY_QUERY) != null) {
            mBinding.updateEmailQuery.setText(getArguments().getString(KEY_QUERY));
        }
        // The bar stays hidden until a valid address is submitted.
        mBinding.updateEmailHeaderProgress.setVisibility(View.GONE);
        mBinding.imgCloseDialog.setOnClickListener(v -> exit());
        // Okay only closes, like the close icon; nothing is submitted.
        mBinding.btnOkay.setOnClickListener(v -> exit());
        mBinding.btnUpdate.setOnClickListener(v -> submit());
    }

    private void exit() {
        if (mListener != null) mListener.onUpdateEmailDialogExitListener();
    }

    private void submit() {
        // A null text counts as empty, which fails the check below. Trimming lets an address with
        // surrounding spaces pass.
        String email = mBinding.etEmail.getText() == null ? "" : mBinding.etEmail.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mBinding.etEmailLayout.setError(getString(R.string.error_invalid_email));
            return;
        }
        mBinding.etEmailLayout.setError(null);
        // The request runs in the host; the bar shows until it closes the dialog
        mBinding.updateEmailHeaderProgress.setVisibility(View.VISIBLE);
        // Disabled so a second tap cannot send again. It is never re-enabled here, so the dialog
        // stays locked until the host closes it.
        mBinding.btnUpdate.setEnabled(false);
        if (mListener != null) mListener.onUpdateEmailDialogSubmitListener(email);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    public interface UpdateEmailDialogInteractionListener {
        void onUpdateEmailDialogExitListener();

        void onUpdateEmailDialogSubmitListener(String email);
    }
}
