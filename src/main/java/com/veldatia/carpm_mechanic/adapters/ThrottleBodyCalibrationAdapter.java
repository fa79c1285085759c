package com.veldatia.carpm_mechanic.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.databinding.ItemResetStepsBinding;

import java.util.List;
import java.util.Locale;

/**
 * Lists the calibration steps, numbered from their place in the list ("Step 1. " first).
 */
public class ThrottleBodyCalibrationAdapter extends RecyclerView.Adapter<ThrottleBodyCalibrationAdapter.StepViewHolder> {

    static class StepViewHolder extends RecyclerView.ViewHolder {
        final ItemResetStepsBinding mBinding;

        StepViewHolder(ItemResetStepsBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    /**
     * Kept by reference. Numbering follows list order, so reordering the list renumbers the steps.
     */
    private final List<String> mSteps;

    public ThrottleBodyCalibrationAdapter(List<String> steps) {
        mSteps = steps;
    }

    @NonNull
    @Override
    public StepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Takes its context from the parent, so the adapter needs none of its own.
        return new StepViewHolder(ItemResetStepsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StepViewHolder holder, int position) {
        // Position 0 gives "Step 1. ". The default locale formats the number, so some locales
        // render non-ASCII digits.
        holder.mBinding.stepName.setText(String.format(Locale.getDefault(), "%s%d%s", "Step ", position + 1, ". "));
        holder.mBinding.stepText.setText(mSteps.get(position));
    }

    @Override
    public int getItemCount() {
        return mSteps.size();
    }
}
