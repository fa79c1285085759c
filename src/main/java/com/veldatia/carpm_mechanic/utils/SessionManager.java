package com.veldatia.carpm_mechanic.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    /**
     * private SharedPreference Instances.
     * Refer respected PREF_NAME for different purposes.
     */
    private final SharedPreferences loginPrefs;

    private final SharedPreferences devicePrefs;
    private final SharedPreferences versionPrefs;

    private final SharedPreferences carPrefs;
    private final SharedPreferences fcmTokenPrefs;
    /**
     * To manage Sale displays
     */
    private final SharedPreferences salePrefs;
    /**
     * Unlike the other files, this field is not final, although only the constructor assigns it.
     */
    private SharedPreferences feedbackPrefs;

    /**
     * private SharedPreference name Use
     * Refer respected defined PREF_NAME.
     */

    private static final String LOGIN_PREF_NAME = "SessionPref";
    private static final String FCM_PREF_NAME = "FcmSessionPref";
    private static final String DEVICE_PREF_NAME = "DevicePref";
    private static final String VERSION_PREF_NAME = "VersionPref";
    private static final String CAR_PREF_NAME = "carPref";
    private static final String FEEDBACK_PREF_NAME = "feedbackPref";
    private static final String SALE_PREF_NAME = "salePref";


    /**
     * Variable Keys using Login SharedPreference.
     */

    private static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_NAME = "name";
    private static final String KEY_AUTH_TOKEN = "authentication_token";
    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_ACCOUNT_TYPE = "account_type";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_COUNTRY_PATCH_ID = "country_patch_id";
    private static final String KEY_START_DATE = "start_date";
    private static final String KEY_EXPIRY_DATE = "expiry_date";
    private static final String KEY_SPARE_PARTS_URL = "spare_parts_url";
    private static final String KEY_CHECK_VALIDATION = "validation_check";
    private static final String KEY_CHECK_COUNTRY_ID = "country_id_check";
    private static final String KEY_SUBSCRIBED = "subscribed";
    private static final String KEY_ACTIVATION = "activation";
    private static final String KEY_SI_SYSTEM = "si_system";
    private static final String KEY_SKU = "sku";
    private static final String KEY_PLAN_TYPE = "plan_type";
    private static final String KEY_CUSTOMER_ID = "customer_id";
    private static final String KEY_PERMISSION_ASKED = "permissions_asked";
    private static final String KEY_DEMO_USAGE = "demo_usage";
    private static final String KEY_OFFER_EXPIRED = "offer_expired";
    private static final String KEY_SIGNUP_TIME = "signup_time";
    private static final String KEY_OFFER_EXPIRY_TIME = "offer_expiry_time";
    private static final String KEY_SCANNER_AVAILABLE = "no_scanner_available";
    private static final String KEY_SELL_CONSENT = "sell_car_consent";
    private static final String KEY_EMAIL_UPDATE_STATUS = "email_update_status";
    private static final String KEY_EMAIL_UPDATE_CLOSE = "email_update_close";
    private static final String KEY_TAP_TARGET_VIEW_STATUS = "tap_target_view_status";
    private static final String KEY_VIEW_REPORT_TAP_TARGET_VIEW = "view_report_tap_target";
    private static final String KEY_REPORT_DETAIL_TAP_TARGET_VIEW = "report_detail_tap_target";

    /**
     * Variable Keys using Fcm SharedPreference.
     */
    private static final String KEY_FCM_TOKEN = "fcm_token";

    /**
     * Variable Keys using Device SharedPreference.
     */
    private static final String KEY_DEVICE_NAME = "device_name";
    private static final String KEY_DEVICE_ADDRESS = "device_address";
    private static final String KEY_DEVICE_PATCH_ID = "device_patch_id";

    /**
     * Variable Keys using Version SharedPreference.
     */
    private static final String KEY_POST_VERSION = "post_app_version";

    /**
     * Variable Keys using Car SharedPreference.
     */
    private static final String KEY_USER_CAR_MODEL_ID = "user_car_model_id";
    private static final String KEY_CAR_MAKE_NAME = "car_make_name";
    private static final String KEY_REDIRECTION = "redirection";
    private static final String KEY_SCAN_COUNT = "scan_count";

    /**
     * Variable Keys using Feedback SharedPreferences
     */
    private static final String KEY_RATING_DONE = "rating_done";
    private static final String KEY_FEEDBACK_DONE = "feedback_done";
    private static final String KEY_FEEDBACK_NEXT_DATE = "feedback_next_date";

    /**
     * Variable Keys using Sale SharedPreferences
     */
    private static final String KEY_SCANNER_SALE_START_DAY = "scanner_sale_start_day";
    private static final String KEY_SCANNER_SALE_START_MONTH = "scanner_sale_start_month";
    private static final String KEY_SCANNER_SALE_START_YEAR = "scanner_sale_start_year";
    private static final String KEY_SCANNER_SALE_END_DAY = "scanner_sale_end_day";
    private static final String KEY_SCANNER_SALE_END_MONTH = "scanner_sale_end_month";
    private static final String KEY_SCANNER_SALE_END_YEAR = "scanner_sale_end_year";
    private static final String KEY_SCANNER_SALE_TITLE = "scanner_sale_title";
    private static final String KEY_SCANNER_SALE_TEXT = "scanner_sale_text";
    private static final String KEY_SCANNER_SALE_SUBTEXT = "scanner_sale_subtext";

    private static final String KEY_SUBSCRIPTION_SALE_START_DAY = "subscription_sale_start_day";
    private static final String KEY_SUBSCRIPTION_SALE_START_MONTH = "subscription_sale_start_month";
    private static final String KEY_SUBSCRIPTION_SALE_START_YEAR = "subscription_sale_start_year";
    private static final String KEY_SUBSCRIPTION_SALE_END_DAY = "subscription_sale_end_day";
    private static final String KEY_SUBSCRIPTION_SALE_END_MONTH = "subscription_sale_end_month";
    private static final String KEY_SUBSCRIPTION_SALE_END_YEAR = "subscription_sale_end_year";
    private static final String KEY_SUBSCRIPTION_SALE_TITLE = "subscription_sale_title";
    private static final String KEY_SUBSCRIPTION_SALE_TEXT = "subscription_sale_text";
    private static final String KEY_SUBSCRIPTION_SALE_SUBTEXT = "subscription_sale_subtext";

    /**
     * SharedPref Constructor. Context & Private Mode is initialised here.
     * Constructor, Refer before using any SharedPref instances;
     * @param context context used to open the preferences
     */

    public SessionManager(Context context){
        // Mode 0 is Context.MODE_PRIVATE, so each of these files is readable only by this app.
        // Every getter and setter below works on one of these seven instances, so a key is found
        // only in the file it was written to.
        loginPrefs = context.getSharedPreferences(LOGIN_PREF_NAME, 0);
        fcmTokenPrefs = context.getSharedPreferences(FCM_PREF_NAME, 0);
        devicePrefs = context.getSharedPreferences(DEVICE_PREF_NAME, 0);
        versionPrefs = context.getSharedPreferences(VERSION_PREF_NAME, 0);
        carPrefs = context.getSharedPreferences(CAR_PREF_NAME, 0);
        // Opening all files here means each getter reads from the in-memory copy that
        // SharedPreferences keeps. The first access on a file may block while it loads.
        feedbackPrefs  = context.getSharedPreferences(FEEDBACK_PREF_NAME, 0);
        salePrefs = context.getSharedPreferences(SALE_PREF_NAME, 0);
    }

    /**
     * Create login session.
     * @param name User's name
     * @param email User's email-Id
     * @param phone User's phone
     */
    public void createLoginSession(String name, String email, String phone, String authToken,
                                   String productId) {
        // All six values go in one editor and one commit, so readers never see isLoggedIn true
        // without the token written alongside it. Keys not set here, such as sku, country or plan
        // type, keep whatever an earlier session left unless wipeUser ran first.
        SharedPreferences.Editor editor = loginPrefs.edit();
        // Storing login value as TRUE
        editor.putBoolean(KEY_IS_LOGGED_IN, true);

        // A null name removes the key, so getKeyName then returns null.
        editor.putString(KEY_NAME, name);

        // Storing email in pref
        editor.putString(KEY_EMAIL, email);

        // Storing phone in pref
        editor.putString(KEY_PHONE, phone);


        // Storing authToken in pref
        editor.putString(KEY_AUTH_TOKEN, authToken);

        editor.putString(KEY_PRODUCT_ID, productId);


        // commit changes
        editor.commit();
    }

    public boolean getKeyIsLoggedIn() {
        // Reads false when no session has been created and after wipeUser, because clear() removes
        // the flag.
        return loginPrefs.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    public void setKeyName(String name) {
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putString(KEY_NAME, name);
        editor.commit();
    }

    public String getKeyName(){
        // Returns null before any login and after wipeUser. The other string getters on loginPrefs
        // behave the same way.
        return loginPrefs.getString(KEY_NAME, null);
    }

    public String getKeyEmail(){
        return loginPrefs.getString(KEY_EMAIL, null);
    }

    public String getKeyPhone(){
        return loginPrefs.getString(KEY_PHONE, null);
    }

    public String getKeyAuthToken(){
        return loginPrefs.getString(KEY_AUTH_TOKEN, null);
    }

    public String getKeyProductId() {
        return loginPrefs.getString(KEY_PRODUCT_ID, null);
    }

    public void setKeyPhone(String phone) {
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putString(KEY_PHONE, phone);
        editor.commit();
    }

    public void setKeyAppVersion(int ver){
        SharedPreferences.Editor editor = loginPrefs.edit();
        // Kept in the login file, so wipeUser resets it to 0. getKeyPostVersion lives in its own
        // file and is not affected by the wipe.
        editor.putInt(KEY_APP_VERSION, ver);
        editor.commit();
    }

    public int getKeyAppVersion(){
        return loginPrefs.getInt(KEY_APP_VERSION, 0);
    }

    public void setKeySubscribed(int subStatus){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putInt(KEY_SUBSCRIBED, subStatus);
        editor.commit();
    }

    public int getKeySubscribed(){
        return loginPrefs.getInt(KEY_SUBSCRIBED, 0);
    }

    public void setKeySku(String sku){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putString(KEY_SKU, sku);
        editor.commit();
    }

    public String getKeySku(){
        return loginPrefs.getString(KEY_SKU, null);
    }

    public void setKeyAccountType(String pType){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putString(KEY_ACCOUNT_TYPE, pType);
        editor.commit();
    }

    public String getKeyAccountType(){
        return loginPrefs.getString(KEY_ACCOUNT_TYPE, null);
    }

    public void setKeyCountry(int country){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putInt(KEY_COUNTRY, country);
        editor.commit();
    }

    public int getKeyCountry(){
        // When no country has been stored, this returns 222, not 0.
        return loginPrefs.getInt(KEY_COUNTRY, 222);
    }

    public void setKeyPlanType(String planType){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putString(KEY_PLAN_TYPE, planType);
        editor.commit();
    }

    public String getKeyPlanType(){
        return loginPrefs.getString(KEY_PLAN_TYPE, null);
    }

    public void setKeyActivation(boolean planType){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putBoolean(KEY_ACTIVATION, planType);
        editor.commit();
    }

    public boolean getKeyActivation(){
        return loginPrefs.getBoolean(KEY_ACTIVATION, false);
    }

    public void setKeySiSystem(boolean siSystem){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putBoolean(KEY_SI_SYSTEM, siSystem);
        editor.commit();
    }

    public boolean getKeySiSystem(){
        // This flag, like the tap-target and scanner-available flags, reads true until something
        // stores false. After wipeUser it reads true again.
        return loginPrefs.getBoolean(KEY_SI_SYSTEM, true);
    }

    public void setKeyCountryPatchId(Integer type){
        SharedPreferences.Editor editor = loginPrefs.edit();
        // The Integer is unboxed for putInt, so a null argument throws NullPointerException
        // instead of clearing the key.
        editor.putInt(KEY_COUNTRY_PATCH_ID, type);
        editor.commit();
    }

    public Integer getKeyCountryPatchId(){
        // Never null, despite the Integer return type. It returns 0 when nothing has been stored.
        return loginPrefs.getInt(KEY_COUNTRY_PATCH_ID,0);
    }

    public void setKeyStartDate(String startDate){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putString(KEY_START_DATE, startDate);
        editor.commit();
    }

    public String getKeyStartDate(){
        return loginPrefs.getString(KEY_START_DATE, null);
    }

    public void setKeyExpiryDate(String expiryDate){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putString(KEY_EXPIRY_DATE, expiryDate);
        editor.commit();
    }

    public String getKeyExpiryDate(){
        return loginPrefs.getString(KEY_EXPIRY_DATE, null);
    }

    public void setKeyCheckValidation(boolean check){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putBoolean(KEY_CHECK_VALIDATION, check);
        editor.commit();
    }

    public boolean getKeyCheckValidation(){
        return loginPrefs.getBoolean(KEY_CHECK_VALIDATION, false);
    }

    /** Clear all user data. **/
    public void wipeUser(){
        // Only the login file is cleared. FCM token, paired device, post version, car, feedback
        // and sale values all survive this call and stay visible to the next user who logs in on
        // the device.
        SharedPreferences.Editor editor = loginPrefs.edit();
        // clear() removes every key in the login file, not just the session fields. Demo usage,
        // offer times, permission and tap-target flags also reset, so flags that default to true
        // read as true again afterwards.
        editor.clear();
        editor.commit();
    }

    public String getKeyFcmToken() {
        // Kept in its own file, so the token survives wipeUser and a later login on the same
        // install can still read it.
        return fcmTokenPrefs.getString(KEY_FCM_TOKEN, null);
    }

    /**
     * commit() writes to disk before it returns, and this should not run on the main thread if the
     * file is large.
     */
    public void setKeyFcmToken(String token){
        SharedPreferences.Editor editor = fcmTokenPrefs.edit();
        editor.putString(KEY_FCM_TOKEN, token);
        editor.commit();
    }

    public void setKeyDevicePrefs(String name, String address) {
        // Name and address are committed together, so the pair stays consistent.
        // setKeyDeviceAddress changes only the address and keeps the name already stored.
        SharedPreferences.Editor editor = devicePrefs.edit();
        editor.putString(KEY_DEVICE_NAME, name);
        editor.putString(KEY_DEVICE_ADDRESS, address);
        editor.commit();
    }

    public String getKeyDeviceName(){
        return devicePrefs.getString(KEY_DEVICE_NAME, null);
    }

    public String getKeyDeviceAddress() {
        return devicePrefs.getString(KEY_DEVICE_ADDRESS,null);
    }

    public void setKeyDevicePatchId(int type) {
        SharedPreferences.Editor editor = devicePrefs.edit();
        editor.putInt(KEY_DEVICE_PATCH_ID, type);
        editor.commit();
    }

    public int getKeyDevicePatchId(){
        return devicePrefs.getInt(KEY_DEVICE_PATCH_ID,0);
    }


    public void setKeyDeviceAddress(String address) {
        // Only the address changes; the stored device name is left as it was.
        SharedPreferences.Editor editor = devicePrefs.edit();
        editor.putString(KEY_DEVICE_ADDRESS, address);
        editor.commit();
    }

    public int getKeyPostVersion(){
        // This is in versionPrefs, so it keeps its value across wipeUser, unlike getKeyAppVersion.
        return versionPrefs.getInt(KEY_POST_VERSION, 0);
    }

    public void setKeyPostVersion(int ver){
        SharedPreferences.Editor editor = versionPrefs.edit();
        editor.putInt(KEY_POST_VERSION, ver);
        editor.commit();
    }

    public int getKeyUserCarModelId(){
        // Car values, including the scan count, are kept in carPrefs. They survive wipeUser and
        // carry over to the next account on the device.
        return carPrefs.getInt(KEY_USER_CAR_MODEL_ID, 0);
    }

    public void setKeyUserCarModelId(int type) {
        SharedPreferences.Editor editor = carPrefs.edit();
        editor.putInt(KEY_USER_CAR_MODEL_ID, type);
        editor.commit();
    }

    public String getKeyCarMakeName() {
        return carPrefs.getString(KEY_CAR_MAKE_NAME, null);
    }

    public void setKeyCarMakeName(String carMakeName) {
        SharedPreferences.Editor editor = carPrefs.edit();
        editor.putString(KEY_CAR_MAKE_NAME, carMakeName);
        editor.commit();
    }

    public void setKeyRedirection(int redirectActivity){
        SharedPreferences.Editor editor = carPrefs.edit();
        editor.putInt(KEY_REDIRECTION, redirectActivity);
        editor.commit();
    }

    public int getKeyRedirection(){
        // When nothing has been stored, this returns 101, not 0.
        return carPrefs.getInt(KEY_REDIRECTION, GlobalStaticKeys.RC_SCAN);
    }

    public boolean getKeyRatingDone(){
        return feedbackPrefs.getBoolean(KEY_RATING_DONE, false);
    }

    public void setKeyRatingDone(boolean status) {
        SharedPreferences.Editor editor = feedbackPrefs.edit();
        editor.putBoolean(KEY_RATING_DONE, status);
        editor.commit();
    }

    public boolean getKeyFeedbackDone(){
        return feedbackPrefs.getBoolean(KEY_FEEDBACK_DONE, false);
    }

    public void setKeyFeedbackDone(boolean status) {
        SharedPreferences.Editor editor = feedbackPrefs.edit();
        editor.putBoolean(KEY_FEEDBACK_DONE, status);
        editor.commit();
    }

    public String getKeyFeedbackNextDate() {
        // Returns null until a date has been stored. The format of the date is whatever the caller
        // passes in; it is not checked here.
        return feedbackPrefs.getString(KEY_FEEDBACK_NEXT_DATE, null);
    }

    public void setKeyFeedbackNextDate(String date) {
        SharedPreferences.Editor editor = feedbackPrefs.edit();
        editor.putString(KEY_FEEDBACK_NEXT_DATE, date);
        editor.commit();
    }

    public void resetKeyDemoUsage() {
        SharedPreferences.Editor editor = loginPrefs.edit();
        // This stores an explicit 0 rather than removing the key. getKeyDemoUsage returns 0 either
        // way.
        editor.putInt(KEY_DEMO_USAGE, 0);
        editor.commit();
    }

    public void setKeyDemoUsage(int value) {
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putInt(KEY_DEMO_USAGE, value);
        editor.commit();
    }

    public void addKeyDemoUsage() {
        // This is a read then a separate write. Starting from an absent key the count becomes 1; a
        // stored 2 becomes 3. Both steps use loginPrefs, so wipeUser also resets this counter to
        // 0.
        int currentStatus = loginPrefs.getInt(KEY_DEMO_USAGE, 0);
        currentStatus++;
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putInt(KEY_DEMO_USAGE, currentStatus);
        editor.commit();
    }

    public int getKeyDemoUsage() {
        return loginPrefs.getInt(KEY_DEMO_USAGE, 0);
    }

    public void setKeyScannerSaleParams(int scannerSaleStartDay, int scannerSaleStartMonth, int scannerSaleStartYear, int scannerSaleEndDay, int scannerSaleEndMonth, int scannerSaleEndYear, String scannerSaleTitle, String scannerSaleText, String scannerSaleSubtitle) {

        // All nine scanner sale fields go in one editor and one commit, so a reader never mixes
        // the start date of one sale with the end date or text of another. The date is stored as
        // separate day, month and year ints, not as one timestamp.
        SharedPreferences.Editor editor = salePrefs.edit();
        editor.putInt(KEY_SCANNER_SALE_START_DAY, scannerSaleStartDay);
        editor.putInt(KEY_SCANNER_SALE_START_MONTH, scannerSaleStartMonth);
        editor.putInt(KEY_SCANNER_SALE_START_YEAR, scannerSaleStartYear);
        editor.putInt(KEY_SCANNER_SALE_END_DAY, scannerSaleEndDay);
        editor.putInt(KEY_SCANNER_SALE_END_MONTH, scannerSaleEndMonth);
        editor.putInt(KEY_SCANNER_SALE_END_YEAR, scannerSaleEndYear);
        editor.putString(KEY_SCANNER_SALE_TITLE, scannerSaleTitle);
        editor.putString(KEY_SCANNER_SALE_TEXT, scannerSaleText);
        editor.putString(KEY_SCANNER_SALE_SUBTEXT, scannerSaleSubtitle);
        editor.commit();
    }

    public int getKeyScannerSaleStartDay() {
        // Each sale date part reads 0 when no sale has been stored. Callers can tell an unset sale
        // apart from a real date because 0 is never a valid day, month or year.
        return salePrefs.getInt(KEY_SCANNER_SALE_START_DAY, 0);
    }

    public int getKeyScannerSaleStartMonth() {
        return salePrefs.getInt(KEY_SCANNER_SALE_START_MONTH, 0);
    }

    public int getKeyScannerSaleStartYear() {
        return salePrefs.getInt(KEY_SCANNER_SALE_START_YEAR, 0);
    }

    public int getKeyScannerSaleEndDay() {
        return salePrefs.getInt(KEY_SCANNER_SALE_END_DAY, 0);
    }

    public int getKeyScannerSaleEndMonth() {
        return salePrefs.getInt(KEY_SCANNER_SALE_END_MONTH, 0);
    }

    public int getKeyScannerSaleEndYear() {
        return salePrefs.getInt(KEY_SCANNER_SALE_END_YEAR, 0);
    }

    public String getKeyScannerSaleTitle() {
        // Returns null when no sale has been stored. Passing null to the setter also leaves the
        // key unset, because SharedPreferences removes a key when it is given a null string.
        return salePrefs.getString(KEY_SCANNER_SALE_TITLE, null);
    }

    public String getKeyScannerSaleText() {
        return salePrefs.getString(KEY_SCANNER_SALE_TEXT, null);
    }

    public String getKeyScannerSaleSubtext() {
        return salePrefs.getString(KEY_SCANNER_SALE_SUBTEXT, null);
    }

    public void setKeySubscriptionSaleParams(int subSaleStartDay, int subSaleStartMonth, int subSaleStartYear, int subSaleEndDay, int subSaleEndMonth, int subSaleEndYear, String subSaleTitle, String subSaleText, String subSaleSubText) {
        // The subscription sale fields are committed together, like the scanner sale. They share
        // salePrefs with the scanner sale but use their own keys, so setting one sale leaves the
        // other unchanged.
        SharedPreferences.Editor editor = salePrefs.edit();
        editor.putInt(KEY_SUBSCRIPTION_SALE_START_DAY, subSaleStartDay);
        editor.putInt(KEY_SUBSCRIPTION_SALE_START_MONTH, subSaleStartMonth);
        editor.putInt(KEY_SUBSCRIPTION_SALE_START_YEAR, subSaleStartYear);
        editor.putInt(KEY_SUBSCRIPTION_SALE_END_DAY, subSaleEndDay);
        editor.putInt(KEY_SUBSCRIPTION_SALE_END_MONTH, subSaleEndMonth);
        editor.putInt(KEY_SUBSCRIPTION_SALE_END_YEAR, subSaleEndYear);
        editor.putString(KEY_SUBSCRIPTION_SALE_TITLE, subSaleTitle);
        editor.putString(KEY_SUBSCRIPTION_SALE_TEXT, subSaleText);
        editor.putString(KEY_SUBSCRIPTION_SALE_SUBTEXT, subSaleSubText);
        editor.commit();
    }

    public int getKeySubscriptionSaleStartDay() {
        return salePrefs.getInt(KEY_SUBSCRIPTION_SALE_START_DAY, 0);
    }

    public int getKeySubscriptionSaleStartMonth() {
        return salePrefs.getInt(KEY_SUBSCRIPTION_SALE_START_MONTH, 0);
    }

    public int getKeySubscriptionSaleStartYear() {
        return salePrefs.getInt(KEY_SUBSCRIPTION_SALE_START_YEAR, 0);
    }

    public int getKeySubscriptionSaleEndDay() {
        return salePrefs.getInt(KEY_SUBSCRIPTION_SALE_END_DAY, 0);
    }

    public int getKeySubscriptionSaleEndMonth() {
        return salePrefs.getInt(KEY_SUBSCRIPTION_SALE_END_MONTH, 0);
    }

    public int getKeySubscriptionSaleEndYear() {
        return salePrefs.getInt(KEY_SUBSCRIPTION_SALE_END_YEAR, 0);
    }

    public String getKeySubscriptionSaleTitle() {
        return salePrefs.getString(KEY_SUBSCRIPTION_SALE_TITLE, null);
    }

    public String getKeySubscriptionSaleText() {
        return salePrefs.getString(KEY_SUBSCRIPTION_SALE_TEXT, null);
    }

    public String getKeySubscriptionSaleSubtext() {
        return salePrefs.getString(KEY_SUBSCRIPTION_SALE_SUBTEXT, null);
    }

    public void setKeyPermissionAsked(boolean status){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putBoolean(KEY_PERMISSION_ASKED, status);
        editor.commit();
    }

    public boolean getKeyPermissionAsked(){
        return loginPrefs.getBoolean(KEY_PERMISSION_ASKED, false);
    }

    public void setKeySparePartsUrl(String url){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putString(KEY_SPARE_PARTS_URL, url);
        editor.commit();
    }

    public String getKeySparePartsUrl(){
        return loginPrefs.getString(KEY_SPARE_PARTS_URL, null);
    }

    public void setKeyEmail(String email) {
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putString(KEY_EMAIL, email);
        // This uses apply(), which writes to disk in the background and returns at once, unlike
        // the commit() calls elsewhere. A read through the same SharedPreferences sees the new
        // value straight away, but a process kill before the write finishes can lose it.
        editor.apply();
    }

    public void setKeyCustomerId(Integer customerId) {
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putInt(KEY_CUSTOMER_ID, customerId);
        // apply() here, as in the email and tap-target setters below, queues the disk write.
        // Passing a null Integer throws NullPointerException when it is unboxed for putInt.
        editor.apply();
    }

    public Integer getKeyCustomerId() {
        // The stored int is boxed, so this never returns null. An unset id reads as 0, the same as
        // an id that was stored as 0.
        return loginPrefs.getInt(KEY_CUSTOMER_ID, 0);
    }

    public void setKeyEmailUpdateStatus(boolean emailUpdateStatus) {
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putBoolean(KEY_EMAIL_UPDATE_STATUS, emailUpdateStatus);
        editor.apply();
    }

    public boolean getKeyEmailUpdateStatus() {
        return loginPrefs.getBoolean(KEY_EMAIL_UPDATE_STATUS, false);
    }

    public void setKeyEmailUpdateClose(boolean status){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putBoolean(KEY_EMAIL_UPDATE_CLOSE, status);
        editor.apply();
    }

    public boolean getKeyEmailUpdateClose(){
        return loginPrefs.getBoolean(KEY_EMAIL_UPDATE_CLOSE, false);
    }

    public void setKeyTapTargetViewStatus(boolean status) {
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putBoolean(KEY_TAP_TARGET_VIEW_STATUS, status);
        editor.apply();
    }

    public boolean getKeyTapTargetViewStatus(){
        // Defaults to true, so a fresh or wiped login file reads as true.
        return loginPrefs.getBoolean(KEY_TAP_TARGET_VIEW_STATUS, true);
    }

    public void setKeyViewReportTapTargetView(boolean status){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putBoolean(KEY_VIEW_REPORT_TAP_TARGET_VIEW, status);
        editor.apply();
    }

    public boolean getKeyViewReportTapTargetView(){
        return loginPrefs.getBoolean(KEY_VIEW_REPORT_TAP_TARGET_VIEW, true);
    }

    public void setKeyReportDetailTapTargetView(boolean status) {
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putBoolean(KEY_REPORT_DETAIL_TAP_TARGET_VIEW, status);
        editor.apply();
    }

    public boolean getKeyReportDetailTapTargetView(){
        return loginPrefs.getBoolean(KEY_REPORT_DETAIL_TAP_TARGET_VIEW, true);
    }

    public int getKeyScanCompletedCount(){
        // Returns 0 when nothing has been stored. The setter stores whatever it is given and does
        // not increment the count.
        return carPrefs.getInt(KEY_SCAN_COUNT, 0);
    }

    public void setKeyScanCompletedCount(int value){
        SharedPreferences.Editor editor = carPrefs.edit();
        editor.putInt(KEY_SCAN_COUNT, value);
        editor.commit();
    }

    public void setKeyCheckCountryId(boolean status) {
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putBoolean(KEY_CHECK_COUNTRY_ID, status);
        editor.commit();
    }

    public boolean getKeyCheckCountryId() {
        return loginPrefs.getBoolean(KEY_CHECK_COUNTRY_ID, false);
    }

    public void setKeyOfferExpired(boolean status){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putBoolean(KEY_OFFER_EXPIRED, status);
        editor.commit();
    }

    public boolean getKeyOfferExpired() {
        return loginPrefs.getBoolean(KEY_OFFER_EXPIRED, false);
    }

    public void setKeySignupTime(long time){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putLong(KEY_SIGNUP_TIME, time);
        editor.commit();
    }

    public long getKeySignupTime() {
        // Returns 0 when unset. This is in the login file, so wipeUser resets it to 0 as well.
        return loginPrefs.getLong(KEY_SIGNUP_TIME, 0);
    }

    public void setKeyOfferExpiryTime(long time){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putLong(KEY_OFFER_EXPIRY_TIME, time);
        editor.commit();
    }

    public long getKeyOfferExpiryTime() {
        // Returns 0 when unset and after wipeUser, the same as an expiry time that was stored as
        // 0.
        return loginPrefs.getLong(KEY_OFFER_EXPIRY_TIME, 0);
    }

    public void setKeyScannerAvailable(boolean value){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putBoolean(KEY_SCANNER_AVAILABLE, value);
        editor.commit();
    }

    // 1 for "has a scanner", 0 for none.
    public void setKeyScannerAvailable(int value){
        setKeyScannerAvailable(value == 1);
    }

    public boolean getKeyScannerAvailable(){
        // Defaults to true when unset. The stored key string is "no_scanner_available", and this
        // getter returns that stored value as it is.
        return loginPrefs.getBoolean(KEY_SCANNER_AVAILABLE, true);
    }

    public boolean getKeySellConsent(){
        return loginPrefs.getBoolean(KEY_SELL_CONSENT, false);
    }

    public void setKeySellConsent(boolean status){
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putBoolean(KEY_SELL_CONSENT, status);
        editor.commit();
    }
}
