package com.veldatia.carpm_mechanic.pages.specialFunctions.throttleReset.vagThrottleReset;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.throttleReset.PostThrottleReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.throttleReset.ThrottleReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.throttleReset.ThrottleResetResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.throttleReset.ThrottleResetService;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.ThrottleContract;
import com.veldatia.carpm_mechanic.databinding.ActivityVagThrottleResetBinding;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.VAGSpecialCommands;
import com.veldatia.carpm_mechanic.pages.specialFunctions.ResetBaseActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SigmaRecordList;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * VAG throttle body reset for the option chosen on the option screen (key_type): clearing the
 * learned throttle values, or the throttle value adaptation.
 * It stores a local record, connects, runs the commands, stores the readings, then posts the
 * readings and the details; the completed layout shows once both posts succeed.
 */
public class VagThrottleResetActivity extends ResetBaseActivity<ThrottleResetResponse> {

    /**
     * Static so the OBD service can append readings through addRecordContract without holding the
     * activity; every instance of this class shares the one list.
     */
    private static final SigmaRecordList sRecordContracts = new SigmaRecordList();

    private String mResetType;
    private ThrottleContract mContract;

    @Override
    protected void setUpContent() {
        ActivityVagThrottleResetBinding binding = ActivityVagThrottleResetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setResetViews(binding.buttonExit, binding.throttleProgressLayout, binding.throttleInstructionLayout,
                binding.throttleCompletedLayout, binding.throttleProgressBar);
    }

    @Override
    protected void setUpScreen() {
        // Null when the extra is absent. getCommands handles that case.
        mResetType = getIntent().getStringExtra(getString(R.string.key_type));
    }

    @Override
    protected int getServiceKey() {
        return R.string.key_vag_throttle_reset;
    }

    @Override
    protected int getCancelText() {
        return R.string.text_cancel_throttle_reset;
    }

    @Override
    protected SigmaRecordList getRecordList() {
        return sRecordContracts;
    }

    /**
     * Appends one reading of the running reset; called by the OBD service.
     */
    public static void addRecordContract(String pid, String value, String header, String protocolNumber, String createdAt) {
        sRecordContracts.add(pid, value, header, protocolNumber, createdAt);
    }

    /**
     * A missing or unknown option gives an empty list, which aborts the run.
     */
    @Override
    protected List<String> getCommands() {
        // The resource string is the receiver, so a null mResetType only fails the match and never
        // throws. Matching ignores case.
        if (getString(R.string.key_clear_value).equalsIgnoreCase(mResetType)) {
            return VAGSpecialCommands.getThrottleClearValueCommands();
        } else if (getString(R.string.key_throttle_value).equalsIgnoreCase(mResetType)) {
            return VAGSpecialCommands.getThrottleAdaptationCommands();
        }
        return new ArrayList<>();
    }

    @Override
    protected int startRecord(String startDate) {
        // A fresh contract for each run. storeEndDate, createDetailsCall and storePatchId all read
        // it, so startRecord has to run before any of them.
        mContract = new ThrottleContract();
        mContract.setStartDate(startDate);
        mContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        mContract.setDevice(GlobalStaticKeys.getAppDevice());
        mContract.setProductId(mSessionManager.getKeyProductId());
        // Stored with sync 0, unlike the garage record in BusinessVehicleActivity, which is
        // written with 1 after its post has succeeded.
        mContract.setSync(0);
        int id = mDataProvider.startThrottleReset(mContract);
        // A non-positive id leaves the throttle id unset on the contract. The id is returned
        // unchanged either way.
        if (id > 0) {
            mContract.setThrottleId(id);
        }
        return id;
    }

    @Override
    protected void storeEndDate(String endDate) {
        mDataProvider.updateEndDateInThrottleReset(mContract.getThrottleId(), endDate);
        // The end date is also kept on the contract, because createDetailsCall reads both dates
        // from the contract and not from the database.
        mContract.setEndDate(endDate);
    }

    @Override
    protected Call<ThrottleResetResponse> createDetailsCall(String email, String token) {
        ThrottleReset throttleReset = new ThrottleReset();
        throttleReset.setStartDate(mContract.getStartDate());
        throttleReset.setEndDate(mContract.getEndDate());
        // The car model, device and product are read again at post time rather than taken from the
        // contract filled in at start.
        throttleReset.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
        throttleReset.setDevice(GlobalStaticKeys.getAppDevice());
        throttleReset.setProductId(mSessionManager.getKeyProductId());
        PostThrottleReset post = new PostThrottleReset();
        post.setThrottleReset(throttleReset);
        return RetrofitService.createService(ThrottleResetService.class, email, token).postThrottleResetDetails(post);
    }

    @Override
    protected void storePatchId(ThrottleResetResponse body) {
        // The server id is stored against the local record created in startRecord.
        mDataProvider.updatePatchIdInThrottleReset(mContract.getThrottleId(), body.getId());
    }
}
