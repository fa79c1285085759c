package com.veldatia.carpm_mechanic.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the web API services.
 *
 * The base address is a setting: the Java system property {@value #KEY_BASE_URL} (or, when it is
 * not set, the environment variable {@value #ENV_BASE_URL}), falling back to the server stand-in
 * on this machine. createService2 and createService3 use the fallback addresses
 * {@value #KEY_BASE_URL}2 and {@value #KEY_BASE_URL}3, which default to the first one.
 *
 * Services made with createService send the account's e-mail and token as the
 * {@value #HEADER_EMAIL} and {@value #HEADER_TOKEN} headers; createSimpleService sends neither.
 */
public class RetrofitService {

    public static final String KEY_BASE_URL = "app.api.baseUrl";
    public static final String ENV_BASE_URL = "APP_API_BASE_URL";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8765/";

    public static final String HEADER_EMAIL = "X-User-Email";
    public static final String HEADER_TOKEN = "X-User-Token";

    /**
     * Used separately for connect, read and write, so one call can take up to 30 s in each phase.
     */
    private static final long TIMEOUT_SECONDS = 30;

    public static <S> S createService(Class<S> serviceClass, String email, String authToken) {
        return build(serviceClass, getBaseUrl(""), email, authToken);
    }

    public static <S> S createService2(Class<S> serviceClass, String email, String authToken) {
        return build(serviceClass, getBaseUrl("2"), email, authToken);
    }

    public static <S> S createService3(Class<S> serviceClass, String email, String authToken) {
        return build(serviceClass, getBaseUrl("3"), email, authToken);
    }

    public static <S> S createSimpleService(Class<S> serviceClass) {
        return build(serviceClass, getBaseUrl(""), null, null);
    }

    /**
     * The address for the given suffix ("", "2" or "3"); an unset fallback uses the main address.
     * Always ends with '/', as Retrofit needs.
     */
    static String getBaseUrl(String suffix) {
        // The system property wins over the environment variable; for suffix "2" these are
        // "app.api.baseUrl2" and "APP_API_BASE_URL2".
        String url = System.getProperty(KEY_BASE_URL + suffix);
        if (url == null || url.isEmpty()) {
            url = System.getenv(ENV_BASE_URL + suffix);
        }
        // A blank fallback recurses with "" once, and "" never recurses again, so this ends.
        if ((url == null || url.isEmpty()) && !suffix.isEmpty()) {
            return getBaseUrl("");
        }
        if (url == null || url.isEmpty()) {
            url = DEFAULT_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    private static <S> S build(Class<S> serviceClass, String baseUrl, final String email, final String authToken) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);

        // With both null no interceptor is added; with one null only that header is left out.
        if (email != null || authToken != null) {
            client.addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                if (email != null) {
                    request.header(HEADER_EMAIL, email);
                }
                if (authToken != null) {
                    // header() replaces any header of the same name already on the request.
                    request.header(HEADER_TOKEN, authToken);
                }
                return chain.proceed(request.build());
            });
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(serviceClass);
    }
}
