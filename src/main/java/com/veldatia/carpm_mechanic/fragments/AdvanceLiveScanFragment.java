package com.veldatia.carpm_mechanic.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.data.LineData;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.AdvanceLiveDataAdapter;
import com.veldatia.carpm_mechanic.dataContracts.AdvanceLiveCommandsContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyContract;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.CarCompanyRecord;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.FragmentAdvanceLiveScanBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AdvanceLiveScanFragment extends Fragment implements TextWatcher {
    private static final String KEY_SI = "SI_SYSTEM";

    private static final int MIN_COMMANDS = 1;
    private static final int MAX_COMMANDS = 10;

    private FragmentAdvanceLiveScanBinding mAdvanceLiveScanBinding;

    private boolean isSiSystem;
    private DataProvider mDataProvider;
    private AdvanceLiveDataInteractionListener mListener;
    private AdvanceLiveDataAdapter mLiveDataAdapter;
    private CarCompanyRecord mMakeRecord;
    private CarCompanyContract mMakeContract;
    private List<AdvanceLiveCommandsContract> mAdvanceLiveCommandsContracts;
    private List<CheckBox> mCheckBoxes;

    public static AdvanceLiveScanFragment newInstance(boolean isSiSystem) {
        AdvanceLiveScanFragment fragment = new AdvanceLiveScanFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SI, isSiSystem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isSiSystem = getArguments().getBoolean(KEY_SI);
        }
        mAdvanceLiveCommandsContracts = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToParent set to false leaves adding the root to the fragment manager.
        mAdvanceLiveScanBinding = FragmentAdvanceLiveScanBinding.inflate(inflater, container, false);
        mDataProvider = DataProvider.getInstance(getContext());

        return mAdvanceLiveScanBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view. After this, calls that touch views, such as
        // initializeLiveView or showAdvanceLiveCommands, would throw, whereas the refresh methods
        // check only the adapter.
        mAdvanceLiveScanBinding = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AdvanceLiveDataInteractionListener) {
            mListener = (AdvanceLiveDataInteractionListener) context;
        } else {
            // The host activity must implement AdvanceLiveDataInteractionListener. Attaching to
            // any other host fails here.
            throw new RuntimeException(context.toString()
                    + " must implement AdvanceLiveDataInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void switchCharts(boolean showCharts) {
        if (mLiveDataAdapter != null) {
            mLiveDataAdapter.switchCharts(showCharts);
        }
    }

    /**
     * Each call builds a new adapter, replacing the one the refresh methods act on.
     */
    public void initializeLiveView(List<String> selectedValues,
                                   ConcurrentHashMap<String, AdvanceLiveCommandsContract> dataMap) {
        mLiveDataAdapter = new AdvanceLiveDataAdapter(getContext(),
                selectedValues, isSiSystem, dataMap, mListener);
        mAdvanceLiveScanBinding.liveDataListView.setAdapter(mLiveDataAdapter);
    }

    public void refreshLiveView(List<String> selectedValues) {
        if (mLiveDataAdapter != null) {
            mLiveDataAdapter.refreshLiveView(selectedValues);
        }
    }

    public void refreshLiveData(ConcurrentHashMap<String, AdvanceLiveCommandsContract> dataMap) {
        if (mLiveDataAdapter != null) {
            mLiveDataAdapter.refreshLiveData(dataMap);
        }
    }

    public void refreshLiveDataCharts(ConcurrentHashMap<String, LineData> chartDataMap) {
        if (mLiveDataAdapter != null) {
            mLiveDataAdapter.refreshLiveDataCharts(chartDataMap);
        }
    }

    private void showSelectLayout() {
        mAdvanceLiveScanBinding.liveDataListView.setVisibility(View.GONE);
        mAdvanceLiveScanBinding.selectCommandsLayout.setVisibility(View.VISIBLE);
        mAdvanceLiveScanBinding.buttonsLayout.setVisibility(View.VISIBLE);
    }

    private void showCommandsLayout() {
        mAdvanceLiveScanBinding.selectCommandsLayout.setVisibility(View.GONE);
        mAdvanceLiveScanBinding.buttonsLayout.setVisibility(View.GONE);
        mAdvanceLiveScanBinding.liveDataListView.setVisibility(View.VISIBLE);
    }

    private void hideKeyboard(View editTextView) {
        try {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(editTextView.getApplicationWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This re-registers every listener on each call. Because addTextChangedListener stacks
     * listeners, repeated calls add this watcher again, so each text change triggers
     * showCommandsFromMake once per registration.
     */
    public void showAdvanceLiveCommands(final Context context) {
        mDataProvider = DataProvider.getInstance(context);
        showSelectLayout();
        mAdvanceLiveScanBinding.commandsSelectedValue.setText(R.string.text_zero);
        mMakeRecord = mDataProvider.readAdvanceLiveDataMakeNames();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item, mMakeRecord.getCarCompanyNames());
        Log.d("LOG_TAG", "Make records: " + mMakeRecord.getCarCompanyNames().size());

        mAdvanceLiveScanBinding.makeInput.setAdapter(adapter);
        // Returning false lets the touch continue to the default handling after the dropdown is
        // forced open.
        mAdvanceLiveScanBinding.makeInput.setOnTouchListener((v, event) -> {
            mAdvanceLiveScanBinding.makeInput.requestFocus();
            mAdvanceLiveScanBinding.makeInput.showDropDown();
            return false;
        });

        mAdvanceLiveScanBinding.makeInput.setOnItemClickListener((parent, view, position, id) -> {
            hideKeyboard(view);
            String input = (String) parent.getItemAtPosition(position);
            setUpMake(input);
        });
        mAdvanceLiveScanBinding.makeInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String input = v.getText().toString();
                // An empty entry is consumed with an error message, so the Done action does
                // nothing further.
                if (input.isEmpty()) {
                    mAdvanceLiveScanBinding.makeInput.setError(getString(R.string.text_select_car_make_first));
                    mAdvanceLiveScanBinding.makeInput.requestFocus();
                    return true;
                }
                checkMakeName(input, mMakeRecord.getCarCompanyContracts());
            }
            return false;
        });
        hideErrorView();
        mAdvanceLiveScanBinding.buttonApply.setOnClickListener(v -> onConfirmInteraction());
        mAdvanceLiveScanBinding.buttonClose.setOnClickListener(v -> onCloseInteraction());
        mAdvanceLiveScanBinding.clearAll.setOnClickListener(v -> onClearAllInteraction());
        mAdvanceLiveScanBinding.searchInput.addTextChangedListener(this);

        // A previously chosen make with a positive id is restored, so reopening the selector shows
        // that make's commands again.
        if (mMakeContract != null && mMakeContract.getCarCompanyName() != null
                && mMakeContract.getCarCompanyId() > 0) {
            setUpMake(mMakeContract.getCarCompanyName());
        }
    }

    /**
     * The selection screen closes only when the count is valid. Otherwise the error view stays
     * shown and the layout is kept.
     */
    private void onConfirmInteraction() {
        if (checkSelectedNumber()) {
            if (mListener != null) {
                mListener.onAdvanceConfirmInteraction();
            }
            showCommandsLayout();
            clearSearchView();
        }
    }

    private void onCloseInteraction() {
        if (mListener != null) {
            mListener.onAdvanceCloseInteraction();
        }
        showCommandsLayout();
        clearSearchView();
    }

    private void onClearAllInteraction() {
        clearSearchView();
        if (mCheckBoxes == null) {
            return;
        }
        for (CheckBox checkBox : mCheckBoxes) {
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            }
        }
    }

    private void clearSearchView() {
        mAdvanceLiveScanBinding.searchInput.getText().clear();
    }

    private void hideErrorView() {
        mAdvanceLiveScanBinding.commandsSelectError.setVisibility(View.GONE);
    }

    private void showErrorView(String error) {
        mAdvanceLiveScanBinding.commandsSelectError.setVisibility(View.VISIBLE);
        mAdvanceLiveScanBinding.commandsSelectError.setText(error);
    }

    /**
     * The counter is parsed back from the on-screen text, which showAdvanceLiveCommands resets to
     * text_zero. Decrementing never goes below 0, but incrementing has no upper bound here; the
     * limit is enforced in checkSelectedNumber.
     */
    public void updateSelectedNumber(boolean increase) {
        int currentValue = Integer.parseInt(mAdvanceLiveScanBinding.commandsSelectedValue.getText().toString());

        if (increase) {
            currentValue += 1;
        } else if (currentValue > 0) {
            currentValue -= 1;
        } else {
            currentValue = 0;
        }
        mAdvanceLiveScanBinding.commandsSelectedValue.setText(String.valueOf(currentValue));
    }

    /**
     * The count must lie within MIN_COMMANDS..MAX_COMMANDS, which is 1..10. For example, 11 shows
     * the max error and 0 shows the min error, and both return false.
     */
    private boolean checkSelectedNumber() {
        int currentValue = Integer.parseInt(mAdvanceLiveScanBinding.commandsSelectedValue.getText().toString());
        if (currentValue > MAX_COMMANDS) {
            showErrorView(getString(R.string.error_select_commands_max_1) + MAX_COMMANDS +
                    getString(R.string.error_select_commands_max_2));
            return false;
        } else if (currentValue < MIN_COMMANDS) {
            showErrorView(getString(R.string.error_select_commands_min_1) + MIN_COMMANDS +
                    getString(R.string.error_select_commands_min_2));
            return false;
        } else {
            return true;
        }
    }

    /**
     * The name is stored even when no make matches it, and then the id keeps CarCompanyContract's
     * default value. The id is only looked up when the make list is non-empty. Matching here is
     * case-sensitive, unlike checkMakeName.
     */
    private void setUpMake(String input) {
        mMakeContract = new CarCompanyContract();
        List<CarCompanyContract> makeLists = mMakeRecord.getCarCompanyContracts();
        if (!makeLists.isEmpty()) {
            mMakeContract.setCarCompanyName(input);
            for (CarCompanyContract makeContract : makeLists) {
                if (makeContract.getCarCompanyName().equals(input)) {
                    mMakeContract.setCarCompanyId(makeContract.getCarCompanyId());
                    break;
                }
            }
        }
        if (input != null) {
            mAdvanceLiveScanBinding.makeInput.setText(input);
        }
        showCommandsFromMake(null);
    }

    /**
     * This validates the typed make name, ignoring case, and sets up the matching make so its
     * commands are loaded.
     */
    private void checkMakeName(String input, List<CarCompanyContract> makeLists) {
        boolean isValid = false;
        String matchedName = null;
        for (CarCompanyContract makeContract : makeLists) {
            if (input.equalsIgnoreCase(makeContract.getCarCompanyName())) {
                isValid = true;
                matchedName = makeContract.getCarCompanyName();
                break;
            }
        }
        if (isValid) {
            setUpMake(matchedName);
            mAdvanceLiveScanBinding.makeInput.setListSelection(0);
        } else {
            mAdvanceLiveScanBinding.makeInput.setError(getString(R.string.text_select_car_make_first));
            mAdvanceLiveScanBinding.makeInput.requestFocus();
        }
    }

    private void showCommandsFromMake(List<AdvanceLiveCommandsContract> searchContracts) {
        // Every call rebuilds the whole checkbox list. With null it reloads from the make, or uses
        // an empty list when no make is set, and otherwise shows the given search result.
        mAdvanceLiveScanBinding.commandsLayout.removeAllViews();
        if (searchContracts == null) {
            if (mMakeContract == null) {
                mAdvanceLiveCommandsContracts = new ArrayList<>();
            } else {
                mAdvanceLiveCommandsContracts = mDataProvider.readAdvanceCommandsFromMake(mMakeContract.getCarCompanyId());
            }
        } else {
            mAdvanceLiveCommandsContracts = searchContracts;
        }
        // The command list is already swapped before this check, so a detached fragment keeps the
        // new list but shows no boxes for it.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mCheckBoxes == null) {
            mCheckBoxes = new ArrayList<>();
        }

        for (int i = 0, size = mAdvanceLiveCommandsContracts.size(); i < size; i++) {
            AdvanceLiveCommandsContract advanceLiveCommandsContract = mAdvanceLiveCommandsContracts.get(i);
            CheckBox checkBox = new CheckBox(activity);
            checkBox.setText(advanceLiveCommandsContract.getName());
            checkBox.setTextSize(14);
            // The id is the position in mAdvanceLiveCommandsContracts as it stands at build time.
            // The listener below relies on it to find its contract, so ids restart at 0 on every
            // rebuild and can repeat across rebuilds.
            checkBox.setId(i);
            checkBox.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
            checkBox.setButtonDrawable(ContextCompat.getDrawable(activity, R.drawable.selector_checkbox));
            checkBox.setCompoundDrawablePadding(60);
            checkBox.setPadding(60, 12, 16, 12);
            // The box id indexes the list this box was built from
            final List<AdvanceLiveCommandsContract> shownContracts = mAdvanceLiveCommandsContracts;
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                CheckBox checkBoxView = (CheckBox) buttonView;
                if (mListener != null) {
                    mListener.onAdvanceCommandSelected(shownContracts.get(checkBoxView.getId()), isChecked);
                }
            });
            // setChecked runs after the listener is attached, so restoring a stored selection of 1
            // fires onAdvanceCommandSelected(contract, true) for every such box on each rebuild,
            // including rebuilds caused by search filtering.
            if (advanceLiveCommandsContract.getSelected() == 1) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            mAdvanceLiveScanBinding.commandsLayout.addView(checkBox);
            // mCheckBoxes is only appended to and never cleared, so after several rebuilds it also
            // holds boxes already removed from the layout. Clear All unchecks those too, which
            // fires their listeners against their own captured lists.
            mCheckBoxes.add(checkBox);
        }
    }

    public CarCompanyContract getMakeContract() {
        return mMakeContract;
    }

    @Override
    public void afterTextChanged(Editable s) {
        final String query = s.toString();
        // An empty query reloads the full command list for the current make, which undoes the
        // narrowing done by filterJobs.
        if (query.isEmpty()) {
            showCommandsFromMake(null);
        } else {
            filterJobs(query);
        }
    }

    /**
     * Matching is a case-insensitive substring test against the full command list of the current
     * make, so each keystroke filters that whole list. When nothing matches,
     * the previous boxes stay on screen unchanged.
     */
    private void filterJobs(final String query) {
        List<AdvanceLiveCommandsContract> tempList = new ArrayList<>();

        List<AdvanceLiveCommandsContract> allContracts = mMakeContract == null ? new ArrayList<>()
                : mDataProvider.readAdvanceCommandsFromMake(mMakeContract.getCarCompanyId());
        for (AdvanceLiveCommandsContract advanceLiveCommandsContract : allContracts) {
            if (advanceLiveCommandsContract.getName().toLowerCase().contains(query.toLowerCase())) {
                tempList.add(advanceLiveCommandsContract);
            }
        }
        if (!tempList.isEmpty()) {
            showCommandsFromMake(tempList);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public interface AdvanceLiveDataInteractionListener {

        void onAdvanceCommandSelected(AdvanceLiveCommandsContract advanceLiveCommandsContract,
                                      boolean selected);

        void onAdvanceConfirmInteraction();

        void onAdvanceCloseInteraction();
    }
}
