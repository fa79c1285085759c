package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;

import java.util.List;

/**
 * Maps one-letter action codes from a schedule item to a colour swatch and a label.
 */
class ScheduleActionAdapter extends RecyclerView.Adapter<ScheduleActionAdapter.ActionViewHolder>{

    static class ActionViewHolder extends RecyclerView.ViewHolder{
        final View mActionImage;
        final TextView mActionText;

        ActionViewHolder(View view){
            super(view);
            mActionImage = view.findViewById(R.id.action_symbol);
            mActionText = view.findViewById(R.id.action_text);
        }
    }

    private final List<String> mActionList;
    private final Context mContext;

    /**
     * The stored context is used only for colour lookup; the inflater takes its context from the
     * parent instead.
     */
    ScheduleActionAdapter(Context context, List<String> actionList){
        mContext = context;
        mActionList = actionList;
    }

    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_action, parent, false);

        return new ActionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActionViewHolder holder, int position) {

        String actionText = mActionList.get(position);

        // Matching is exact and case-sensitive. R, the digits 1 to 4 and B all read as repair; V
        // shares the same colour but reads as overhaul. T, A and O share the second colour, and I,
        // C and D the third.
        switch (actionText){
            case "R":
            case "1":
            case "2":
            case "3":
            case "4":
            case "B":
                holder.mActionImage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAction1));
                holder.mActionText.setText(R.string.text_repair);
                break;
            case "V":
                holder.mActionImage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAction1));
                holder.mActionText.setText(R.string.text_overhaul);
                break;
            case "T":
                holder.mActionImage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAction2));
                holder.mActionText.setText(R.string.text_tighten);
                break;
            case "A":
                holder.mActionImage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAction2));
                holder.mActionText.setText(R.string.text_adjust);
                break;
            case "O":
                holder.mActionImage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAction2));
                holder.mActionText.setText(R.string.text_rotate);
                break;
            case "I":
                holder.mActionImage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAction3));
                holder.mActionText.setText(R.string.text_inspect_correct);
                break;
            case "C":
                holder.mActionImage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAction3));
                holder.mActionText.setText(R.string.text_clean);
                break;
            case "D":
                holder.mActionImage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAction3));
                holder.mActionText.setText(R.string.text_drain);
                break;
            // Any code not listed, including an empty string, is shown as lubricate in the fourth
            // colour. A null entry throws, because a switch on a null String fails.
            default:
                holder.mActionImage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAction4));
                holder.mActionText.setText(R.string.text_lubricate);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mActionList.size();
    }
}
