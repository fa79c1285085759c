package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.oilReset.Condition;

import java.util.List;
import java.util.Locale;

/**
 * Lists reset conditions, labelled by position rather than by any number carried in the Condition.
 */
public class ResetConditionAdapter extends RecyclerView.Adapter<ResetConditionAdapter.ConditionViewHolder> {

    static class ConditionViewHolder extends RecyclerView.ViewHolder{

        final TextView mConditionName;
        final TextView mConditionDesc;

        ConditionViewHolder(View view){
            super(view);
            mConditionName = view.findViewById(R.id.condition_name);
            mConditionDesc = view.findViewById(R.id.condition_text);
        }
    }

    private final List<Condition> mConditionList;

    ResetConditionAdapter(List<Condition> conditionList){
        mConditionList = conditionList;
    }

    @NonNull
    @Override
    public ConditionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_reset_conditions, parent, false);

        return new ConditionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ConditionViewHolder holder, int position) {
        Condition condition = mConditionList.get(position);

        // The label is 1-based: position 0 yields "Condition 1: ", position 4 yields "Condition 5:
        // ".
        String conditionNumber = String.format(Locale.getDefault(),
                "%s%d%s",
                "Condition ", position+1, ": ");

        holder.mConditionName.setText(conditionNumber);
        holder.mConditionDesc.setText(condition.getName());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty here, but onBindViewHolder is never called then, so only
        // this method needs the guard.
        return mConditionList == null ? 0 : mConditionList.size();
    }

}
