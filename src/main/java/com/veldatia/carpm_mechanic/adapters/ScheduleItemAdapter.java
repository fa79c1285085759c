package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.maintenance.ItemData;

import java.util.List;

/**
 * Shows schedule items, each with a nested list of its action codes.
 */
class ScheduleItemAdapter extends RecyclerView.Adapter<ScheduleItemAdapter.ItemViewHolder>{

    static class ItemViewHolder extends RecyclerView.ViewHolder{

        final TextView mItemText;
        final RecyclerView mItemActionRecyclerView;

        ItemViewHolder(View view){
            super(view);
            mItemText = view.findViewById(R.id.text_schedule_item);
            mItemActionRecyclerView = view.findViewById(R.id.action_recyclerview);
        }
    }

    private final List<ItemData> itemDataList;
    private final Context mContext;

    /**
     * The context is passed on to each nested action adapter for colour lookup.
     */
    ScheduleItemAdapter(Context context, List<ItemData> itemDataList){
        mContext = context;
        this.itemDataList = itemDataList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_schedule, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        ItemData data = itemDataList.get(position);
        holder.mItemText.setText(data.getItemName());
        // A new adapter is built on every bind, so a recycled row never shows the actions of the
        // item it showed before. The inner RecyclerView still needs a layout manager from the row
        // layout or from elsewhere to draw anything.
        holder.mItemActionRecyclerView.setAdapter(new ScheduleActionAdapter(mContext, data.getActionList()));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; size is called on it directly.
        return itemDataList.size();
    }
}
