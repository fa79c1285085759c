package com.veldatia.carpm_mechanic.freeDemo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldatia.carpm_mechanic.adapters.Mode6Adapter;
import com.veldatia.carpm_mechanic.dataContracts.zetaContracts.ZetaContract;
import com.veldatia.carpm_mechanic.dataContracts.zetaContracts.ZetaReadingsContract;
import com.veldatia.carpm_mechanic.databinding.FragmentDemoMode6Binding;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.Mode56Decoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows demo Mode 6 results decoded from fixed readings instead of a live scan, and hands a
 * selected MID or the end button back to the host activity.
 */
public class DemoMode6Fragment extends Fragment {

    private Mode56Decoder mMode56Decoder;
    private OnDemoMode6FragmentInteractionListener mListener;
    private FragmentDemoMode6Binding mBinding;

    public interface OnDemoMode6FragmentInteractionListener {
        void onDemoMode6MidSelectedInteraction(ZetaContract zetaContract);
        void onDemoMode6FinishInteraction();
    }

    public DemoMode6Fragment() {
    }

    public static DemoMode6Fragment newInstance() {
        return new DemoMode6Fragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; attaching to any other context fails at
        // once rather than later on a click.
        if (context instanceof OnDemoMode6FragmentInteractionListener) {
            mListener = (OnDemoMode6FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDemoMode6FragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentDemoMode6Binding binding = FragmentDemoMode6Binding.inflate(inflater, container, false);
        mBinding = binding;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding holds views that die with the view, so it is dropped here while the fragment
        // itself may live on.
        mBinding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.toolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        mBinding.buttonEnd.setOnClickListener(v -> finishOk());

        // The decoder is fetched before startScan, which uses it to decode every reading.
        mMode56Decoder = Mode56Decoder.getInstance();
        startScan();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void finishOk() {
        if (mListener != null) {
            mListener.onDemoMode6FinishInteraction();
        }
    }

    /**
     * Decodes every fixed reading, concatenating their results in reading order, then shows the
     * list. The listener passed to the adapter is the one set in onAttach.
     */
    private void startScan() {
        List<ZetaReadingsContract> contracts = getZetaReadingsContracts();
        List<ZetaContract> zetaContracts = new ArrayList<>();
        for (ZetaReadingsContract readingsContract : contracts) {
            // One reading can decode into several entries, so results are appended with addAll
            // rather than one per reading.
            zetaContracts.addAll(mMode56Decoder.decodeZetaCommand(readingsContract));
        }
        showMode6Layout();
        Mode6Adapter mode6Adapter = new Mode6Adapter(getContext(), zetaContracts, mListener);
        mBinding.mode6RecyclerView.setAdapter(mode6Adapter);
    }

    /**
     * Builds three canned readings in a fixed order: 0601, 0621, 0631. Each value keeps the
     * multi-frame text layout, with frame-numbered lines, that the decoder is given.
     */
    private List<ZetaReadingsContract> getZetaReadingsContracts() {
        List<ZetaReadingsContract> zetaReadingsContracts = new ArrayList<>();

        ZetaReadingsContract contract0601 = new ZetaReadingsContract();
        contract0601.setPid("0601");
        contract0601.setValue("01C \n0: 46 01 00 0A 11 8D \n1: 11 8D 11 8D 01 00 0A \n2: 11 8D 11 8D 11 8D 01 \n3: 00 10 00 28 00 00 0D \n4: AC 00 00 00 00 00 00");
        contract0601.setZetaName("Oxygen Sensor Monitor Bank 1 Sensor 1");
        contract0601.setProtocolNumber("6");
        zetaReadingsContracts.add(contract0601);

        ZetaReadingsContract contract0621 = new ZetaReadingsContract();
        contract0621.setPid("0621");
        contract0621.setValue("00D \n0: 46 21 A7 06 00 00 \n1: 00 00 FF FF FF 00 00");
        contract0621.setZetaName("Catalyst Monitor Bank 1");
        contract0621.setProtocolNumber("6");
        zetaReadingsContracts.add(contract0621);

        ZetaReadingsContract contract0631 = new ZetaReadingsContract();
        contract0631.setPid("0631");
        contract0631.setValue("01C \n0: 46 31 A8 02 0C C9 \n1: 00 00 11 22 31 A9 02 \n2: 0C C9 09 DE FF FF 31 \n3: AB 02 00 00 00 00 FF \n4: FF 00 00 00 00 00 00");
        contract0631.setZetaName("EGR Monitor Bank 1");
        contract0631.setProtocolNumber("6");
        zetaReadingsContracts.add(contract0631);

        return zetaReadingsContracts;
    }

    private void showMode6Layout() {
        mBinding.progressLayout.setVisibility(View.GONE);
        mBinding.mode6NoDataLayout.setVisibility(View.GONE);
        mBinding.mode6RecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Each of causes, symptoms and solutions is a semicolon-separated string split into a list;
     * when the lookup returns null the list holds the single entry "---", so the dialog never gets
     * an empty section.
     */
    public void onMidSelected(ZetaContract zetaContract) {
        String mid = zetaContract.getMid();
        String causes = Mode56Decoder.getMidCauses(mid);
        List<String> possibleCauses = new ArrayList<>();
        if (causes != null) {
            String[] causeList = causes.split(";");
            Collections.addAll(possibleCauses, causeList);
        } else {
            possibleCauses.add("---");
        }

        String symptoms = Mode56Decoder.getMidSymptoms(mid);
        List<String> possibleSymptoms = new ArrayList<>();
        if (symptoms != null) {
            String[] symptomList = symptoms.split(";");
            Collections.addAll(possibleSymptoms, symptomList);
        } else {
            possibleSymptoms.add("---");
        }

        String solutions = Mode56Decoder.getMidSolutions(mid);
        List<String> allSolutions = new ArrayList<>();
        if (solutions != null) {
            String[] solutionList = solutions.split(";");
            Collections.addAll(allSolutions, solutionList);
        } else {
            allSolutions.add("---");
        }
        showInformationDialog(possibleCauses, possibleSymptoms, allSolutions);
    }

    private void showInformationDialog(List<String> causes, List<String> symptoms, List<String> solutions) {
        ErrorDialogsHelper2 errorDialogsHelper = new ErrorDialogsHelper2(getContext());
        errorDialogsHelper.showInformationDialog(causes, symptoms, solutions);
    }
}
