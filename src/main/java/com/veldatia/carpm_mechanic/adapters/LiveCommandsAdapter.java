package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.databinding.ItemLiveCommandsBinding;
import com.veldatia.carpm_mechanic.pages.liveScan.AdvanceLiveDataActivity;
import com.veldatia.carpm_mechanic.pages.liveScan.BasicLiveDataActivity;

import java.util.List;

/**
 * Lists live data commands as check boxes, ticked when the command's selected flag is 1. A toggle
 * updates the flag on the contract and tells the hosting live data screen.
 */
public class LiveCommandsAdapter extends RecyclerView.Adapter<LiveCommandsAdapter.CommandViewHolder> {

    static class CommandViewHolder extends RecyclerView.ViewHolder {
        final ItemLiveCommandsBinding mBinding;

        CommandViewHolder(ItemLiveCommandsBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    private final Context mContext;
    /**
     * The contracts belong to the caller. Ticking a box writes the selected flag straight into
     * them.
     */
    private List<AdvanceLiveCommandsContract> mCommands;

    public LiveCommandsAdapter(Context context, List<AdvanceLiveCommandsContract> commands) {
        mContext = context;
        mCommands = commands;
    }

    @NonNull
    @Override
    public CommandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommandViewHolder(ItemLiveCommandsBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommandViewHolder holder, int position) {
        final AdvanceLiveCommandsContract command = mCommands.get(position);
        holder.mBinding.commandCheckbox.setText(command.getName());
        // The listener is cleared first so that restoring a recycled row's state is not taken for
        // a user toggle.
        holder.mBinding.commandCheckbox.setOnCheckedChangeListener(null);
        // Only a flag of exactly 1 ticks the box. Any other value shows it unticked.
        holder.mBinding.commandCheckbox.setChecked(command.getSelected() == 1);
        holder.mBinding.commandCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The flag is updated before the host is told, so a host that reads the contract sees
            // the new state.
            command.setSelected(isChecked ? 1 : 0);
            // Only these two hosts are notified. Under any other context a toggle only changes the
            // flag.
            if (mContext instanceof BasicLiveDataActivity) {
                ((BasicLiveDataActivity) mContext).onBasicLiveCommandSelected(command, isChecked);
            } else if (mContext instanceof AdvanceLiveDataActivity) {
                ((AdvanceLiveDataActivity) mContext).onAdvanceLiveCommandSelected(command, isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCommands.size();
    }

    /**
     * Replaces the list reference and redraws every row. The old list is no longer read.
     */
    public void refreshLiveCommands(List<AdvanceLiveCommandsContract> commands) {
        mCommands = commands;
        notifyDataSetChanged();
    }
}
