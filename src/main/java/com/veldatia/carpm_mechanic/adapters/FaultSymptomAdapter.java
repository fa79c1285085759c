package com.veldatia.carpm_mechanic.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.databinding.ItemSymptomBinding;

import java.util.List;

/**
 * Lists a fault's symptoms, one text row each.
 */
public class FaultSymptomAdapter extends RecyclerView.Adapter<FaultSymptomAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemSymptomBinding mBinding;

        ViewHolder(ItemSymptomBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    /**
     * The caller's list is held by reference, not copied. Changes show only after the owner
     * notifies this adapter.
     */
    private final List<String> mItems;

    public FaultSymptomAdapter(List<String> items) {
        mItems = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row itself. The parent only
        // supplies the layout params.
        return new ViewHolder(ItemSymptomBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mBinding.symptom.setText(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
