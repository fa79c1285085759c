package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.dataContracts.ModuleData;
import com.veldatia.carpm_mechanic.databinding.ItemModuleClearBinding;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lists the modules of a clear run with their progress: a spinner while a module is being
 * cleared, the done indicator once it is completed, and the not-completed label when it was
 * aborted or is not available. Modules without data yet show only their name.
 */
public class ClearModuleAdapter extends RecyclerView.Adapter<ClearModuleAdapter.ClearViewHolder> {

    static class ClearViewHolder extends RecyclerView.ViewHolder {
        final ItemModuleClearBinding mBinding;

        ClearViewHolder(ItemModuleClearBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    private final Context mContext;
    private final List<String> mModuleNames;
    /**
     * Starts empty, so before the first refresh every row shows only its module name.
     */
    private ConcurrentHashMap<String, ModuleData> mModuleData = new ConcurrentHashMap<>();

    public ClearModuleAdapter(Context context, List<String> moduleNames) {
        mContext = context;
        mModuleNames = moduleNames;
    }

    @NonNull
    @Override
    public ClearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClearViewHolder(ItemModuleClearBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClearViewHolder holder, int position) {
        String moduleName = mModuleNames.get(position);
        holder.mBinding.moduleName.setText(moduleName);

        // Looked up by the exact module name. A name with no entry shows none of the three
        // indicators.
        ModuleData data = mModuleData.get(moduleName);
        // Aborted or not available takes precedence over completed, and completed over ongoing, so
        // at most one indicator is visible.
        boolean notCompleted = data != null && (data.isAborted() || data.isNotAvailable());
        boolean completed = data != null && !notCompleted && data.isCompleted();
        boolean ongoing = data != null && !notCompleted && !completed && data.isOngoing();

        // All three are set on every bind, because a recycled holder may still show an earlier
        // module's state.
        holder.mBinding.scanNotCompleted.setVisibility(notCompleted ? View.VISIBLE : View.GONE);
        holder.mBinding.scanIndicator.setVisibility(completed ? View.VISIBLE : View.GONE);
        holder.mBinding.moduleProgressBar.setVisibility(ongoing ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mModuleNames.size();
    }

    /**
     * Takes the latest state of every module, keyed by module name.
     */
    public void refreshModuleData(ConcurrentHashMap<String, ModuleData> moduleData) {
        // The map is kept by reference, so later puts by the caller show on the next bind. It must
        // not be null, since every bind reads from it.
        mModuleData = moduleData;
        notifyDataSetChanged();
    }
}
