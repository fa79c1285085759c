package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.readingsContract.BetaReadingsContract;
import com.veldatia.carpm_mechanic.databinding.ItemFreezeFrameBinding;

import java.util.List;

/**
 * ListView adapter showing one freeze frame reading per row: name, value and unit in metric or
 * imperial form. A reading without a value shows the no-data text and no unit.
 */
public class FreezeFrameAdapter extends BaseAdapter {

    private final Context mContext;
    private final boolean isSiSystem;
    /**
     * Held by reference with no refresh method. Changes to the list reach the view only when the
     * caller notifies this adapter.
     */
    private final List<BetaReadingsContract> mReadings;

    public FreezeFrameAdapter(Context context, boolean isSiSystem, List<BetaReadingsContract> readings) {
        mContext = context;
        this.isSiSystem = isSiSystem;
        mReadings = readings;
    }

    @Override
    public int getCount() {
        return mReadings.size();
    }

    @Override
    public Object getItem(int position) {
        return mReadings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is re-bound on every call, which looks its child views up again. No
        // binding is cached in a tag.
        ItemFreezeFrameBinding binding = convertView == null
                ? ItemFreezeFrameBinding.inflate(LayoutInflater.from(mContext), parent, false)
                : ItemFreezeFrameBinding.bind(convertView);

        BetaReadingsContract reading = mReadings.get(position);
        String value = isSiSystem ? reading.getMetricValue() : reading.getImperialValue();
        String unit = isSiSystem ? reading.getMetricUnit() : reading.getImperialUnit();

        binding.parameterName.setText(reading.getName());
        // Only a null value counts as missing. An empty string is shown as is, together with its
        // unit.
        if (value == null) {
            binding.parameterValue.setText(R.string.text_no_data);
            // Cleared so a recycled row does not keep the previous reading's unit.
            binding.parameterUnit.setText("");
        } else {
            binding.parameterValue.setText(value);
            binding.parameterUnit.setText(unit);
        }
        return binding.getRoot();
    }
}
