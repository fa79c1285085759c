package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.databinding.ItemGarageBinding;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoGarageFragment;

import java.util.List;

/**
 * Shows the garage's cars with make, model and licence, a personal tag for personal vehicles, and
 * buttons to scan the car again or view its reports.
 */
public class GarageAdapter extends RecyclerView.Adapter<GarageAdapter.GarageViewHolder> {

    static class GarageViewHolder extends RecyclerView.ViewHolder {
        final ItemGarageBinding mBinding;

        GarageViewHolder(ItemGarageBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    private final Context mContext;
    private List<GarageContract> mGarageContracts;
    /**
     * May be null. Both buttons then do nothing when tapped.
     */
    private final DemoGarageFragment.OnDemoGarageFragmentInteractionListener mListener;

    public GarageAdapter(Context context, List<GarageContract> garageContracts,
                         DemoGarageFragment.OnDemoGarageFragmentInteractionListener listener) {
        mContext = context;
        mGarageContracts = garageContracts;
        mListener = listener;
    }

    @NonNull
    @Override
    public GarageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GarageViewHolder(ItemGarageBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GarageViewHolder holder, int position) {
        final GarageContract car = mGarageContracts.get(position);
        holder.mBinding.garageCarMake.setText(car.getCarMakeName());
        holder.mBinding.garageCarModel.setText(car.getCarModelName());
        holder.mBinding.garageLicenseNum.setText(car.getCarLicense());
        // Set both ways so a recycled row does not keep another car's personal tag.
        holder.mBinding.garageCarPersonal.setVisibility(car.isPersonal() ? View.VISIBLE : View.GONE);

        // Listeners are replaced on every bind and capture this position's car, so a recycled row
        // reports the car it now shows.
        holder.mBinding.buttonScanAgain.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onScanAgainInteraction(car);
            }
        });
        holder.mBinding.buttonViewReports.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onViewReportsInteraction(car);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGarageContracts.size();
    }

    /**
     * Replaces the list reference and redraws every row. The old list is no longer read.
     */
    public void refreshData(List<GarageContract> garageContracts) {
        mGarageContracts = garageContracts;
        notifyDataSetChanged();
    }
}
