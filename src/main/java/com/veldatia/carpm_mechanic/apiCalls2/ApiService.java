package com.veldatia.carpm_mechanic.apiCalls2;

import com.veldatia.carpm_mechanic.apiCalls.history.HistoryResponse;
import com.veldatia.carpm_mechanic.apiCalls.misc.activation.ActivationResponse;
import com.veldatia.carpm_mechanic.apiCalls.misc.notifyResponse.PostNotifyResponse;
import com.veldatia.carpm_mechanic.apiCalls.readings.alphaReadings.PostAlphaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.betaReadings.PostBetaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.iotaReadings.PostIotaReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.primaryReadings.PostPrimaryReadings;
import com.veldatia.carpm_mechanic.apiCalls.readings.sigmaReadings.PostSigmaReadings;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.clearCodes.ClearResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.clearCodes.PostClearDetails;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.CommandResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.LastUpdatedResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.commands.MappingResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.faults.AdvanceFaultResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.faults.FaultResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.faults.PostFaultCode;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.scan.PostScan;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.scan.ScanResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.FaultDetailsResponse;
import com.veldatia.carpm_mechanic.apiCalls.scanClear.searchFaults.SearchFaultResponse;
import com.veldatia.carpm_mechanic.apiCalls2.account.AccountDetails;
import com.veldatia.carpm_mechanic.apiCalls2.account.UpdateAccountResponse;
import com.veldatia.carpm_mechanic.apiCalls2.errors.PostErrorData;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.CarCompany;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.CarModelResponse;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.PostUcm;
import com.veldatia.carpm_mechanic.apiCalls2.garageDetails.PostUcmResponse;
import com.veldatia.carpm_mechanic.apiCalls2.liveScan.LiveDataCommandsResponse;
import com.veldatia.carpm_mechanic.apiCalls2.liveScan.LiveDataMappingResponse;
import com.veldatia.carpm_mechanic.apiCalls2.misc.BannerResponse;
import com.veldatia.carpm_mechanic.apiCalls2.order.GetOrderResponse;
import com.veldatia.carpm_mechanic.apiCalls2.order.PostOrder;
import com.veldatia.carpm_mechanic.apiCalls2.order.StoreOrderResponse;
import com.veldatia.carpm_mechanic.apiCalls2.specialFunctions.PostSpecialFunction;
import com.veldatia.carpm_mechanic.apiCalls2.specialFunctions.SpecialFunctionResponse;
import com.veldatia.carpm_mechanic.apiCalls2.subscriptionDiscounts.SubscriptionResponse;
import com.veldatia.carpm_mechanic.apiCalls2.updateEmail.UpdateEmail;
import com.veldatia.carpm_mechanic.apiCalls2.updateEmail.UpdateEmailResponse;
import com.veldatia.carpm_mechanic.apiCalls2.validityCheck.ValidationResponse;
import com.veldatia.carpm_mechanic.fcm.PostFcm;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The web API the screens and workers use, with the signed-in account's headers (see
 * RetrofitService). Paths are relative to the configured base address.
 */
public interface ApiService {

    // Account

    @GET("api/validation/")
    Single<ValidationResponse> checkValidation();

    /**
     * Retrofit percent-encodes the code before putting it into the path. Single and Completable
     * returns need an RxJava 2 call adapter on the Retrofit instance. A non-2xx status ends them
     * with an HttpException.
     */
    @GET("api/activation_codes/{code}/")
    Single<ActivationResponse> getActivation(@Path("code") String code);

    /**
     * customerId is a boxed Integer. Retrofit rejects a null path value with
     * IllegalArgumentException, so it must be set before calling; the same applies to the email
     * update below.
     */
    @PATCH("api/customers/{id}/")
    Single<UpdateAccountResponse> updateAccountDetails(@Path("id") Integer customerId, @Body AccountDetails accountDetails);

    @PATCH("api/customers/{id}/email/")
    Single<UpdateEmailResponse> updateEmail(@Path("id") Integer customerId, @Body UpdateEmail updateEmail);

    /**
     * Sent as a form body, not JSON. Retrofit leaves a null name or address out of the form.
     */
    @FormUrlEncoded
    @PATCH("api/devices/{id}/scanner/")
    Completable updateScanner(@Path("id") int devicePatchId, @Field("scanner_name") String deviceName,
                              @Field("scanner_address") String deviceAddress);

    /**
     * Completable only signals completion, and any response body is dropped.
     */
    @POST("api/fcm_tokens/")
    Completable postFcmToken(@Body PostFcm postFcm);

    // Vehicles

    @GET("api/car_companies/")
    Single<List<CarCompany>> getCarCompanies();

    /**
     * Paths have no leading '/', so they resolve under the base address's own path. A leading '/'
     * would discard that path.
     */
    @GET("api/car_models/")
    Single<CarModelResponse> getCarModels();

    @POST("api/user_car_models/")
    Single<PostUcmResponse> postCarDetails(@Body PostUcm postUcm);

    /**
     * Same path as the POST above: GET lists the entries, POST adds one.
     */
    @GET("api/user_car_models/")
    Single<HistoryResponse> getUserHistory();

    // Commands

    @GET("api/command_groups/")
    Single<MappingResponse> getMapping();

    @GET("api/command_groups/{id}/last_updated/")
    Single<LastUpdatedResponse> getLastUpdated(@Path("id") int groupId);

    /**
     * Same endpoint as the overload above. car_variant_id is an int and always sent, so use the
     * one-argument form when there is no variant.
     */
    @GET("api/command_groups/{id}/last_updated/")
    Single<LastUpdatedResponse> getLastUpdated(@Path("id") int groupId, @Query("car_variant_id") int carVariantId);

    @GET("api/user_car_models/{id}/commands/")
    Single<CommandResponse> getCommands(@Path("id") int userCarModelId);

    @GET("api/live_data/commands/")
    Single<LiveDataCommandsResponse> getLiveDataCommands();

    @GET("api/live_data/mappings/")
    Single<LiveDataMappingResponse> getLiveDataMapping();

    // Faults

    @GET("api/dtcs/search/")
    Single<List<SearchFaultResponse>> getSearchFaultDetails(@Query("code") String code);

    /**
     * The given url replaces the relative path. An absolute URL bypasses the base address
     * entirely.
     */
    @GET
    Single<FaultDetailsResponse> getFaultDetails(@Url String url);

    /**
     * Each code becomes a repeated parameter, e.g. ["P0300","P0171"] gives
     * codes=P0300&codes=P0171. An empty list sends no codes parameter, and a null module is left
     * off.
     */
    @GET("api/dtcs/show/")
    Single<FaultResponse> getFaults(@Query("codes") List<String> codes, @Query("user_car_model_id") int userCarModelId,
                                    @Query("module") String module);

    /**
     * A null functionType leaves the function_type parameter off.
     */
    @GET("api/mechanic_car_scans/{id}/faults/")
    Single<AdvanceFaultResponse> getAdvanceFaults(@Path("id") int scanPatchId, @Query("function_type") String functionType);

    // Scans, clears, readings

    @POST("api/mechanic_car_scans/")
    Single<ScanResponse> postScanDetails(@Body PostScan postScan);

    /**
     * Posts without a body. Only success or an HttpException comes back.
     */
    @POST("api/mechanic_car_scans/{id}/export_live_data/")
    Completable exportLiveData(@Path("id") int scanPatchId);

    @POST("api/faults/")
    Completable postFaultCodes(@Body PostFaultCode postFaultCode);

    @POST("api/mechanic_car_clears/")
    Single<ClearResponse> postClearDetails(@Body PostClearDetails postClearDetails);

    @POST("api/alpha_readings/")
    Completable postAlphaReadings(@Body PostAlphaReadings postAlphaReadings);

    @POST("api/beta_readings/")
    Completable postBetaReadings(@Body PostBetaReadings postBetaReadings);

    @POST("api/epsilon_readings/")
    Completable postEpsilonReadings(@Body PostEpsilonReadings postEpsilonReadings);

    @POST("api/iota_readings/")
    Completable postIotaReadings(@Body PostIotaReadings postIotaReadings);

    @POST("api/primary_readings/")
    Completable postPrimaryReadings(@Body PostPrimaryReadings postPrimaryReadings);

    @POST("api/sigma_readings/")
    Completable postSigmaReadings(@Body PostSigmaReadings postSigmaReadings);

    @POST("api/zeta_readings/")
    Completable postZetaReadings(@Body PostZetaReadings postZetaReadings);

    /**
     * A plain Call, unlike its neighbours. The caller must execute or enqueue it, and HTTP
     * failures are not thrown.
     */
    @POST("api/special_functions/")
    Call<SpecialFunctionResponse> postSpecialFunction(@Body PostSpecialFunction postSpecialFunction);

    // Orders and offers

    @POST("api/orders/device/")
    Call<StoreOrderResponse> postDeviceOrder(@Body PostOrder postOrder);

    /**
     * Uses the same PostOrder body as the device order and the PATCH below, which sends a whole
     * PostOrder as its patch.
     */
    @POST("api/orders/")
    Single<StoreOrderResponse> postOrder(@Body PostOrder postOrder);

    @GET("api/orders/{id}/")
    Single<GetOrderResponse> getPaymentStatus(@Path("id") int orderBackendId);

    @PATCH("api/orders/{id}/")
    Completable updatePaymentStatus(@Path("id") int orderBackendId, @Body PostOrder postOrder);

    @GET("api/subscription_discounts/")
    Single<List<SubscriptionResponse>> getSubscriptionData();

    /**
     * A null productId leaves the product_id parameter off.
     */
    @GET("api/ad_banners/")
    Single<BannerResponse> getCarouselBanners(@Query("product_id") String productId);

    // Misc

    @POST("api/notify_responses/")
    Completable postNotificationResponse(@Body PostNotifyResponse postNotifyResponse);

    @POST("api/error_reports/")
    Completable postErrors(@Body PostErrorData postErrorData);
}
