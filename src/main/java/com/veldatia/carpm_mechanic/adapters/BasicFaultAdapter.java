package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultDisplayContract;
import com.veldatia.carpm_mechanic.databinding.ItemBaseFaultBinding;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoBasicScanFragment;

import java.util.List;

/**
 * Shows basic scan faults as cards with code and description; the MIL label shows only for faults
 * that light the warning lamp. Tapping the card or its view-more text reports the fault.
 */
public class BasicFaultAdapter extends RecyclerView.Adapter<BasicFaultAdapter.FaultViewHolder> {

    static class FaultViewHolder extends RecyclerView.ViewHolder {
        final ItemBaseFaultBinding mBinding;

        FaultViewHolder(ItemBaseFaultBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    private final Context mContext;
    private final List<FaultDisplayContract> mFaults;
    /**
     * May be null, in which case taps on the card do nothing.
     */
    private final DemoBasicScanFragment.OnDemoBasicScanFragmentInteractionListener mListener;

    public BasicFaultAdapter(Context context, List<FaultDisplayContract> faults,
                             DemoBasicScanFragment.OnDemoBasicScanFragmentInteractionListener listener) {
        mContext = context;
        mFaults = faults;
        mListener = listener;
    }

    @NonNull
    @Override
    public FaultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FaultViewHolder(ItemBaseFaultBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FaultViewHolder holder, int position) {
        final FaultDisplayContract fault = mFaults.get(position);
        holder.mBinding.basicFaultName.setText(fault.getFaultName());
        holder.mBinding.basicFaultDescription.setText(fault.getDescription());
        // Set both ways on every bind, because a recycled holder may still show the label of an
        // earlier fault.
        holder.mBinding.tvMilRequested.setVisibility(fault.isWarningLightsStatus() ? View.VISIBLE : View.GONE);
        holder.mBinding.tvMilRequested.setText(R.string.text_mil_lamp_active);
        holder.mBinding.basicFaultViewMore.setText("View more");

        // One listener serves both the card and its view-more text, so either tap reports the same
        // fault.
        View.OnClickListener onClick = v -> {
            if (mListener != null) {
                mListener.onDemoBasicScanFaultSelectedInteraction(fault);
            }
        };
        holder.mBinding.baseFaultCard.setOnClickListener(onClick);
        holder.mBinding.basicFaultViewMore.setOnClickListener(onClick);
    }

    @Override
    public int getItemCount() {
        return mFaults.size();
    }
}
