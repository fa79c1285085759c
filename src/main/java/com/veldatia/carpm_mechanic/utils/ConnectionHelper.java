package com.veldatia.carpm_mechanic.utils;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.AsyncTask;
import androidx.core.content.ContextCompat;
import androidx.collection.ArraySet;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.misc.mechanicCheck.MechanicCheck;
import com.veldatia.carpm_mechanic.apiCalls.misc.mechanicCheck.MechanicCheckResponse;
import com.veldatia.carpm_mechanic.apiCalls.misc.mechanicCheck.MechanicService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Checks the mechanic's account with the server, stores the returned plan data in the session, and
 * decides whether to redirect to login, to subscription, to scanner selection or straight on.
 */
public class ConnectionHelper {

    private Context mContext;
    private SessionManager mSessionManager;
    private BluetoothAdapter mBluetoothAdapter;
    private ErrorDialogsHelper2 mErrorDialogsHelper;
    private Dialog mDialog;
    private ConnectionInteractionListener mListener;
    private CheckValidityTask mCheckValidityTask;

    private String mScannerName;
    private String mScannerAddress;

    public ConnectionHelper(Context context) {
        mContext = context;
        mSessionManager = new SessionManager(mContext);
        mErrorDialogsHelper = new ErrorDialogsHelper2(context);
        mErrorDialogsHelper.setValidityErrorListener(context);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // The context must implement ConnectionInteractionListener, otherwise the constructor
        // throws ClassCastException.
        mListener = (ConnectionInteractionListener) context;
    }

    private void showProgressDialog(String content) {
        mErrorDialogsHelper.showProgressDialog(content);
    }

    private void dismissProgressDialog() {
        mErrorDialogsHelper.dismissProgressDialog();
    }

    public interface ConnectionInteractionListener {
        void onRedirectLoginInteraction();

        void onRedirectSubscriptionInteraction();

        void onProceedInteraction(int redirection);
    }

    private void redirectToLogin() {
        if (mListener != null) {
            mListener.onRedirectLoginInteraction();
        }
    }

    private void showErrorDialog(int redirection, String errorString, int errorIssue) {
        mErrorDialogsHelper.showValidityErrorDialog(errorIssue, errorString, redirection);
    }

    private void dismissErrorDialog() {
        mErrorDialogsHelper.dismissErrorDialog();
    }

    public void checkValidity(int redirection) {
        // The stored scanner is loaded first so that a later confirm in the dialog can proceed
        // without a new pick.
        setScanner(mSessionManager.getKeyDeviceName(), mSessionManager.getKeyDeviceAddress());
        // Only one check runs at a time. Repeat calls while a task is pending are ignored,
        // including their redirection value.
        if (mCheckValidityTask == null) {
            mCheckValidityTask = new CheckValidityTask(redirection);
            mCheckValidityTask.execute((Void) null);
        }
    }

    public void checkBluetoothScanner(int redirection) {
        // Redirection 121 always opens the picker, even when a scanner is already saved.
        if (redirection == GlobalStaticKeys.RC_BLE_SELECTION) {
            showBluetoothDialog(redirection);
        } else {
            String scanner_address = mSessionManager.getKeyDeviceAddress();
            if ((scanner_address == null) || (scanner_address.isEmpty())) {
                showBluetoothDialog(redirection);
            } else {
                proceedToCarDetails(redirection);
            }
        }
    }

    private void proceedToCarDetails(int redirection) {
        if (mListener != null) {
            mListener.onProceedInteraction(redirection);
        }
    }

    // Locally saved information synchronised here.
    private class CheckValidityTask extends AsyncTask<Void, Void, Integer> {

        private final int mRedirection;
        private MechanicCheck mMechanicCheck;
        private String mEmail;
        private String mToken;

        CheckValidityTask(int redirection) {
            mRedirection = redirection;
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
            mMechanicCheck = null;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(mContext.getString(R.string.text_checking_mechanic));
        }

        @Override
        protected Integer doInBackground(Void... params) {

            // The result code is 200 whenever the call returns a response. Unsuccessful responses
            // keep 500, 400 or 401 and map every other code to 404. A network IOException also
            // gives 404, which the UI shows as a network issue.
            int statusCode = 404;

            MechanicService mechanicService = RetrofitService.createService(MechanicService.class, mEmail, mToken);

            Call<MechanicCheckResponse> callCheckCustomer = mechanicService.checkMechanic();
            Response<MechanicCheckResponse> response = null;

            try {
                response = callCheckCustomer.execute();
                // 200 here does not mean the body held data. mMechanicCheck can stay null, and
                // validation then proceeds on the values already stored.
                statusCode = 200;
            } catch (IOException e) {
                response = null;
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    MechanicCheckResponse mechanicCheckResponse = response.body();
                    if (mechanicCheckResponse != null) {
                        MechanicCheck mechanicCheck = mechanicCheckResponse.getMechanicCheck();
                        if (mechanicCheck != null) {
                            mMechanicCheck = mechanicCheck;
                        }
                    }
                } else {
                    statusCode = response.code();
                    if (statusCode != 500 && statusCode != 400 && statusCode != 401)
                        statusCode = 404;
                }
            }
            return statusCode;
        }

        @Override
        protected void onPostExecute(Integer status_code) {

            dismissProgressDialog();

            // The field is cleared before the outcome is handled so that a redirect can start a
            // fresh check.
            mCheckValidityTask = null;

            switch (status_code) {
                case 200:
                    checkValidationResponse(mRedirection, mMechanicCheck);
                    break;
                case 404:
                    showErrorDialog(mRedirection, mContext.getString(R.string.error_net_issues), 1);
                    break;
                case 500:
                    showErrorDialog(mRedirection, null, 1);
                    break;
                case 400:
                    showErrorDialog(mRedirection, mContext.getString(R.string.error_validity), 1);
                    break;
                case 401:
                    redirectToLogin();
                    break;
                default:
            }
        }

    }

    private void checkValidationResponse(int redirection, MechanicCheck mechanicCheck) {

        boolean validated = true;

        if (mechanicCheck != null) {

            Integer id = mechanicCheck.getId();
            Integer appVersion = mechanicCheck.getAppVersion();
            String planType = mechanicCheck.getPlanType();
            Integer subscribed = mechanicCheck.getSubscribed();
            String startDate = mechanicCheck.getStartDate();
            String expiryDate = mechanicCheck.getExpiryDate();

            if (id != null)
                mSessionManager.setKeyDevicePatchId(id);
            // An empty plan type is stored as null. A missing subscribed flag is stored as 0, so
            // stale values never survive a response that omits them.
            if (planType == null || planType.isEmpty())
                planType = null;
            mSessionManager.setKeyPlanType(planType);

            if (subscribed == null)
                mSessionManager.setKeySubscribed(0);
            else mSessionManager.setKeySubscribed(subscribed);

            // Dates are only overwritten when the server sends a non-empty value, so earlier dates
            // are kept.
            if (startDate != null && !startDate.isEmpty())
                mSessionManager.setKeyStartDate(startDate);
            if (expiryDate != null && !expiryDate.isEmpty())
                mSessionManager.setKeyExpiryDate(expiryDate);

            if (appVersion != null) {
                mSessionManager.setKeyAppVersion(appVersion);
                // A server version newer than this build blocks further steps and shows the update
                // dialog instead.
                if (GlobalStaticKeys.getAppVersion() < appVersion) {
                    validated = false;
                    showErrorDialog(redirection, mContext.getString(R.string.text_old_app), 2);
                }
            }
        }
        if (validated) runAfterValidation(redirection);
    }

    private void runAfterValidation(int redirection) {

        int subscription = mSessionManager.getKeySubscribed();
        String plan_type = mSessionManager.getKeyPlanType();
        boolean toSubscribe = false;

        // Redirection 102 needs an active subscription on the business plan. 123 needs any active
        // subscription. The listed codes need none. Unknown codes do nothing.
        switch (redirection) {
            case 101:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 122:
                checkBluetoothScanner(redirection);
                break;
            case 102:
                if ((subscription == 1)
                        && (plan_type != null)
                        && (plan_type.equalsIgnoreCase(mContext.getString(R.string.key_business)))) {
                    checkBluetoothScanner(redirection);
                } else toSubscribe = true;
                break;
            case 123:
                if (subscription == 1) {
                    checkBluetoothScanner(redirection);
                } else toSubscribe = true;
                break;
            default:
        }

        if (toSubscribe) {
            if (mListener != null) {
                mListener.onRedirectSubscriptionInteraction();
            }
        }
    }

    private void onBluetoothInteraction(int redirection, String scanner_name, String scanner_address) {
        mSessionManager.setKeyDevicePrefs(scanner_name, scanner_address);
        proceedToCarDetails(redirection);
    }

    public void enableBluetooth() {
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
            }
        }
    }

    public void disableBluetooth() {
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.disable();
            }
        }
    }

    public boolean isBluetoothEnabled() {
        if (mBluetoothAdapter != null) {
            return mBluetoothAdapter.isEnabled();
        }
        return false;
    }

    private void showBluetoothDialog(int redirection) {

        // An empty set stands in when there is no adapter, so the dialog still opens with no rows.
        Set<BluetoothDevice> pairedDevices = new ArraySet<>();
        if (mBluetoothAdapter != null) {
            pairedDevices = mBluetoothAdapter.getBondedDevices();
        }

        try {
            // This one-second pause blocks the calling thread, which is the UI thread when reached
            // from onPostExecute.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        List<String> scannerList = new ArrayList<>();
        final List<String> addressList = new ArrayList<>();

        if (!pairedDevices.isEmpty()) {
            // Loop through paired devices
            for (BluetoothDevice device : pairedDevices) {
                scannerList.add(device.getName() + "\n" + device.getAddress());
                addressList.add(device.getAddress());
            }
        }

        // A dialog that is already showing is not rebuilt. Repeated calls while it is open are
        // ignored.
        if (mDialog == null || !mDialog.isShowing()) {

            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.card_select_scanner_dialog);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            if (mDialog.getWindow() != null) {
                lp.copyFrom(mDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                mDialog.getWindow().setAttributes(lp);
            }

            final float scale = mContext.getResources().getDisplayMetrics().density;
            RadioGroup radioGroup = mDialog.findViewById(R.id.dialog_radio_group);

            int n = scannerList.size();

            for (int i = 0; i < n; ++i) {

                RadioButton radioButton = new RadioButton(mContext);
                radioButton.setText(scannerList.get(i));
                radioButton.setTextSize(14);
                radioButton.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
                radioButton.setTag(addressList.get(i));
                radioButton.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.selector_radio_button));
                // The dp values are turned into pixels with rounding, for example 20 dp at a
                // density of 2.0 gives (int)(40 + 0.5) = 40 px.
                radioButton.setPadding(
                        radioButton.getPaddingLeft() + (int) (20 * scale + 0.5f), //left
                        radioButton.getPaddingTop() + (int) (10 * scale + 0.5f), //top
                        radioButton.getPaddingRight(),//right
                        radioButton.getPaddingBottom() + (int) (10 * scale + 0.5f)); //bottom
                radioGroup.addView(radioButton);
            }

            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                RadioButton radioButton = group.findViewById(checkedId);
                // The tag holds the bare address. The text holds the name and address on two
                // lines, and that combined string is what gets saved as the scanner name.
                setScanner((String) radioButton.getText(), (String) radioButton.getTag());
            });

            TextView back = mDialog.findViewById(R.id.back);
            TextView confirm = mDialog.findViewById(R.id.confirm);

            if (back != null) {
                back.setOnClickListener(v -> dismissBluetoothDialog());
            }
            if (confirm != null) {
                confirm.setOnClickListener(v -> {
                    // Without a selection, and with no address carried over from checkValidity,
                    // confirm only shows a toast and the dialog stays open.
                    if (getScannerAddress() == null || getScannerAddress().isEmpty()) {
                        Toast.makeText(mContext, R.string.text_select_scanner_confirm, Toast.LENGTH_SHORT).show();
                    } else {
                        onBluetoothInteraction(redirection, getScannerName(), getScannerAddress());
                        dismissBluetoothDialog();
                    }
                });
            }

            mDialog.show();
        }
    }

    private void dismissBluetoothDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public void setScanner(String name, String add) {
        mScannerName = name;
        mScannerAddress = add;
    }

    public String getScannerName() {
        return mScannerName;
    }

    public String getScannerAddress() {
        return mScannerAddress;
    }

}
