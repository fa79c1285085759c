package com.veldatia.carpm_mechanic.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.oilReset.Condition;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.oilReset.OilReset;
import com.veldatia.carpm_mechanic.databinding.ItemManualResetBinding;

import java.util.List;

/**
 * Shows each manual oil reset procedure as its numbered conditions followed by its numbered steps.
 * The conditions heading and list are hidden when a procedure has no conditions.
 */
public class ResetManualAdapter extends RecyclerView.Adapter<ResetManualAdapter.ManualViewHolder> {

    static class ManualViewHolder extends RecyclerView.ViewHolder {
        final ItemManualResetBinding mBinding;

        ManualViewHolder(ItemManualResetBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    private final List<OilReset> mOilResets;

    public ResetManualAdapter(List<OilReset> oilResets) {
        mOilResets = oilResets;
    }

    @NonNull
    @Override
    public ManualViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No Context is held, so the parent's is used.
        ItemManualResetBinding binding = ItemManualResetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Layout managers are set once per inflated holder; each bind only swaps the adapters.
        binding.conditionsRecyclerview.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        binding.stepsRecyclerview.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        return new ManualViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ManualViewHolder holder, int position) {
        OilReset oilReset = mOilResets.get(position);

        List<Condition> conditions = oilReset.getConditions();
        // Null and empty lists both hide the heading and the list.
        boolean hasConditions = conditions != null && !conditions.isEmpty();
        holder.mBinding.conditionsHeading.setVisibility(hasConditions ? View.VISIBLE : View.GONE);
        holder.mBinding.conditionsRecyclerview.setVisibility(hasConditions ? View.VISIBLE : View.GONE);
        // The adapter is replaced even when hidden, so a recycled holder drops the previous
        // procedure's conditions.
        holder.mBinding.conditionsRecyclerview.setAdapter(new ResetConditionAdapter(conditions));

        // Steps are always shown; there is no empty check here.
        holder.mBinding.stepsRecyclerview.setAdapter(new ResetStepAdapter(oilReset.getSteps()));
    }

    @Override
    public int getItemCount() {
        return mOilResets.size();
    }
}
