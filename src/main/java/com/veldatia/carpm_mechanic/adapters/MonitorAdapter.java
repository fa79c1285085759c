package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.MonitorContract;

import java.util.List;

/**
 * Shows one row per MonitorContract with its name, availability and completion text. The list is
 * held by reference, so changes made to it outside must be followed by a notify call before the
 * view sees them.
 */
public class MonitorAdapter extends RecyclerView.Adapter<MonitorAdapter.MonitorViewHolder>{

    private List<MonitorContract> mMonitorContracts;

    static class MonitorViewHolder extends RecyclerView.ViewHolder {

        final TextView mMonitorName;
        final TextView mMonitorAvailability;
        final TextView mMonitorCompletion;

        MonitorViewHolder(View view){
            super(view);
            mMonitorName = view.findViewById(R.id.monitor_name);
            mMonitorAvailability = view.findViewById(R.id.monitor_av);
            mMonitorCompletion = view.findViewById(R.id.monitor_com);
        }
    }

    /**
     * The list must not be null, since getItemCount calls size on it directly.
     */
    public MonitorAdapter(List<MonitorContract> contracts){
        mMonitorContracts = contracts;
    }

    @NonNull
    @Override
    public MonitorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; passing
        // parent still applies its layout params.
        View view = inflater.inflate(R.layout.item_monitors, parent, false);

        return new MonitorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MonitorViewHolder holder, int position) {

        MonitorContract monitorContract = mMonitorContracts.get(position);

        holder.mMonitorName.setText(monitorContract.getMonitorName());
        // These getters go to setText, so a null value shows as an empty field rather than
        // failing.
        holder.mMonitorAvailability.setText(monitorContract.getAvailability());
        holder.mMonitorCompletion.setText(monitorContract.getCompletion());

    }

    @Override
    public int getItemCount() {
        return mMonitorContracts.size();
    }
}
