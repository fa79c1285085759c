package com.veldatia.carpm_mechanic.pages.sellVehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.ActivitySaleConsentBinding;
import com.veldatia.carpm_mechanic.pages.chatBot.ChatBotActivity;
import com.veldatia.carpm_mechanic.utils.SessionManager;

/**
 * First step of the sell-vehicle flow: the user must pick "yes" before the proceed button appears,
 * and proceeding records consent in the session.
 */
public class SaleConsentActivity extends AppCompatActivity {
    private static final String TAG = "SaleConsentActivity";

    private ActivitySaleConsentBinding mBinding;

    private AnalyticsApplication mApplication;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySaleConsentBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        this.mApplication = (AnalyticsApplication) getApplication();
        mSessionManager = new SessionManager(this);

        // The button is only visible after "yes" is checked, so reaching this listener implies
        // consent was given.
        mBinding.buttonProceed.setOnClickListener(v -> {
            mSessionManager.setKeySellConsent(true);
            Intent vehicleInfoIntent = new Intent(SaleConsentActivity.this, SaleVehicleInfoActivity.class);
            startActivity(vehicleInfoIntent);
            // Finishing removes this screen from the back stack, so back from the vehicle info
            // screen does not return here.
            finish();
        });

        // Any selection other than the yes button, including a cleared group, hides proceed again
        // and logs a "no".
        mBinding.consentRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if(checkedId == R.id.consent_yes)
            {
                mApplication.trackEvent("sale_consent_yes");
                mBinding.buttonProceed.setVisibility(View.VISIBLE);
            }
            else
            {
                mApplication.trackEvent("sale_consent_no");
                mBinding.buttonProceed.setVisibility(View.INVISIBLE);
            }
        });

        mBinding.layoutChatBot.fab.setOnClickListener(v -> {
            Intent chatBotIntent = new Intent(SaleConsentActivity.this, ChatBotActivity.class);
            startActivity(chatBotIntent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mApplication.trackScreen(SaleConsentActivity.class.getName());
    }
}
