/*
 * Binds fault records to card views in a RecyclerView and sends a tap on a card to exactly one
 * handler. The constructor used decides which demo listener, if any, is stored. onBindViewHolder
 * fills each card and attaches a click that calls onFaultClicked. That method checks the demo
 * listeners first, then the hosting activity's type, and otherwise starts the fault detail screen
 * itself. The list is kept by reference, so the caller's later changes show once the adapter is
 * notified.
 */
package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.FaultDisplayContract;
import com.veldatia.carpm_mechanic.databinding.FaultListParentBinding;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoFaultListFragment;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoReportFaultsFragment;
import com.veldatia.carpm_mechanic.pages.faults.FaultCodeActivity;
import com.veldatia.carpm_mechanic.pages.faults.FaultListActivity;
import com.veldatia.carpm_mechanic.pages.faults.ReportFaultsActivity;

import java.util.List;

/**
 * Shows advance scan faults as cards with code, description and status; the MIL label shows only
 * for faults that light the warning lamp. A tap goes to the demo listener given, otherwise to the
 * hosting fault screen's onFaultSelected; in the scan screens' fault dialog it opens the fault's
 * details as those screens do.
 */
public class AdvanceFaultAdapter extends RecyclerView.Adapter<AdvanceFaultAdapter.FaultViewHolder> {

    /**
     * Keeps the inflated card binding so each bind sets its views without looking them up again.
     */
    static class FaultViewHolder extends RecyclerView.ViewHolder {
        final FaultListParentBinding mBinding;

        FaultViewHolder(FaultListParentBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    /**
     * Used to inflate the cards; when no demo listener is set, its runtime type also decides where
     * a tap goes.
     */
    private final Context mContext;
    private final List<FaultDisplayContract> mFaults;
    /**
     * At most one of the two listeners is non-null, fixed by the constructor used; both stay null
     * with the two-argument one.
     */
    private DemoFaultListFragment.OnDemoFaultListFragmentInteractionListener mFaultListListener;
    private DemoReportFaultsFragment.OnDemoReportFaultsFragmentInteractionListener mReportFaultsListener;

    public AdvanceFaultAdapter(Context context, List<FaultDisplayContract> faults) {
        mContext = context;
        mFaults = faults;
    }

    public AdvanceFaultAdapter(Context context, List<FaultDisplayContract> faults,
                               DemoFaultListFragment.OnDemoFaultListFragmentInteractionListener listener) {
        this(context, faults);
        mFaultListListener = listener;
    }

    public AdvanceFaultAdapter(Context context, List<FaultDisplayContract> faults,
                               DemoReportFaultsFragment.OnDemoReportFaultsFragmentInteractionListener listener) {
        this(context, faults);
        mReportFaultsListener = listener;
    }

    @NonNull
    @Override
    public FaultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // False leaves attaching the card to the RecyclerView, which adds it itself.
        return new FaultViewHolder(FaultListParentBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FaultViewHolder holder, int position) {
        final FaultDisplayContract fault = mFaults.get(position);
        holder.mBinding.faultName.setText(fault.getFaultName());
        holder.mBinding.faultDescription.setText(fault.getDescription());
        holder.mBinding.faultCategory.setText(fault.getStatus());
        // Cards are recycled, so visibility is set on every bind; without this a reused card could
        // keep the label of the fault it showed before.
        holder.mBinding.faultMilStatus.setVisibility(fault.isWarningLightsStatus() ? View.VISIBLE : View.GONE);
        holder.mBinding.faultMilStatus.setText(R.string.text_mil_lamp_active);
        // The lambda captures this position's fault, and a rebind replaces the listener, so a tap
        // always reports the fault now on the card.
        holder.mBinding.faultListParentCard.setOnClickListener(v -> onFaultClicked(fault));
    }

    /**
     * Listeners come before the host activity: a fault list activity that passed a demo listener
     * gets the tap through the listener, and its onFaultSelected is not called.
     */
    private void onFaultClicked(FaultDisplayContract fault) {
        if (mFaultListListener != null) {
            mFaultListListener.onDemoFaultSelectedInteraction(fault);
        } else if (mReportFaultsListener != null) {
            mReportFaultsListener.onDemoReportFaultSelectedInteraction(fault);
        } else if (mContext instanceof FaultListActivity) {
            ((FaultListActivity) mContext).onFaultSelected(fault);
        } else if (mContext instanceof ReportFaultsActivity) {
            ((ReportFaultsActivity) mContext).onFaultSelected(fault);
        } else {
            Intent intent = new Intent(mContext, FaultCodeActivity.class);
            // The detail screen is told this is not a basic scan and is handed the whole fault
            // record as an extra, both under keys read from string resources.
            intent.putExtra(mContext.getString(R.string.key_basic_scan), false);
            intent.putExtra(mContext.getString(R.string.key_fault_display_contract), fault);
            mContext.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return mFaults.size();
    }
}
