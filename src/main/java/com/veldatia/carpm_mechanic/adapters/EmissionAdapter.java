/*
 * Binds a list of per-ECU emission records into cards, each card holding two nested monitor lists,
 * and paints the overall status once, on the card at position 0. The list and status string are
 * fixed at construction. onCreateViewHolder gives each card's inner lists their layout managers,
 * onBindViewHolder sets texts and visibility per record, and it hands the monitor lists to
 * bindMonitors and the status to bindStatus.
 */
package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.EmissionContract;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.MonitorContract;
import com.veldatia.carpm_mechanic.databinding.ItemEmissionBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * One card per ECU of an emission check: the ECU number, then either its MIL state, DTC count,
 * ignition type and continuous / non-continuous readiness monitors, or the no-data label when the
 * ECU did not answer. The first card also carries the overall result (PASS, FAIL,
 * vehicle_not_ready or data_unavailable) with its explanation.
 */
public class EmissionAdapter extends RecyclerView.Adapter<EmissionAdapter.EmissionViewHolder> {

    /**
     * Keeps the binding so that a rebind reaches the card's views without looking them up again.
     */
    static class EmissionViewHolder extends RecyclerView.ViewHolder {
        final ItemEmissionBinding mBinding;

        EmissionViewHolder(ItemEmissionBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    private final Context mContext;
    private final List<EmissionContract> mEmissionContracts;
    /**
     * Matched ignoring case in bindStatus; null or any unmatched value shows as data unavailable.
     */
    private final String mStatus;

    public EmissionAdapter(Context context, List<EmissionContract> emissionContracts, String status) {
        mContext = context;
        mEmissionContracts = emissionContracts;
        mStatus = status;
    }

    @NonNull
    @Override
    public EmissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemEmissionBinding binding = ItemEmissionBinding.inflate(LayoutInflater.from(mContext), parent, false);
        // Layout managers are set once per card because they stay with the inner lists across
        // rebinds; only the inner adapters change on each bind.
        binding.continuousRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.nonContinuousRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        return new EmissionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull EmissionViewHolder holder, int position) {
        ItemEmissionBinding binding = holder.mBinding;
        EmissionContract emission = mEmissionContracts.get(position);

        // Visibility is set both ways because holders are recycled: a card first bound at position
        // 0 and reused at position 3 would otherwise keep showing the result.
        boolean first = position == 0;
        binding.ecuResult.setVisibility(first ? View.VISIBLE : View.GONE);
        binding.messageText.setVisibility(first ? View.VISIBLE : View.GONE);
        if (first) {
            bindStatus(binding);
        }

        binding.ecuId.setText("ECU " + emission.getEcuNumber());
        boolean available = emission.isDataAvailable();
        // Both layouts are toggled for the same recycling reason, so a card with data never keeps
        // the no-data label from an earlier bind.
        binding.ecuNoData.setVisibility(available ? View.GONE : View.VISIBLE);
        binding.dataAvailableLayout.setVisibility(available ? View.VISIBLE : View.GONE);
        if (!available) {
            binding.ecuNoData.setText(R.string.text_no_data);
            // The data layout is hidden here, so MIL, DTC and monitor values left from an earlier
            // bind are not seen.
            return;
        }

        binding.commandedMil.setText(emission.getCommandedMil());
        binding.dtcCount.setText(emission.getDtcCount());
        binding.ignitionMonitor.setText(emission.getIgnitionMonitor());
        bindMonitors(binding.continuousLayout, binding.continuousRecyclerView, emission.getContinuousMonitors());
        bindMonitors(binding.nonContinuousLayout, binding.nonContinuousRecyclerView, emission.getNonContinuousMonitors());
    }

    private void bindMonitors(View layout, RecyclerView recyclerView, List<MonitorContract> monitors) {
        // A null list and an empty list are treated alike: the section and its list are hidden.
        boolean hasMonitors = monitors != null && !monitors.isEmpty();
        layout.setVisibility(hasMonitors ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(hasMonitors ? View.VISIBLE : View.GONE);
        // An adapter is still set when there are no monitors, so a recycled inner list cannot keep
        // showing another ECU's monitors.
        recyclerView.setAdapter(new MonitorAdapter(hasMonitors ? monitors : new ArrayList<>()));
    }

    private void bindStatus(ItemEmissionBinding binding) {
        String result;
        String message;
        int color;
        // Calling equalsIgnoreCase on the literal handles a null status; "pass" or "Pass" also
        // count as PASS.
        if ("PASS".equalsIgnoreCase(mStatus)) {
            result = "PASS";
            message = "The MIL is off and at most one available monitor is incomplete.";
            color = R.color.colorGreen9;
        } else if ("FAIL".equalsIgnoreCase(mStatus)) {
            result = "FAIL";
            message = "The MIL is on.";
            color = R.color.colorRed1;
        } else if ("vehicle_not_ready".equalsIgnoreCase(mStatus)) {
            result = "Vehicle not ready";
            message = "Two or more readiness monitors are incomplete. Drive the vehicle and check again.";
            color = R.color.colorRed1;
        } else {
            result = "Data unavailable";
            message = "No ECU returned readiness data.";
            color = R.color.colorBlack;
        }
        binding.ecuResult.setText(result);
        // The branch picks a color resource id, and getColor resolves it to the ARGB value for the
        // context's theme.
        binding.ecuResult.setTextColor(ContextCompat.getColor(mContext, color));
        binding.messageText.setText(message);
    }

    @Override
    public int getItemCount() {
        return mEmissionContracts.size();
    }
}
