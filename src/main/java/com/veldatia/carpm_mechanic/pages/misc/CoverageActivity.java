package com.veldatia.carpm_mechanic.pages.misc;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.databinding.ActivityCoverageBinding;
import com.veldatia.carpm_mechanic.databinding.ItemCoverageBinding;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;
import com.veldatia.carpm_mechanic.utils.SpecialFunctionsHelper;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Coverage: pick a make and see the special functions the app offers for it (the same lists the
 * special functions screen shows, for a current model year).
 */
public class CoverageActivity extends AppCompatActivity {

    private ActivityCoverageBinding mBinding;
    private AnalyticsApplication mApplication;
    private DataProvider mDataProvider;
    private ApiService mApiService;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityCoverageBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mDataProvider = DataProvider.getInstance(this);
        SessionManager sessionManager = new SessionManager(this);
        mApiService = RetrofitService.createService(ApiService.class,
                sessionManager.getKeyEmail(), sessionManager.getKeyAuthToken());

        mBinding.coverageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.codesNoResult.setVisibility(View.GONE);
        mBinding.coverageLayout.setVisibility(View.GONE);
        // The typed text is trimmed before the search; a picked dropdown item is passed exactly as
        // listed.
        mBinding.buttonSearch.setOnClickListener(v -> showCoverage(mBinding.makeInput.getText().toString().trim()));
        mBinding.makeInput.setOnItemClickListener((parent, view, position, id) ->
                showCoverage((String) parent.getItemAtPosition(position)));

        initializeMakes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(CoverageActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    private void initializeMakes() {
        // Stored makes fill the dropdown directly. Otherwise the makes are fetched and stored, and
        // this method runs again so the dropdown is filled from the stored table.
        if (mDataProvider.isCarCompaniesAvailable()) {
            mBinding.makeInput.setAdapter(new ArrayAdapter<>(this,
                    android.R.layout.simple_dropdown_item_1line,
                    mDataProvider.readCarMakes().getCarCompanyNames()));
        } else {
            mCompositeDisposable.add(mApiService.getCarCompanies()
                    .subscribeOn(Schedulers.io())
                    .flatMapCompletable(companies -> Completable.fromAction(() -> mDataProvider.updateCarCompanies(companies)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            initializeMakes();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A fetch failure reuses the no-result text to show its message.
                            mBinding.codesNoResult.setText(R.string.error_fetching_car_makes);
                            mBinding.codesNoResult.setVisibility(View.VISIBLE);
                        }
                    }));
        }
    }

    private void showCoverage(String make) {
        // An empty make is flagged on the input and nothing is searched.
        if (make.isEmpty()) {
            mBinding.makeInput.setError(getString(R.string.error_invalid_make));
            return;
        }
        mApplication.trackEvent("coverage_activity", "search", make);
        // A make that no branch names still goes to the generic lookup in getFunctions.
        List<String> functions = getFunctions(make);
        mBinding.makeName.setText(make);
        if (functions.isEmpty()) {
            mBinding.coverageLayout.setVisibility(View.GONE);
            mBinding.codesNoResult.setText(R.string.text_no_data);
            mBinding.codesNoResult.setVisibility(View.VISIBLE);
        } else {
            mBinding.codesNoResult.setVisibility(View.GONE);
            mBinding.coverageLayout.setVisibility(View.VISIBLE);
            // The adapter takes two parallel lists: types.get(i) is the title of the card that
            // shows lists.get(i). Here there is always exactly one card.
            List<String> types = new ArrayList<>();
            List<List<String>> lists = new ArrayList<>();
            types.add("Special Functions");
            lists.add(functions);
            mBinding.coverageRecyclerView.setAdapter(new CoverageAdapter(types, lists));
        }
    }

    /** The make's special functions, chosen as SpecialFunctionsActivity does. */
    private List<String> getFunctions(String make) {
        GarageContract car = new GarageContract();
        car.setCarMakeName(make);
        car.setCarModelName("");
        car.setCarAge(Calendar.getInstance().get(Calendar.YEAR));

        List<String> functions;
        // Makes are compared case-insensitively, in this order. Maruti Suzuki and Suzuki share one
        // helper, as do Hyundai and Kia. Any other make falls through to the generic lookup by
        // name.
        if (make.equalsIgnoreCase(getString(R.string.key_volvo))) {
            functions = SpecialFunctionsHelper.getVolvoFunctions(this, car);
        } else if (make.equalsIgnoreCase(getString(R.string.key_opel))) {
            functions = SpecialFunctionsHelper.getOpelFunctions(this, car);
        } else if (make.equalsIgnoreCase(getString(R.string.key_jaguar))) {
            functions = SpecialFunctionsHelper.getJaguarFunctions(this, car);
        } else if (make.equalsIgnoreCase(getString(R.string.key_byd))) {
            functions = SpecialFunctionsHelper.getBydFunctions(this, car);
        } else if (make.equalsIgnoreCase(getString(R.string.key_cadillac))) {
            functions = SpecialFunctionsHelper.getCadillacFunctions(this, car);
        } else if (make.equalsIgnoreCase(getString(R.string.key_saturn))) {
            functions = SpecialFunctionsHelper.getSaturnFunctions(this, car);
        } else if (make.equalsIgnoreCase(getString(R.string.key_maruti_suzuki)) || make.equalsIgnoreCase(getString(R.string.key_suzuki))) {
            functions = SpecialFunctionsHelper.getSuzukiFunctions(this, car);
        } else if (make.equalsIgnoreCase(getString(R.string.key_hyundai)) || make.equalsIgnoreCase(getString(R.string.key_kia))) {
            functions = SpecialFunctionsHelper.getHyundaiFunctions(this, car);
        } else if (make.equalsIgnoreCase(getString(R.string.text_toyota))) {
            functions = SpecialFunctionsHelper.getToyotaFunctions(this, car);
        } else if (make.equalsIgnoreCase(getString(R.string.text_tata))) {
            functions = SpecialFunctionsHelper.getTataFunctions(this, car);
        } else if (make.equalsIgnoreCase(getString(R.string.text_mahindra))) {
            functions = SpecialFunctionsHelper.getMahindraFunctions(this, car);
        } else if (make.equalsIgnoreCase(getString(R.string.text_ashok_leyland))) {
            functions = SpecialFunctionsHelper.getAshokLeylandFunctions(this, car);
        } else {
            functions = SpecialFunctionsHelper.getFunctions(this, make, car);
        }
        // A null from a helper becomes an empty list, so showCoverage shows the no-data text.
        return functions == null ? new ArrayList<>() : functions;
    }

    /** One card per function type, listing its functions. */
    private static class CoverageAdapter extends RecyclerView.Adapter<CoverageAdapter.Holder> {
        private final List<String> mTypes;
        private final List<List<String>> mFunctions;

        /**
         * Both lists are kept as given. They must be the same size, since positions index into
         * both.
         */
        CoverageAdapter(List<String> types, List<List<String>> functions) {
            mTypes = types;
            mFunctions = functions;
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ItemCoverageBinding binding;

            Holder(ItemCoverageBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemCoverageBinding binding = ItemCoverageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Each card holds its own inner list. Its layout manager is set once, when the holder
            // is created, not on every bind.
            binding.functionRecyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
            return new Holder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.binding.functionType.setText(mTypes.get(position));
            // A new inner adapter is made on every bind, because a recycled holder may be showing
            // another position's functions.
            holder.binding.functionRecyclerView.setAdapter(new FunctionAdapter(mFunctions.get(position)));
        }

        @Override
        public int getItemCount() {
            return mTypes.size();
        }
    }

    /**
     * One plain text row per function name.
     */
    private static class FunctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> mNames;

        FunctionAdapter(List<String> names) {
            mNames = names;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created here.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mNames.get(position));
        }

        @Override
        public int getItemCount() {
            return mNames.size();
        }
    }
}
