package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldatia.carpm_mechanic.databinding.ItemModuleBinding;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.bydActuation.BydActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.chActuation.ChActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.gmcActuation.GmcActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.hyundaiActuation.HyAbsActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.isuzuActuation.IsuzuActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.msActuation.MsActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.tataActuation.TataActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.toyActuation.ToyActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.trActuation.TrActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.actuation.volvoActuation.VolvoActuationTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.opelFunctions.OpelFunctionTypeActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.suzukiFunctions.SuzukiFunctionTypeActivity;

import java.util.List;

/**
 * GridView adapter showing one button per function type; a tap hands the button's label to the
 * hosting type screen's onButtonClick.
 */
public class ActuationAdapter extends BaseAdapter {

    /**
     * Taps work only when this is the type screen itself. An application context or a wrapped
     * context matches none of the checks and is ignored.
     */
    private final Context mContext;
    private final List<String> mTypes;

    public ActuationAdapter(Context context, List<String> types) {
        mContext = context;
        // The list is held by reference. Changes to it show only after notifyDataSetChanged.
        mTypes = types;
    }

    @Override
    public int getCount() {
        return mTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return mTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // bind is only given views this adapter returned earlier, all of which are roots of
        // ItemModuleBinding.
        ItemModuleBinding binding = convertView == null
                ? ItemModuleBinding.inflate(LayoutInflater.from(mContext), parent, false)
                : ItemModuleBinding.bind(convertView);

        final String type = mTypes.get(position);
        binding.buttonModule.setText(type);
        // The listener is replaced on every call, so a reused button always reports the label it
        // now shows, never its previous position's.
        binding.buttonModule.setOnClickListener(v -> onTypeClicked(type));
        return binding.getRoot();
    }

    /**
     * The type screens share no interface, so the host is matched by class; a host not listed
     * here ignores taps.
     */
    private void onTypeClicked(String type) {
        // The first matching class wins. Order matters only if one of these screens extends
        // another.
        if (mContext instanceof ChActuationTypeActivity) {
            ((ChActuationTypeActivity) mContext).onButtonClick(type);
        } else if (mContext instanceof GmcActuationTypeActivity) {
            ((GmcActuationTypeActivity) mContext).onButtonClick(type);
        } else if (mContext instanceof HyAbsActuationTypeActivity) {
            ((HyAbsActuationTypeActivity) mContext).onButtonClick(type);
        } else if (mContext instanceof IsuzuActuationTypeActivity) {
            ((IsuzuActuationTypeActivity) mContext).onButtonClick(type);
        } else if (mContext instanceof MsActuationTypeActivity) {
            ((MsActuationTypeActivity) mContext).onButtonClick(type);
        } else if (mContext instanceof TataActuationTypeActivity) {
            ((TataActuationTypeActivity) mContext).onButtonClick(type);
        } else if (mContext instanceof ToyActuationTypeActivity) {
            ((ToyActuationTypeActivity) mContext).onButtonClick(type);
        } else if (mContext instanceof BydActuationTypeActivity) {
            ((BydActuationTypeActivity) mContext).onButtonClick(type);
        } else if (mContext instanceof TrActuationTypeActivity) {
            ((TrActuationTypeActivity) mContext).onButtonClick(type);
        } else if (mContext instanceof VolvoActuationTypeActivity) {
            ((VolvoActuationTypeActivity) mContext).onButtonClick(type);
        } else if (mContext instanceof OpelFunctionTypeActivity) {
            ((OpelFunctionTypeActivity) mContext).onButtonClick(type);
        } else if (mContext instanceof SuzukiFunctionTypeActivity) {
            ((SuzukiFunctionTypeActivity) mContext).onButtonClick(type);
        }
    }
}
