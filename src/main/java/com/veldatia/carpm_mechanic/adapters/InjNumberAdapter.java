package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldatia.carpm_mechanic.databinding.ItemModuleBinding;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingVag.VagInjNumberActivity;

import java.util.List;

/**
 * GridView adapter with one button per injector label ("Injector 1" ...); a tap passes the label
 * to the injector number screen.
 */
public class InjNumberAdapter extends BaseAdapter {

    private final Context mContext;
    private List<String> mInjectors;

    public InjNumberAdapter(Context context, List<String> injectors) {
        mContext = context;
        mInjectors = injectors;
    }

    @Override
    public int getCount() {
        return mInjectors.size();
    }

    @Override
    public Object getItem(int position) {
        return mInjectors.get(position);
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
        final String injector = mInjectors.get(position);
        binding.buttonModule.setText(injector);
        // A new listener replaces the recycled one on every call, so a tap always sends the label
        // shown on that button.
        binding.buttonModule.setOnClickListener(v -> {
            // Any other context makes the tap do nothing.
            if (mContext instanceof VagInjNumberActivity) {
                ((VagInjNumberActivity) mContext).onInjectorClick(injector);
            }
        });
        return binding.getRoot();
    }

    /**
     * Replaces the list reference, then redraws. getCount immediately reads the new size.
     */
    public void refreshInjectors(List<String> injectors) {
        mInjectors = injectors;
        notifyDataSetChanged();
    }
}
