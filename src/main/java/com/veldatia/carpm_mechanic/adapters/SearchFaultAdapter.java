package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.dataContracts.scanClear.SearchFaultContract;
import com.veldatia.carpm_mechanic.databinding.ItemBaseFaultBinding;
import com.veldatia.carpm_mechanic.pages.faults.SearchFaultsActivity;

import java.util.List;

/**
 * Shows search results as cards with the code, the make it belongs to (when known) and its title;
 * tapping the card or its view-more text opens the result's details page by its URL.
 */
public class SearchFaultAdapter extends RecyclerView.Adapter<SearchFaultAdapter.FaultViewHolder> {

    static class FaultViewHolder extends RecyclerView.ViewHolder {
        final ItemBaseFaultBinding mBinding;

        FaultViewHolder(ItemBaseFaultBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    /**
     * Used both to inflate rows and to route taps to the screen.
     */
    private final Context mContext;
    /**
     * Kept by reference; after changing the list, the caller must notify the adapter.
     */
    private final List<SearchFaultContract> mFaults;

    public SearchFaultAdapter(Context context, List<SearchFaultContract> faults) {
        mContext = context;
        mFaults = faults;
    }

    @NonNull
    @Override
    public FaultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FaultViewHolder(ItemBaseFaultBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FaultViewHolder holder, int position) {
        final SearchFaultContract fault = mFaults.get(position);
        // e.g. "P0420" or, for a make-specific code, "P1A00 (Hyundai)".
        String name = fault.getCarMake() == null ? fault.getName() : fault.getName() + " (" + fault.getCarMake() + ")";
        holder.mBinding.basicFaultName.setText(name);
        holder.mBinding.basicFaultDescription.setText(fault.getTitle());
        // Search results always hide this label. It is set on every bind so a recycled card cannot
        // keep it visible.
        holder.mBinding.tvMilRequested.setVisibility(View.GONE);
        holder.mBinding.basicFaultViewMore.setText("View more");

        // One listener serves both the card and its view-more text, so they behave the same. In
        // any context other than SearchFaultsActivity a tap does nothing.
        View.OnClickListener onClick = v -> {
            if (mContext instanceof SearchFaultsActivity) {
                ((SearchFaultsActivity) mContext).onFaultViewMoreSelected(fault.getUrl());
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
