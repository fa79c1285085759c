package com.veldatia.carpm_mechanic.pages.scannerSubscription;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.DescriptionAdapter;
import com.veldatia.carpm_mechanic.apiCalls.products.OnlineProduct;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows one product passed in by BuyScannerActivity under key_product. The buy button opens the
 * product's URL in a browser.
 */
public class ProductDetailsActivity extends AppCompatActivity {
    private AnalyticsApplication mApplication;
    private OnlineProduct mOnlineProduct;

    private RecyclerView mDescRecyclerView;
    private ImageView mImageView;
    private TextView mNameView;
    private TextView mPriceView;
    private Button mButtonBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();

        // Assumes the extra is present. A null product makes setProduct throw.
        mOnlineProduct = (OnlineProduct) getIntent().getSerializableExtra(getString(R.string.key_product));

        mImageView = findViewById(R.id.scanner_image);
        mNameView = findViewById(R.id.scanner_name);
        mPriceView = findViewById(R.id.scanner_price);
        mDescRecyclerView = findViewById(R.id.desc_list);
        mButtonBuy = findViewById(R.id.button_buy_now);

        setProduct();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(ProductDetailsActivity.class.getName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            mApplication.trackEvent("product_details_activity",
                    "clicked", "home_button");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        mApplication.trackEvent("product_details_activity",
                "clicked", "back_button");
        finish();
    }

    private void setProduct() {
        String mainText = null;
        String subText = "";

        if (mOnlineProduct.getTitle() != null)
            mainText = mOnlineProduct.getTitle();
        if (mOnlineProduct.getCost() != null) {
            String priceText;
            if (mOnlineProduct.getCurrency() != null)
                priceText = String.format(Locale.getDefault(), "%s%s%s", mOnlineProduct.getCurrency(), " ", mOnlineProduct.getCost());
            else
                priceText =  String.valueOf(mOnlineProduct.getCost());

            subText = priceText;
        }
        if (mainText != null)
            mNameView.setText(mainText);
        mPriceView.setText(subText);

        // A product without an avatar keeps the default image. If the image fails to load,
        // Picasso shows the default scanner drawable instead.
        String url = mOnlineProduct.getAvatar() != null ? mOnlineProduct.getAvatar().getUrl() : null;
        if (url != null && !url.isEmpty())
            Picasso.get().load(url).fit().centerInside().error(R.drawable.image_scanner_2).into(mImageView);

        // The button keeps its layout text unless the product supplies its own.
        if (mOnlineProduct.getButtonText() != null)
            mButtonBuy.setText(mOnlineProduct.getButtonText());
        mButtonBuy.setOnClickListener(view -> {
            openUrl(mOnlineProduct.getUrl());
        });

        setDescriptions(mOnlineProduct.getDescription());
    }

    private void setDescriptions(String productDesc) {
        List<String> descriptions = getDescList(productDesc);
        DescriptionAdapter adapter = new DescriptionAdapter(descriptions);
        mDescRecyclerView.setAdapter(adapter);
    }

    private void openUrl(String url) {
        // Logged before the null check, so a missing URL is also recorded.
        mApplication.trackEvent("product_details_activity",
                "open_url", url);
        if (url != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(ProductDetailsActivity.this, R.string.text_no_browser, Toast.LENGTH_LONG).show();
            }
        }
    }

    private List<String> getDescList(String productDesc) {
        List<String> descList = new ArrayList<>();
        if (productDesc == null) {
            descList.add(getString(R.string.text_works_all_brands));
            descList.add(getString(R.string.text_bt_based));
            descList.add(getString(R.string.text_works_all_phones));
            descList.add(getString(R.string.text_warranty));
        } else {
            // Splits on ';' into one line per piece. Trailing empty pieces are dropped, and the
            // replaceAll below has no effect after the split.
            String[] s = productDesc.split(";");
            for (String value: s) {
                String content = value.replaceAll(";", "");
                descList.add(content);
            }
        }
        return descList;
    }
}
