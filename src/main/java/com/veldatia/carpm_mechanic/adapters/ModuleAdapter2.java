package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.ModuleData;
import com.veldatia.carpm_mechanic.databinding.ItemModulesBinding;
import com.veldatia.carpm_mechanic.pages.clear.FullClearActivity;
import com.veldatia.carpm_mechanic.pages.scan.FullScanActivity;

import java.util.List;
import java.util.Locale;

/**
 * Module grid of the full scan and full clear screens. Each card has a check box to pick the
 * module (locked while a run is going), a spinner while the module runs, and its result once
 * done: the fault count (scan) or the cleared text (clear), "Not available", or the not-completed
 * text when the run stopped first. Tapping the name asks the screen for the module's details.
 */
public class ModuleAdapter2 extends RecyclerView.Adapter<ModuleAdapter2.ModuleViewHolder> {

    static class ModuleViewHolder extends RecyclerView.ViewHolder {
        final ItemModulesBinding mBinding;

        ModuleViewHolder(ItemModulesBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    private final Context mContext;
    private List<ModuleData> mModuleDataList;
    private final boolean isClear;
    private boolean isCheckboxDisabled;

    public ModuleAdapter2(Context context, List<ModuleData> moduleDataList, boolean isClear) {
        mContext = context;
        mModuleDataList = moduleDataList;
        this.isClear = isClear;
    }

    @NonNull
    @Override
    public ModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ModuleViewHolder(ItemModulesBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ModuleViewHolder holder, int position) {
        final ItemModulesBinding binding = holder.mBinding;
        final ModuleData data = mModuleDataList.get(position);
        binding.moduleName.setText(data.getModuleName());

        // Cleared before setChecked so that restoring a recycled box does not fire the previous
        // row's listener and overwrite that module's selection.
        binding.moduleCheckbox.setOnCheckedChangeListener(null);
        binding.moduleCheckbox.setChecked(data.isSelected());
        // Read on every bind, so changing the lock needs a full rebind, which
        // disableModuleCheckbox does.
        binding.moduleCheckbox.setEnabled(!isCheckboxDisabled);
        binding.moduleCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Stored on the module first, so later rebinds restore the box before the screen is
            // told.
            data.setSelected(isChecked);
            if (mContext instanceof FullScanActivity) {
                ((FullScanActivity) mContext).onModuleSelected(data);
            } else if (mContext instanceof FullClearActivity) {
                ((FullClearActivity) mContext).onModuleSelected(data);
            }
        });

        binding.moduleNameLayout.setOnClickListener(v -> {
            // Measured at tap time. It is false before the name has been laid out.
            boolean isEllipsized = isEllipsized(binding);
            if (mContext instanceof FullScanActivity) {
                ((FullScanActivity) mContext).onModuleFaultsViewDetails(data, isEllipsized);
            } else if (mContext instanceof FullClearActivity) {
                ((FullClearActivity) mContext).onModuleFaultsViewDetails(data, isEllipsized);
            }
        });

        bindState(binding, data);
    }

    private void bindState(ItemModulesBinding binding, ModuleData data) {
        // Aborted, not available and completed outrank ongoing: a module flagged both ongoing and
        // completed shows its result, not the spinner. A module with none of these flags shows
        // neither.
        boolean done = data.isAborted() || data.isNotAvailable() || data.isCompleted();
        boolean ongoing = !done && data.isOngoing();
        binding.moduleScanProgress.setVisibility(ongoing ? View.VISIBLE : View.GONE);
        binding.moduleScanIndicator.setVisibility(done ? View.VISIBLE : View.GONE);
        binding.moduleFaultsFound.setVisibility(done ? View.VISIBLE : View.GONE);
        // The result text and colour left over from a recycled row stay as they were, but hidden.
        if (!done) {
            return;
        }

        boolean bad;
        String result;
        // Checks run in this order, so aborted beats not available, and both beat the scan or
        // clear result.
        if (data.isAborted()) {
            bad = true;
            result = isClear ? "Clear not completed" : "Scan not completed";
        } else if (data.isNotAvailable()) {
            bad = true;
            result = "Not available";
        } else if (isClear) {
            bad = false;
            result = mContext.getString(R.string.text_fault_codes_cleared);
        } else if (data.isFaultyIndicator()) {
            bad = true;
            // For example 1 gives "1 Fault found" and 3 gives "3 Faults found". A faulty module
            // reporting 0 shows "0 Faults found".
            result = String.format(Locale.getDefault(), "%d %s", data.getNumOfFaults(),
                    data.getNumOfFaults() == 1 ? "Fault found" : "Faults found");
        } else {
            bad = false;
            result = mContext.getString(R.string.text_no_faults_found);
        }
        int color = ContextCompat.getColor(mContext, bad ? R.color.colorRed1 : R.color.colorGreen9);
        binding.moduleFaultsFound.setText(result);
        binding.moduleFaultsFound.setTextColor(color);
        binding.moduleScanIndicator.setColorFilter(color);
    }

    private boolean isEllipsized(ItemModulesBinding binding) {
        Layout layout = binding.moduleName.getLayout();
        // Only the last line is checked; a positive ellipsis count there means the name was cut
        // off.
        return layout != null && layout.getLineCount() > 0
                && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
    }

    @Override
    public int getItemCount() {
        return mModuleDataList.size();
    }

    public void refreshAllModuleData(List<ModuleData> moduleDataList) {
        mModuleDataList = moduleDataList;
        notifyDataSetChanged();
    }

    public void refreshSingleModuleData(int position, List<ModuleData> moduleDataList) {
        // Only this position is redrawn. Other rows pick up the new list only when they are next
        // rebound.
        mModuleDataList = moduleDataList;
        notifyItemChanged(position);
    }

    /**
     * Locks (true) or unlocks (false) every module's check box, e.g. while a scan is running.
     */
    public void disableModuleCheckbox(boolean disable, List<ModuleData> moduleDataList) {
        // The flag is set before the notify so every row rebinds with the new enabled state.
        isCheckboxDisabled = disable;
        mModuleDataList = moduleDataList;
        notifyDataSetChanged();
    }
}
