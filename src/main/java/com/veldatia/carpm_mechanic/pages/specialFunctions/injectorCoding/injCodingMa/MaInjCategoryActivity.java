package com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMa;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;

/**
 * Lets the user pick the 7 or 20 digit category and passes it as the category extra to the option
 * screen.
 */
public class MaInjCategoryActivity extends AppCompatActivity {


    private AnalyticsApplication mApplication;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ma_inj_category);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        View button7Digit = findViewById(R.id.button_7_digit);
        View button20Digit = findViewById(R.id.button_20_digit);

        // getString runs at click time, so the value follows the current locale resources.
        button7Digit.setOnClickListener(v -> startOptionActivity(getString(R.string.key_7_digit)));

        button20Digit.setOnClickListener(v -> startOptionActivity(getString(R.string.key_20_digit)));

    }


    @Override
    protected void onResume() {

        mApplication.trackScreen(MaInjCategoryActivity.class.getName());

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


    private void startOptionActivity(String category) {

        Intent intent = new Intent(this, MaInjOptionActivity.class);

        // MaInjOptionActivity reads this value under key_category; renaming the resource changes
        // both ends at once.
        intent.putExtra(getString(R.string.key_category), category);

        startActivity(intent);

    }

}
