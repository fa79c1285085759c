package com.veldatia.carpm_mechanic.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.databinding.ItemDescriptionBinding;

import java.util.List;

/**
 * Lists a product's description lines, one text row each.
 */
public class DescriptionAdapter extends RecyclerView.Adapter<DescriptionAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemDescriptionBinding mBinding;

        ViewHolder(ItemDescriptionBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    /**
     * The caller's list is held by reference, not copied. Changes to it show only after the owner
     * notifies this adapter.
     */
    private final List<String> mItems;

    public DescriptionAdapter(List<String> items) {
        mItems = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row itself. The parent is
        // passed only so the row's layout params are applied.
        return new ViewHolder(ItemDescriptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mBinding.descValue.setText(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
