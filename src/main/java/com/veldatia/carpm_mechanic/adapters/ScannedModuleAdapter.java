package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.ModuleData;
import com.veldatia.carpm_mechanic.databinding.ItemModuleFaultsBinding;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoAdvanceScanFragment;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lists the modules of a demo advance scan with their progress and results: a spinner while a
 * module is scanned, then its fault count with the indicator in red (faults) or green (none), or
 * the not-completed label when it was aborted or is not available. Tapping a module with faults
 * opens its fault list.
 */
public class ScannedModuleAdapter extends RecyclerView.Adapter<ScannedModuleAdapter.ModuleViewHolder> {

    static class ModuleViewHolder extends RecyclerView.ViewHolder {
        final ItemModuleFaultsBinding mBinding;

        ModuleViewHolder(ItemModuleFaultsBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    private final Context mContext;
    private final List<String> mModuleNames;
    private final DemoAdvanceScanFragment.OnDemoAdvanceScanFragmentInteractionListener mListener;
    /**
     * Starts empty, so until the first refresh every row shows only its name and all status views
     * stay hidden.
     */
    private ConcurrentHashMap<String, ModuleData> mModuleData = new ConcurrentHashMap<>();

    public ScannedModuleAdapter(Context context, List<String> moduleNames,
                                DemoAdvanceScanFragment.OnDemoAdvanceScanFragmentInteractionListener listener) {
        mContext = context;
        mModuleNames = moduleNames;
        mListener = listener;
    }

    @NonNull
    @Override
    public ModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ModuleViewHolder(ItemModuleFaultsBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ModuleViewHolder holder, int position) {
        ItemModuleFaultsBinding binding = holder.mBinding;
        // Rows come from the name list, not the map. A name with no entry in the map shows no
        // status at all.
        String moduleName = mModuleNames.get(position);
        binding.moduleName.setText(moduleName);

        final ModuleData data = mModuleData.get(moduleName);
        // Precedence is not-completed over completed over ongoing, so at most one of the three
        // status views is visible.
        boolean notCompleted = data != null && (data.isAborted() || data.isNotAvailable());
        boolean completed = data != null && !notCompleted && data.isCompleted();
        boolean ongoing = data != null && !notCompleted && !completed && data.isOngoing();
        // Only a completed module can be faulty. data is non-null here, because completed already
        // requires it.
        final boolean faulty = completed && data.isFaultyIndicator();

        binding.scanNotCompleted.setVisibility(notCompleted ? View.VISIBLE : View.GONE);
        binding.moduleProgressBar.setVisibility(ongoing ? View.VISIBLE : View.GONE);
        binding.scanIndicator.setVisibility(completed ? View.VISIBLE : View.GONE);
        binding.moduleFaultsNumber.setVisibility(completed ? View.VISIBLE : View.GONE);
        binding.iconShowDetails.setVisibility(faulty ? View.VISIBLE : View.GONE);

        if (completed) {
            binding.scanIndicator.setColorFilter(ContextCompat.getColor(mContext, faulty ? R.color.colorRed1 : R.color.colorGreen9));
            if (faulty) {
                // For example "1 Fault found" or "3 Faults found". A faulty module reporting 0
                // would show "0 Faults found".
                binding.moduleFaultsNumber.setText(String.format(Locale.getDefault(), "%d %s",
                        data.getNumOfFaults(), data.getNumOfFaults() == 1 ? "Fault found" : "Faults found"));
            } else {
                binding.moduleFaultsNumber.setText(R.string.text_no_faults_found);
            }
        }

        // Setting null clears a listener left on a recycled row, so only faulty rows react to
        // taps. The tap sends the entry captured at bind time.
        binding.moduleFaultCard.setOnClickListener(faulty ? v -> {
            if (mListener != null) {
                mListener.onModuleViewInteraction(data);
            }
        } : null);
    }

    @Override
    public int getItemCount() {
        return mModuleNames.size();
    }

    /**
     * Takes the latest state of every module, keyed by module name.
     */
    public void refreshModuleData(ConcurrentHashMap<String, ModuleData> moduleData) {
        // The map is kept by reference, not copied, so later changes to it show at the next bind.
        // Every row is redrawn.
        mModuleData = moduleData;
        notifyDataSetChanged();
    }
}
