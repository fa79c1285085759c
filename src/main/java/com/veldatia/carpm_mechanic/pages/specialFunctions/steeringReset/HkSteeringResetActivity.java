package com.veldatia.carpm_mechanic.pages.specialFunctions.steeringReset;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset.PostSteeringReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset.SteeringReset;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset.SteeringResetResponse;
import com.veldatia.carpm_mechanic.apiCalls.specialFunctions.steeringReset.SteeringResetService;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.SteeringContract;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.HKSpecialCommands;
import com.veldatia.carpm_mechanic.pages.specialFunctions.ResetBaseActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SigmaRecordList;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;

import java.util.List;

import retrofit2.Call;

/**
 * Hyundai and Kia steering angle reset: zeroes the steering angle sensor through the stability
 * control unit (the same calibration as ABS SAS calibration). Uses the steering reset layout.
 * It stores a local record, connects, runs the commands, stores the readings, then posts the
 * readings and the details; the completed layout shows once both posts succeed.
 */
public class HkSteeringResetActivity extends ResetBaseActivity<SteeringResetResponse> {

    /**
     * Static so the OBD service can append readings through addRecordContract without holding the
     * activity; every instance of this class shares the one list.
     */
    private static final SigmaRecordList sRecordContracts = new SigmaRecordList();

    private SteeringContract mContract;

    /** The steering reset layout has no instruction layout. */
    @Override
    protected void setUpContent() {
        setContentView(R.layout.activity_steering_reset);
        setResetViews(findViewById(R.id.button_exit), findViewById(R.id.steering_running_layout), null,
                findViewById(R.id.steering_completed_layout), findViewById(R.id.steering_progress_bar));
    }

    /**
     * Nothing is read from the intent; the steering reset has a single command set.
     */
    @Override
    protected void setUpScreen() {
    }

    @Override
    protected int getServiceKey() {
        return R.string.key_hk_steering_reset;
    }

    @Override
    protected int getCancelText() {
        return R.string.text_cancel_steering_reset;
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

    @Override
    protected List<String> getCommands() {
        return HKSpecialCommands.getAbsSasCalibrationCommands();
    }

    @Override
    protected int startRecord(String startDate) {
        // A fresh contract for each run. storeEndDate, createDetailsCall and storePatchId all read
        // it, so startRecord has to run before any of them.
        mContract = new SteeringContract();
        mContract.setStartDate(startDate);
        mContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        mContract.setDevice(GlobalStaticKeys.getAppDevice());
        mContract.setProductId(mSessionManager.getKeyProductId());
        // Stored with sync 0, unlike the garage record in BusinessVehicleActivity, which is
        // written with 1 after its post has succeeded.
        mContract.setSync(0);
        int id = mDataProvider.startSteeringReset(mContract);
        // A non-positive id leaves the steering id unset on the contract. The id is returned
        // unchanged either way.
        if (id > 0) {
            mContract.setSteeringId(id);
        }
        return id;
    }

    @Override
    protected void storeEndDate(String endDate) {
        mDataProvider.updateEndDateInSteeringReset(mContract.getSteeringId(), endDate);
        // The end date is also kept on the contract, because createDetailsCall reads both dates
        // from the contract and not from the database.
        mContract.setEndDate(endDate);
    }

    @Override
    protected Call<SteeringResetResponse> createDetailsCall(String email, String token) {
        SteeringReset steeringReset = new SteeringReset();
        steeringReset.setStartDate(mContract.getStartDate());
        steeringReset.setEndDate(mContract.getEndDate());
        // The car model, device and product are read again at post time rather than taken from the
        // contract filled in at start.
        steeringReset.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
        steeringReset.setDevice(GlobalStaticKeys.getAppDevice());
        steeringReset.setProductId(mSessionManager.getKeyProductId());
        PostSteeringReset post = new PostSteeringReset();
        post.setSteeringReset(steeringReset);
        return RetrofitService.createService(SteeringResetService.class, email, token).postSteeringResetDetails(post);
    }

    @Override
    protected void storePatchId(SteeringResetResponse body) {
        // The server id is stored against the local record created in startRecord.
        mDataProvider.updatePatchIdInSteeringReset(mContract.getSteeringId(), body.getId());
    }
}
