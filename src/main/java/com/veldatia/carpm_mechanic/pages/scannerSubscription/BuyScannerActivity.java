package com.veldatia.carpm_mechanic.pages.scannerSubscription;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.DescriptionAdapter;
import com.veldatia.carpm_mechanic.adapters.ProductAdapter;
import com.veldatia.carpm_mechanic.apiCalls.products.OnlineProduct;
import com.veldatia.carpm_mechanic.apiCalls.products.ProductResponse;
import com.veldatia.carpm_mechanic.apiCalls.products.ProductService;
import com.veldatia.carpm_mechanic.apiCalls2.ApiService;
import com.veldatia.carpm_mechanic.apiCalls2.order.PostOrder;
import com.veldatia.carpm_mechanic.apiCalls2.order.StoreOrder;
import com.veldatia.carpm_mechanic.apiCalls2.order.StoreOrderResponse;
import com.veldatia.carpm_mechanic.dataContracts.OrderContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen for buying a scanner. It loads the online product list once at start and shows one of
 * three layouts depending on how many products come back: none, one, or several.
 */
public class BuyScannerActivity extends AppCompatActivity implements ErrorDialogsHelper.ErrorDialogInteractionListener2{
    private SessionManager mSessionManager;
    private AnalyticsApplication mApplication;
    private ErrorDialogsHelper mErrorDialogsHelper;
    private RecyclerView mProductRecyclerView;
    private RecyclerView mDescRecyclerView;
    private LinearLayout mBuyScannerLayout;
    private RelativeLayout mProgressLayout;
    private ImageView mImageView;
    private TextView mNameView;
    private TextView mPriceView;
    private Button mButtonBuy;

    private GetProductsTask mGetProductsTask = null;
    private CreateOrderTask mPostTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_scanner);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mApplication = (AnalyticsApplication) getApplication();
        mSessionManager = new SessionManager(getApplicationContext());

        mProgressLayout = findViewById(R.id.progress_bar_layout);
        mProductRecyclerView = findViewById(R.id.product_list);
        mBuyScannerLayout = findViewById(R.id.buy_scanner_layout);
        mImageView = findViewById(R.id.scanner_image);
        mNameView = findViewById(R.id.scanner_name);
        mPriceView = findViewById(R.id.scanner_price);
        mDescRecyclerView = findViewById(R.id.desc_list);
        mButtonBuy = findViewById(R.id.button_buy_now);

        mErrorDialogsHelper = new ErrorDialogsHelper(this);
        mErrorDialogsHelper.setListener2(this);

        fetchProducts();

        checkForNotificationKey(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(BuyScannerActivity.class.getName());
    }

    private void showProgressLayout() {
        mBuyScannerLayout.setClickable(false);
        mBuyScannerLayout.setEnabled(false);
        mProgressLayout.setVisibility(View.VISIBLE);
    }

    private void dismissProgressLayout() {
        mProgressLayout.setVisibility(View.GONE);
        mBuyScannerLayout.setClickable(true);
        mBuyScannerLayout.setEnabled(true);
    }

    @Override
    public void onDialogInteraction2(boolean okButtonClicked) {
        // Retries the order only when OK is pressed and no order request is running. The null
        // check on mPostTask stops a second tap from posting a duplicate order.
        if (okButtonClicked && (mPostTask == null)) {
            // Uses the same fixed order type and amount as the fallback buy button in
            // showProducts. Keep the two in step.
            mPostTask = new CreateOrderTask(getString(R.string.key_scanner), 2750f);
            mPostTask.execute();
        }
    }

    /**
     * Posts a device order to the server and records it in the local database only after the
     * server returns a body. The result is an HTTP-style code that onPostExecute maps to a
     * message.
     */
    private class CreateOrderTask extends AsyncTask<Void, Void, Integer> {
        private final String mOrderType;
        private final float mOrderAmount;
        private final int mDevice;
        private final String mProductId;
        private final String mEmail;
        private final String mToken;

        /**
         * Session values are read here on the UI thread, before the task starts. They are then
         * fixed for the life of this request.
         */
        CreateOrderTask(String orderType, float amount) {
            mOrderType = orderType;
            mOrderAmount = amount;
            mDevice = GlobalStaticKeys.getAppDevice();
            mProductId = mSessionManager.getKeyProductId();
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();
        }

        @Override
        protected void onPreExecute() {
            showProgressLayout();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Timestamps use the device's default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
            // Builds the client timestamp for the local order. The pattern's Z gives a numeric
            // offset such as +0530.
            formatter.setTimeZone(TimeZone.getDefault());

            //Create store order object.
            StoreOrder storeOrder = new StoreOrder();
            storeOrder.setProductSelected(mOrderType);
            storeOrder.setPaymentAmount(mOrderAmount);
            storeOrder.setDevice(mDevice);
            storeOrder.setProductId(mProductId);

            // Create post object.
            PostOrder post = new PostOrder();
            post.setStoreOrder(storeOrder);

            int result;
            ApiService service = RetrofitService.createService(ApiService.class, mEmail, mToken);
            Call<StoreOrderResponse> call = service.postDeviceOrder(post);

            Response<StoreOrderResponse> response = null;
            try {
                response = call.execute();
                // Here HTTP_OK means only that a response arrived. The checks below replace it
                // when the status or the body is not usable.
                result = HttpURLConnection.HTTP_OK; //success
            } catch (IOException e) {
                // A network failure (IOException) is reported as HTTP_NOT_FOUND. onPostExecute
                // shows it as a connection error, not as a missing resource.
                result = HttpURLConnection.HTTP_NOT_FOUND;
            }

            // The response is null only after an IOException, so in that case the network-failure
            // code stands.
            if (response != null) {
                if (response.isSuccessful()) {
                    StoreOrderResponse storeOrderResponse = response.body();
                    if (storeOrderResponse != null) {
                        //Order request posted successfully. Create local order.
                        OrderContract orderContract = new OrderContract();
                        orderContract.setClientCreatedAt(formatter.format(new Date()));
                        orderContract.setBackendId(storeOrderResponse.getId());
                        orderContract.setType(mOrderType);
                        orderContract.setAmount(mOrderAmount);
                        orderContract.setDevice(mDevice);
                        orderContract.setProductId(mProductId);

                        // The local order is written only when the server accepted the order and
                        // returned a body, so the backend id is always present here.
                        DataProvider.getInstance(BuyScannerActivity.this).createOrder(orderContract);
                    } else
                        result = HttpURLConnection.HTTP_BAD_REQUEST;
                } else {
                    // Only status 500 is kept as a server error. Every other non-success status
                    // shows the sync-error dialog.
                    if (response.code() == 500)
                        result = HttpURLConnection.HTTP_INTERNAL_ERROR;
                    else
                        result = HttpURLConnection.HTTP_BAD_REQUEST;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Integer result) {
            // The event is tracked before the isDestroyed check, so every result is logged even
            // when the screen has gone.
            mApplication.trackEvent("buy_scanner_activity",
                    "create_order", String.valueOf(result));
            // When the activity is destroyed, its views and dialogs must not be touched. In that
            // case mPostTask is also left set.
            if (isDestroyed()) {
                return;
            }

            dismissProgressLayout();
            // Clearing the field lets onDialogInteraction2 or the buy button start a new order.
            mPostTask = null;

            switch (result) {
                case HttpURLConnection.HTTP_OK:
                    // A duration of 10000 is not one of Toast's LENGTH constants.
                    Toast.makeText(BuyScannerActivity.this, getString(R.string.text_request_received), 10000).show();
                    break;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_internal_server));
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_syncing_data));
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    mErrorDialogsHelper.showErrorDialog(getString(R.string.error_network_connection_failure));
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            dismissProgressLayout();
            mPostTask = null;
        }
    }

    /**
     * Starts loading products only if no load is already running.
     */
    private void fetchProducts() {
        if (mGetProductsTask == null) {
            mGetProductsTask = new GetProductsTask();
            mGetProductsTask.execute((Void) null);
        }
    }

    /**
     * Loads the online product list. mProducts stays empty on any failure, so showProducts then
     * falls back to the built-in single scanner offer.
     */
    private class GetProductsTask extends AsyncTask<Void, Void, Integer> {
        private final String mEmail;
        private final String mToken;
        private List<OnlineProduct> mProducts;

        GetProductsTask() {
            mEmail = mSessionManager.getKeyEmail();
            mToken = mSessionManager.getKeyAuthToken();

            mProducts = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            showProgressLayout();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int result;
            ProductService productService = RetrofitService.createService(ProductService.class, mEmail, mToken);
            Call<ProductResponse> call = productService.getOnlineProducts();

            Response<ProductResponse> response = null;
            try {
                response = call.execute();
                result = HttpURLConnection.HTTP_OK; //success
            } catch (IOException e) {
                result = HttpURLConnection.HTTP_NOT_FOUND;
            }

            if (response != null) {
                if (response.isSuccessful()) {
                    ProductResponse productResponse = response.body();
                    if (productResponse != null) {
                        List<OnlineProduct> onlineProducts = productResponse.getOnlineProducts();
                        // A null or empty product list counts as a failure, and mProducts keeps
                        // its empty list.
                        if (onlineProducts == null || onlineProducts.isEmpty()) {
                            result = HttpURLConnection.HTTP_BAD_REQUEST;
                        } else
                            //Server returned OK response and products are available.
                            mProducts = onlineProducts;
                    } else
                        result = HttpURLConnection.HTTP_BAD_REQUEST;
                } else {
                    int code = response.code();
                    // Statuses 500 and 400 are passed through. Every other error status is treated
                    // like a network failure. The result is only used for analytics.
                    if (code == 500 || code == 400)
                        result = code;
                    else
                        result = HttpURLConnection.HTTP_NOT_FOUND;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Integer result) {
            mApplication.trackEvent("buy_scanner_activity",
                    "get_products", String.valueOf(result));
            if (isDestroyed()) {
                return;
            }

            dismissProgressLayout();
            mGetProductsTask = null;
            // Called for every result, including failures. The empty list from the constructor
            // gives the fallback layout.
            showProducts(mProducts);
        }

        @Override
        protected void onCancelled() {
            dismissProgressLayout();
            mGetProductsTask = null;
        }
    }

    private void hideProductList() {
        mProductRecyclerView.setVisibility(View.GONE);
        mBuyScannerLayout.setVisibility(View.VISIBLE);
    }

    private void showProductList() {
        mBuyScannerLayout.setVisibility(View.GONE);
        mProductRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Empty list: a fixed scanner offer that posts an order directly. One product: shows its
     * details and the button opens its URL. More than one: a list that the user picks from.
     */
    private void showProducts(final List<OnlineProduct> products) {
        if (products.isEmpty()) {
            hideProductList();
            mNameView.setText(getString(R.string.text_carpm_scanner));
            // The displayed price string and the 2750 amount used for the order are separate
            // values. Changing one does not change the other.
            mPriceView.setText(getString(R.string.text_2500));
            mButtonBuy.setOnClickListener(view -> {
                mApplication.trackEvent("buy_scanner_activity",
                        "buy_now", "clicked");
                // mPostTask is not checked for null here, so repeated taps may post more than one
                // order while one is in progress.
                mPostTask = new CreateOrderTask(getString(R.string.key_scanner), 2750f);
                mPostTask.execute();
            });
            setDescriptions(null);
        } else if (products.size() == 1) {
            hideProductList();
            final OnlineProduct onlineProduct = products.get(0);
            String mainText = null;
            String subText = "";

            if (onlineProduct.getTitle() != null)
                mainText = onlineProduct.getTitle();
            if (onlineProduct.getCost() != null) {
                String priceText;
                if (onlineProduct.getCurrency() != null)
                    priceText = String.format(Locale.getDefault(), "%s%s%s", onlineProduct.getCurrency(), " ", onlineProduct.getCost());
                else
                    priceText =  String.valueOf(onlineProduct.getCost());

                subText = priceText;
            }
            if (mainText != null)
                mNameView.setText(mainText);
            mPriceView.setText(subText);

            // A product without an avatar keeps the default image.
            String url = onlineProduct.getAvatar() != null ? onlineProduct.getAvatar().getUrl() : null;
            if (url != null && !url.isEmpty())
                Picasso.get().load(url).fit().centerInside().error(R.drawable.image_scanner_2).into(mImageView);


            mButtonBuy.setOnClickListener(view -> {
                mApplication.trackEvent("buy_scanner_activity",
                        "buy_now", "redirected");
               openUrl(onlineProduct.getUrl());
            });

            // A null description falls back to the four built-in feature lines.
            setDescriptions(onlineProduct.getDescription());
        } else {
            showProductList();

            ProductAdapter adapter = new ProductAdapter(BuyScannerActivity.this, products);
            mProductRecyclerView.setAdapter(adapter);
        }
    }

    private void setDescriptions(String productDesc) {
        List<String> descriptions = getDescList(productDesc);
        DescriptionAdapter adapter = new DescriptionAdapter(descriptions);
        mDescRecyclerView.setAdapter(adapter);
    }

    private void openUrl(String url) {
        if (url != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(BuyScannerActivity.this, R.string.text_no_browser, Toast.LENGTH_LONG).show();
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
            // Each ';'-separated piece becomes one line. split drops trailing empty pieces, so
            // "a;b;" gives ["a", "b"]. A leading ';' gives an empty first line.
            String[] s = productDesc.split(";");
            for (String value: s) {
                // The split has already removed every ';', so this replacement has no effect.
                String content = value.replaceAll(";", "");
                descList.add(content);
            }
        }
        return descList;
    }

    /**
     * Called from the list screen. OnlineProduct is passed as an extra; ProductDetailsActivity
     * reads it with getSerializableExtra.
     */
    public void onProductSelected(final OnlineProduct onlineProduct) {
        Intent intent = new Intent(BuyScannerActivity.this, ProductDetailsActivity.class);
        intent.putExtra(getString(R.string.key_product), onlineProduct);
        startActivity(intent);
    }

    /**
     * If the screen was opened from a notification, logs "<notification_key>_opened" for
     * analytics.
     */
    public void checkForNotificationKey(Intent intent) {
        if (intent == null)
            return;

        // Extract the data.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String actionName = extras.getString("notification_key");
            if (actionName != null)
                mApplication.trackEvent(actionName + "_opened");
        }
    }
}
