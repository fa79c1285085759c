package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.oilReset.Step;

import java.util.List;
import java.util.Locale;

/**
 * Lists reset steps, numbered from their place in the list, so reordering the list renumbers them.
 */
public class ResetStepAdapter extends RecyclerView.Adapter<ResetStepAdapter.StepViewHolder> {

    static class StepViewHolder extends RecyclerView.ViewHolder{

        final TextView mStepName;
        final TextView mStepDesc;

        StepViewHolder(View view){
            super(view);
            mStepName = view.findViewById(R.id.step_name);
            mStepDesc = view.findViewById(R.id.step_text);
        }
    }

    private final List<Step> mStepList;

    ResetStepAdapter(List<Step> stepList){
        mStepList = stepList;
    }

    @NonNull
    @Override
    public StepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_reset_steps, parent, false);

        return new StepViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StepViewHolder holder, int position) {
        Step step = mStepList.get(position);

        // Position 0 becomes "Step 1. "; the number follows the default locale's digits.
        String stepNumber = String.format(Locale.getDefault(),
                "%s%d%s",
                "Step ", position+1, ". ");

        holder.mStepName.setText(stepNumber);
        holder.mStepDesc.setText(step.getName());
    }

    @Override
    public int getItemCount() {
        // Unlike the condition adapter, a null list throws here.
        return mStepList.size();
    }
}
