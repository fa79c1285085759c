package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.maintenance.Category;
import com.veldatia.carpm_mechanic.databinding.ItemMaintenanceBinding;

import java.util.List;

/**
 * Shows the maintenance schedule one category at a time, each with its nested list of items and
 * their actions. The divider separates a category from the one above, so the first has none.
 */
public class MaintenanceScheduleAdapter extends RecyclerView.Adapter<MaintenanceScheduleAdapter.CategoryViewHolder> {

    /**
     * Holds the binding so rebinding does no view lookups.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        final ItemMaintenanceBinding mBinding;

        CategoryViewHolder(ItemMaintenanceBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    private final Context mContext;
    /**
     * Held by reference with no refresh method, so changes to the caller's list show only after
     * the caller notifies this adapter.
     */
    private final List<Category> mCategories;

    public MaintenanceScheduleAdapter(Context context, List<Category> categories) {
        mContext = context;
        mCategories = categories;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMaintenanceBinding binding = ItemMaintenanceBinding.inflate(LayoutInflater.from(mContext), parent, false);
        // The layout manager is set once per inflated holder; each bind only swaps the nested
        // adapter.
        binding.itemRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        return new CategoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        Category category = mCategories.get(position);
        // Set both ways because a recycled holder may last have been bound at another position.
        holder.mBinding.categoryDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.mBinding.categoryInput.setText(category.getCategoryName());
        // A new nested adapter on every bind, so a recycled holder shows only this category's
        // items.
        holder.mBinding.itemRecyclerview.setAdapter(new ScheduleItemAdapter(mContext, category.getItemDatas()));
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }
}
