package com.veldatia.carpm_mechanic.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.veldatia.carpm_mechanic.dataContracts.scanClear.ReportContract2;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.FragmentMyReports2Binding;
import com.veldatia.carpm_mechanic.databinding.ItemMyReportsBinding;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.TapTargetViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The My Reports tab: every scanned vehicle with its module, date and fault count, and the actions
 * on a report (view, share, resync, scan again, clear), which the host screen carries out.
 */
public class MyReportsFragment2 extends Fragment {

    private FragmentMyReports2Binding mBinding;
    private MyReportsFragmentInteractionListener mListener;
    private final List<ReportContract2> mReports = new ArrayList<>();
    private final ReportsAdapter mAdapter = new ReportsAdapter();

    public static MyReportsFragment2 newInstance() {
        return new MyReportsFragment2();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a host activity that implements the listener can attach; any other host throws
        // here.
        if (context instanceof MyReportsFragmentInteractionListener) {
            mListener = (MyReportsFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement MyReportsFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Every call to mListener checks for null, because clicks and callbacks can arrive after
        // detach.
        mListener = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = FragmentMyReports2Binding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.myReportsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.myReportsRecyclerView.setAdapter(mAdapter);
        mBinding.buttonScan.setOnClickListener(v -> {
            if (mListener != null) mListener.onMyReportsReadCodesInteraction();
        });
        // mReports may already hold reports that arrived before this view existed, so the right
        // layout shows at once.
        showReportsOrZeroLayout();
        // The host loads the reports once the list can show them
        if (mListener != null) mListener.onMyReportsViewCreated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding must not outlive the view. updateMyReports and the tap target check for null
        // and skip view work without one.
        mBinding = null;
    }

    /**
     * Replaces the whole list, with null counting as empty. Works without a view too; the layout
     * switch then waits for onViewCreated.
     */
    public void updateMyReports(List<ReportContract2> reports) {
        mReports.clear();
        if (reports != null) mReports.addAll(reports);
        mAdapter.notifyDataSetChanged();
        if (mBinding != null) showReportsOrZeroLayout();
        // Runs after every update, because the notified scan may only appear in a later list.
        openNotifiedReport();
    }

    /**
     * A report notification (MyFirebaseMessagingService) names the scan whose report it brings:
     * once the list holds that scan, its report is scrolled to and opened, once.
     */
    private void openNotifiedReport() {
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        // 0 means no report was notified, so a report whose scan patch id is 0 is never opened
        // this way.
        int scanPatchId = intent == null ? 0
                : intent.getIntExtra(GlobalStaticKeys.KEY_NOTIFICATION_REPORT_SCAN_PATCH_ID, 0);
        for (int i = 0; scanPatchId != 0 && i < mReports.size(); i++) {
            if (mReports.get(i).getScanPatchId() == scanPatchId) {
                // The extra is removed before opening, so later updates and a reused activity
                // intent do not open the report again.
                intent.removeExtra(GlobalStaticKeys.KEY_NOTIFICATION_REPORT_SCAN_PATCH_ID);
                // The scroll needs a view, but the report still opens without one.
                if (mBinding != null) mBinding.myReportsRecyclerView.scrollToPosition(i);
                if (mListener != null) mListener.onMyReportsViewReportInteraction(mReports.get(i));
                return;
            }
        }
    }

    /**
     * Needs mBinding; callers check it first.
     */
    private void showReportsOrZeroLayout() {
        boolean empty = mReports.isEmpty();
        mBinding.myReportsRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        mBinding.myReportsZeroLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Points out the first report's actions once; the host is told when the user is done with it.
     */
    public void showMyReportsTapTargetView(boolean show) {
        // Nothing is shown, and the host is not told, when the first row is not laid out yet.
        if (!show || mBinding == null || getActivity() == null) return;
        // Null while position 0 is not bound, e.g. when the list is empty.
        RecyclerView.ViewHolder holder = mBinding.myReportsRecyclerView.findViewHolderForAdapterPosition(0);
        if (holder == null) return;
        TapTargetView.showFor(getActivity(), TapTargetViewHelper.getTapTargetForView(
                ((ReportHolder) holder).mItem.buttonsLayout, "Report Actions",
                "View, share or resync the report, scan the vehicle again or clear its faults"),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                        super.onTargetDismissed(view, userInitiated);
                        // Runs however the target was dismissed, whether by the user or not.
                        if (mListener != null) mListener.onTapTargetViewFinishCalled();
                    }
                });
    }

    private static class ReportHolder extends RecyclerView.ViewHolder {
        private final ItemMyReportsBinding mItem;

        ReportHolder(ItemMyReportsBinding item) {
            super(item.getRoot());
            mItem = item;
        }
    }

    private class ReportsAdapter extends RecyclerView.Adapter<ReportHolder> {

        @NonNull
        @Override
        public ReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ReportHolder(ItemMyReportsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ReportHolder holder, int position) {
            ReportContract2 report = mReports.get(position);
            ItemMyReportsBinding item = holder.mItem;
            item.reportVehicleName.setText(report.getVehicleName());
            item.reportModuleName.setText(report.getModuleName());
            item.reportDate.setText(report.getCreatedAt());
            // The fault count comes from the stored scan on every bind, not from the report.
            int faults = DataProvider.getInstance(holder.itemView.getContext())
                    .readScanFromId(report.getScanId()).getNumberOfFaults();
            // Example: 1 gives "1 Fault found"; 0 and 3 give "0 Faults found" and "3 Faults
            // found".
            item.reportFaultNumberValue.setText(String.format(Locale.getDefault(), "%d %s", faults,
                    faults == 1 ? "Fault found" : "Faults found"));
            // The listeners are set again on every bind, so a recycled row acts on the report it
            // now shows.
            item.reportModuleName.setOnClickListener(v -> {
                if (mListener != null) mListener.onMyReportsModuleNameInteraction(report, true);
            });
            item.buttonViewReport.setOnClickListener(v -> {
                if (mListener != null) mListener.onMyReportsViewReportInteraction(report);
            });
            item.reportShare.setOnClickListener(v -> {
                if (mListener != null) mListener.onMyReportsShareInteraction(report);
            });
            item.buttonResyncData.setOnClickListener(v -> {
                if (mListener != null) mListener.onMyReportsResyncInteraction(report);
            });
            item.buttonScanAgain.setOnClickListener(v -> {
                if (mListener != null) mListener.onMyReportsRescanInteraction(report);
            });
            item.buttonClearFaults.setOnClickListener(v -> {
                if (mListener != null) mListener.onMyReportsClearInteraction(report);
            });
        }

        @Override
        public int getItemCount() {
            return mReports.size();
        }
    }

    public interface MyReportsFragmentInteractionListener {
        void onMyReportsViewCreated();

        void onMyReportsModuleNameInteraction(ReportContract2 reportContract2, boolean isActivated);

        void onMyReportsReadCodesInteraction();

        void onMyReportsResyncInteraction(ReportContract2 reportContract2);

        void onMyReportsShareInteraction(ReportContract2 reportContract2);

        void onMyReportsViewReportInteraction(ReportContract2 reportContract2);

        void onMyReportsClearInteraction(ReportContract2 reportContract2);

        void onMyReportsRescanInteraction(ReportContract2 reportContract2);

        void onTapTargetViewFinishCalled();
    }
}
