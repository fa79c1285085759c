package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldatia.carpm_mechanic.databinding.ItemModuleBinding;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoScanModulesFragment;
import com.veldatia.carpm_mechanic.pages.scan.ScanModulesActivity;
import com.veldatia.carpm_mechanic.pages.scan.ShowModulesActivity;

import java.util.List;

/**
 * GridView adapter with one button per module name. A tap goes to the demo listener when one was
 * given, otherwise to the hosting module screen's onModuleSelected.
 */
public class ModuleAdapter extends BaseAdapter {

    private final Context mContext;
    private List<String> mModules;
    private final DemoScanModulesFragment.OnDemoScanModulesFragmentInteractionListener mListener;

    public ModuleAdapter(Context context, List<String> modules) {
        this(context, modules, null);
    }

    public ModuleAdapter(Context context, List<String> modules,
                         DemoScanModulesFragment.OnDemoScanModulesFragmentInteractionListener listener) {
        mContext = context;
        mModules = modules;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mModules.size();
    }

    @Override
    public Object getItem(int position) {
        return mModules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // bind() re-reads the recycled row's views each time instead of caching the binding in a
        // tag.
        ItemModuleBinding binding = convertView == null
                ? ItemModuleBinding.inflate(LayoutInflater.from(mContext), parent, false)
                : ItemModuleBinding.bind(convertView);

        final String module = mModules.get(position);
        binding.buttonModule.setText(module);
        // Replaced on every bind; the module name is captured, so a recycled button reports the
        // module it now shows.
        binding.buttonModule.setOnClickListener(v -> onModuleClicked(module));
        return binding.getRoot();
    }

    private void onModuleClicked(String module) {
        // A demo listener wins. With no listener and another host screen, the tap is ignored.
        if (mListener != null) {
            mListener.onModuleSelectedInteraction(module);
        } else if (mContext instanceof ScanModulesActivity) {
            ((ScanModulesActivity) mContext).onModuleSelected(module);
        } else if (mContext instanceof ShowModulesActivity) {
            ((ShowModulesActivity) mContext).onModuleSelected(module);
        }
    }

    public void refreshModules(List<String> modules) {
        // Replaces the reference, so later changes to the passed list appear whenever the grid
        // next redraws.
        mModules = modules;
        notifyDataSetChanged();
    }
}
