package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldatia.carpm_mechanic.databinding.ItemModuleBinding;
import com.veldatia.carpm_mechanic.pages.specialFunctions.fuelInjBalanceCh.ChFuelInjBalanceTypeActivity;

import java.util.List;

/**
 * GridView adapter with one button per fuel injector balance function; a tap passes the label to
 * the type screen.
 */
public class FuelInjectorBalanceAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mFunctions;

    public FuelInjectorBalanceAdapter(Context context, List<String> functions) {
        mContext = context;
        mFunctions = functions;
    }

    @Override
    public int getCount() {
        return mFunctions.size();
    }

    @Override
    public Object getItem(int position) {
        return mFunctions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemModuleBinding binding = convertView == null
                ? ItemModuleBinding.inflate(LayoutInflater.from(mContext), parent, false)
                : ItemModuleBinding.bind(convertView);

        // Final so the click lambda captures this row's label.
        final String function = mFunctions.get(position);
        binding.buttonModule.setText(function);
        // A new listener replaces the recycled one on every call, so a tap always sends the label
        // of the row it is on.
        binding.buttonModule.setOnClickListener(v -> {
            // Any other context, such as an application context, makes the tap do nothing.
            if (mContext instanceof ChFuelInjBalanceTypeActivity) {
                ((ChFuelInjBalanceTypeActivity) mContext).onButtonClick(function);
            }
        });
        return binding.getRoot();
    }
}
