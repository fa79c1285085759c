package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;

@SuppressWarnings("Convert2Lambda")
public class MaInjOptionActivity extends AppCompatActivity implements View.OnClickListener {

    private AnalyticsApplication mApplication;

    private String mCategory;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma_inj_option);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();

        mCategory = getIntent().getStringExtra(getString(R.string.key_category));

        Button readDataButton = findViewById(R.id.button_read_data);
        Button codeButton = findViewById(R.id.button_code);

        readDataButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        mApplication.trackScreen(MaInjOptionActivity.class.getName());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button_read_data:
                startNumberActivity(getString(R.string.key_read_data));
                break;
            case R.id.button_code:
                startNumberActivity(getString(R.string.key_code));
                break;
        }
    }

    /**
     * Read data skips injector selection and opens the coding screen directly; code goes to
     * injector selection. An unmatched type starts nothing.
     */
    private void startNumberActivity(String type) {
        Intent intent = null;
        if (type.equalsIgnoreCase(getString(R.string.key_read_data))) {
            intent = new Intent(MaInjOptionActivity.this, MaInjCodingActivity.class);
        } else if (type.equalsIgnoreCase(getString(R.string.key_code))) {
            intent = new Intent(MaInjOptionActivity.this, MaInjNumberActivity.class);
        }
        if (intent != null) {
            // Both targets receive the type and category, which the next screens rely on to build
            // and route records.
            intent.putExtra(getString(R.string.key_type), type);
            intent.putExtra(getString(R.string.key_category), mCategory);
            startActivity(intent);
        }
    }
}
