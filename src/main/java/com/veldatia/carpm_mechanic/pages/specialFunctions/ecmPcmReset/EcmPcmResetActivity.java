package com.veldatia.carpm_mechanic.pages.specialFunctions.ecmPcmReset;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.specialFunctions.PostSpecialFunction;
import com.veldatia.carpm_mechanic.apiCalls2.specialFunctions.SpecialFunction;
import com.veldatia.carpm_mechanic.apiCalls2.specialFunctions.SpecialFunctionResponse;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.SFContract;
import com.veldatia.carpm_mechanic.databinding.ActivityEcmPcmResetBinding;
import com.veldatia.carpm_mechanic.obdModule.specialCommands.HondaSpecialCommands;
import com.veldatia.carpm_mechanic.pages.specialFunctions.ResetBaseActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SigmaRecordList;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;

import java.util.List;

import retrofit2.Call;

/**
 * Honda ECM/PCM reset: clears the engine and transmission control modules' learned values.
 * It stores a local record, connects, runs the commands, stores the readings, then posts the
 * readings and the details; the completed layout shows once both posts succeed.
 */
public class EcmPcmResetActivity extends ResetBaseActivity<SpecialFunctionResponse> {

    /**
     * Static so the OBD service can append through addRecordContract with no reference to the
     * activity.
     */
    private static final SigmaRecordList sRecordContracts = new SigmaRecordList();

    private SFContract mContract;

    @Override
    protected void setUpContent() {
        ActivityEcmPcmResetBinding binding = ActivityEcmPcmResetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setResetViews(binding.buttonExit, binding.ecmPcmRunningLayout, binding.ecmPcmInstructionLayout,
                binding.ecmPcmCompletedLayout, binding.ecmPcmProgressBar);
    }

    @Override
    protected void setUpScreen() {
        setTitle(R.string.title_activity_ecm_pcm_reset);
    }

    @Override
    protected int getServiceKey() {
        return R.string.key_ecm_pcm_reset;
    }

    @Override
    protected int getCancelText() {
        return R.string.text_cancel_reset;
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
        return HondaSpecialCommands.getEcmPcmResetCommands();
    }

    @Override
    protected int startRecord(String startDate) {
        mContract = new SFContract();
        mContract.setStartDate(startDate);
        mContract.setUcmId(mSessionManager.getKeyUserCarModelId());
        mContract.setDevice(GlobalStaticKeys.getAppDevice());
        mContract.setProductId(mSessionManager.getKeyProductId());
        mContract.setSync(0);
        mContract.setType(getString(R.string.title_activity_ecm_pcm_reset));
        // Only a positive id is kept on the contract; the id is returned as is either way.
        int id = mDataProvider.startSF(mContract);
        if (id > 0) {
            mContract.setId(id);
        }
        return id;
    }

    @Override
    protected void storeEndDate(String endDate) {
        // Needs startRecord to have run first, or mContract is null.
        mDataProvider.updateEndDateInSF(mContract.getId(), endDate);
        // Kept on the contract because createDetailsCall reads the end date from it, so this must
        // run before the details post.
        mContract.setEndDate(endDate);
    }

    @Override
    protected Call<SpecialFunctionResponse> createDetailsCall(String email, String token) {
        SpecialFunction function = new SpecialFunction();
        // Dates and type come from the local record so the posted details match what was stored.
        function.setStartDate(mContract.getStartDate());
        function.setEndDate(mContract.getEndDate());
        function.setUserCarModelId(mSessionManager.getKeyUserCarModelId());
        function.setDevice(GlobalStaticKeys.getAppDevice());
        function.setProductId(mSessionManager.getKeyProductId());
        function.setType(mContract.getType());
        PostSpecialFunction post = new PostSpecialFunction();
        post.setSpecialFunction(function);
        return RetrofitService.createService(ApiService.class, email, token).postSpecialFunction(post);
    }

    @Override
    protected void storePatchId(SpecialFunctionResponse body) {
        // The server's id is saved against the local record.
        mDataProvider.updatePatchIdInSF(mContract.getId(), body.getId());
    }
}
