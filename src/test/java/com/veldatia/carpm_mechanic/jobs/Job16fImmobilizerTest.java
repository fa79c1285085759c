package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.openNext;
import static com.veldatia.carpm_mechanic.support.JobTests.serverRecords;
import static com.veldatia.carpm_mechanic.support.JobTests.waitWithClock;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.SECOND;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.answered;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.bindServices;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.count;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.dialogShowing;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.garage;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.logInWithBusinessPlan;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.newRecord;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.openFunctions;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.openWith;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.pacedWorkshopCar;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.runLeftMidway;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.shown;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.ImmConsentActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.ImmVinReadActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingHK.HkImmCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingHK.HkImmInputActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingHK.HkImmOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingMS.MsImmCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingMS.MsImmInputActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingMS.MsImmOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.immobilizerCoding.immCodingMS.MsImmTypeActivity;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.HkImmCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.MsImmCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.VinReadObdService;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 16f: immobilizer coding, Hyundai's and Suzuki's each walked from the special functions list
 * through the VIN check, the consent (with the phone's position) and the key code to the coding
 * the car receives and the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16fImmobilizerTest {

    /**
     * Passed to garage in every test together with the make, model and year.
     */
    private static final int UCM_ID = 1606;
    /**
     * The VIN the engine module reports; the VIN screens compare the typed value against it, and
     * the records must keep it unchanged.
     */
    private static final String VIN = "MALBB51BLHM123456";

    /**
     * Application under Robolectric, used for string resources, shadows and the DataProvider.
     */
    private Application mApp;
    private ScannerStandIn mCar;

    /**
     * Runs before each test, so every test starts with a fresh pairing, login, bound services and
     * location.
     */
    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // the car with its VIN in the engine module, answering where the immobilizer scripts talk
        mCar = StandIns.pairScanner(pacedWorkshopCar(new String[]{"7E0", "7E1", "7E2", "7A0", "7A5", "7C6",
                "7D0", "7D2", "770", "7B0", "740", "752", "760", "7C0"}, "11", "10", "12", "40", "28"));
        // Only module 7E0 is given the VIN, so that is where the VIN check has to find it.
        mCar.getModule("7E0").setVin(VIN);
        logInWithBusinessPlan();
        // The three services the VIN check and both codings use are bound before any screen is
        // opened.
        bindServices(VinReadObdService.class, HkImmCodingObdService.class, MsImmCodingObdService.class);
        // the consent asks for the phone's position: permissions given, location on, a fix
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // GPS is enabled and given one fix, so the consent has a position to store; the latitude
        // 18.52 is what the Hyundai test later finds in the posted user_location.
        LocationManager locations = mApp.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        shadowOf(locations).simulateLocation(here);
    }

    /**
     * JobTests.cleanUp runs after each test, so no test depends on what an earlier test left
     * behind.
     */
    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    /**
     * From the make's list through the VIN check and the consent: the record keeps the VIN, the
     * mechanic and the phone's position, and the consent opens the make's next screen.
     */
    private <T extends Activity> T throughConsent(String make, Class<T> next) throws Exception {
        // Opens the make's special functions and picks immobilizer coding by its title string,
        // just as a user would.
        openFunctions(make).onButtonClick(mApp.getString(R.string.title_activity_immobilizer_coding));
        ImmVinReadActivity vin = openNext(ImmVinReadActivity.class);
        ((EditText) vin.findViewById(R.id.vin_input)).setText(VIN.toLowerCase());
        tap(vin, R.id.button_submit);

        ImmConsentActivity consent = openNext(ImmConsentActivity.class);
        // All three consent boxes are ticked before proceeding; the approximate-location test
        // ticks the same three.
        for (int box : new int[]{R.id.consent_1_checkbox, R.id.consent_2_checkbox, R.id.consent_3_checkbox}) {
            ((CheckBox) consent.findViewById(box)).setChecked(true);
        }
        tap(consent, R.id.button_proceed);
        // The record id comes from the consent screen's own intent, defaulting to 0, and is used
        // below to read the record back and to match it with the next screen's intent.
        int immobilizerId = consent.getIntent().getIntExtra(mApp.getString(R.string.key_immobilizer_id), 0);
        DataProvider data = DataProvider.getInstance(mApp);
        // Waits, with a SECOND limit, until the record has a user location, because the position
        // is stored only after the tap; reading the name and VIN before then could see an
        // incomplete record.
        waitWithClock("the position in the consent record", SECOND,
                () -> data.readImmobilizerDetailsFromId(immobilizerId).getUserLocation() != null);
        // The mechanic name comes from the login in setUp; nothing is typed into the consent's
        // name field here.
        assertEquals("Demo Mechanic", data.readImmobilizerDetailsFromId(immobilizerId).getUserName());
        assertEquals(VIN, data.readImmobilizerDetailsFromId(immobilizerId).getDecodedVin());
        T screen = openNext(next);
        // The next screen must carry the same immobilizer id, which ties the later coding to this
        // consent record.
        assertEquals(immobilizerId, screen.getIntent().getIntExtra(mApp.getString(R.string.key_immobilizer_id), 0));
        return screen;
    }

    @Test
    public void hyundaiKeyDeletionRunsFromTheListThroughVinAndConsentToThePostedCoding() throws Exception {
        // Counts are taken before the run, so the checks below compare against them and do not
        // assume the tables start empty.
        garage(UCM_ID, "Hyundai", "Creta", 2019);
        int before = count("immobilizer_codings");
        // The readings count marks where this run's frames begin, so answered looks only at frames
        // sent after this point.
        int readings = count("sigma_readings");

        tap(throughConsent("Hyundai", HkImmOptionActivity.class), R.id.button_delete_key);
        HkImmInputActivity input = openNext(HkImmInputActivity.class);
        ((EditText) input.findViewById(R.id.key_code_input)).setText("615243");
        tap(input, R.id.button_proceed);
        HkImmCodingActivity coding = openNext(HkImmCodingActivity.class);
        // Waits for the completion layout to show, which marks the end of the coding.
        waitWithClock("the coding", SECOND, shown(coding, R.id.imm_coding_completion_layout));

        // the typed key reached the engine in the frame the delete script carries it in
        assertTrue(answered(readings, "10 0B 31 1A 615243 FF", ""));
        // Exactly one new coding must be posted; since it is appended, serverRecords at index
        // before is this run's record.
        assertEquals(before + 1, count("immobilizer_codings"));
        JsonObject posted = serverRecords("immobilizer_codings").get(before);
        assertEquals(VIN, posted.get("decoded_vin").getAsString());
        assertEquals(mApp.getString(R.string.key_delete), posted.get("option").getAsString());
        assertEquals("615243", posted.get("key_code").getAsString());
        // consents_given is expected to be true after the three boxes were ticked in
        // throughConsent.
        assertTrue(posted.get("consents_given").getAsBoolean());
        // The position is stored as text, so only its latitude part is matched against the 18.52
        // fix from setUp.
        assertTrue(posted.get("user_location").getAsString().contains("[Latitude: 18.52]"));
    }

    /** Suzuki's coding, from the list through the consent and its type screen to the server. */
    @Test
    public void suzukiKeyRegistrationRunsFromTheListThroughTheConsentToThePostedCoding() throws Exception {
        // Suzuki adds a type screen before the option screen, and type 2 is chosen there.
        garage(UCM_ID, "Maruti Suzuki", "Swift", 2018);
        int before = count("immobilizer_codings");

        tap(throughConsent("Maruti Suzuki", MsImmTypeActivity.class), R.id.button_type_2);
        tap(openNext(MsImmOptionActivity.class), R.id.button_delete_register_key);
        MsImmInputActivity input = openNext(MsImmInputActivity.class);
        ((EditText) input.findViewById(R.id.key_code_input)).setText("4321");
        tap(input, R.id.button_proceed);
        openNext(MsImmCodingActivity.class);
        // No completion layout is waited on here; the test ends once the server's coding count
        // goes past before.
        waitWithClock("the posted coding", SECOND, () -> count("immobilizer_codings") > before);

        JsonObject posted = serverRecords("immobilizer_codings").get(before);
        // The chosen type reaches the server as the key_type_2 string, not as a button id.
        assertEquals(mApp.getString(R.string.key_type_2), posted.get("make_type").getAsString());
        assertEquals("4321", posted.get("key_code").getAsString());
    }

    /** Hyundai's and Suzuki's codings, left mid-run a while and come back to, still end and are posted. */
    @Test
    public void immobilizerCodingsLeftMidRunStillEndAndArePosted() throws Exception {
        // One test runs both makes in sequence, so the coding indexes are before and then before +
        // 1.
        garage(UCM_ID, "Hyundai", "Creta", 2019);
        int before = count("immobilizer_codings");
        tap(throughConsent("Hyundai", HkImmOptionActivity.class), R.id.button_delete_key);
        HkImmInputActivity hyundai = openNext(HkImmInputActivity.class);
        ((EditText) hyundai.findViewById(R.id.key_code_input)).setText("615243");
        tap(hyundai, R.id.button_proceed);
        // The coding screen started by the proceed tap is handed to runLeftMidway with its class,
        // its service, the car and the make's own completion layout id.
        runLeftMidway(HkImmCodingActivity.class, nextStarted(HkImmCodingActivity.class), HkImmCodingObdService.class,
                mCar, R.id.imm_coding_completion_layout);
        // After the Hyundai run, index before must hold the new coding.
        newRecord("immobilizer_codings", before);

        // Registering Suzuki in the garage switches the car for the second run; the list count is
        // not taken again, because Hyundai's record already sits at before.
        garage(UCM_ID, "Maruti Suzuki", "Swift", 2018);
        tap(throughConsent("Maruti Suzuki", MsImmTypeActivity.class), R.id.button_type_2);
        tap(openNext(MsImmOptionActivity.class), R.id.button_delete_register_key);
        MsImmInputActivity suzuki = openNext(MsImmInputActivity.class);
        ((EditText) suzuki.findViewById(R.id.key_code_input)).setText("4321");
        tap(suzuki, R.id.button_proceed);
        runLeftMidway(MsImmCodingActivity.class, nextStarted(MsImmCodingActivity.class), MsImmCodingObdService.class,
                mCar, R.id.ms_coding_completion_layout);
        // Suzuki's coding lands one past Hyundai's.
        newRecord("immobilizer_codings", before + 1);
    }

    /**
     * The phone's prompt answered with approximate location only (precise refused): the position
     * is still taken and the consent opens the make's next screen.
     */
    @Test
    public void approximateLocationAloneLetsTheConsentProceed() throws Exception {
        garage(UCM_ID, "Hyundai", "Creta", 2019);
        // Only the precise permission is revoked, so coarse stays granted from setUp.
        shadowOf(mApp).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openFunctions("Hyundai").onButtonClick(mApp.getString(R.string.title_activity_immobilizer_coding));
        ImmVinReadActivity vin = openNext(ImmVinReadActivity.class);
        ((EditText) vin.findViewById(R.id.vin_input)).setText(VIN);
        tap(vin, R.id.button_submit);
        ImmConsentActivity consent = openNext(ImmConsentActivity.class);
        for (int box : new int[]{R.id.consent_1_checkbox, R.id.consent_2_checkbox, R.id.consent_3_checkbox}) {
            ((CheckBox) consent.findViewById(box)).setChecked(true);
        }
        tap(consent, R.id.button_proceed);
        // The tap makes the consent ask for permissions instead of moving on, so the test waits
        // for that request to be recorded.
        waitWithClock("the permission prompt", SECOND, () -> shadowOf(consent).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest prompt = shadowOf(consent).getLastRequestedPermission();
        // One answer is built per requested permission: precise is denied and any other is
        // granted. For a request of [FINE, COARSE], the answers are [DENIED, GRANTED].
        int[] answers = new int[prompt.requestedPermissions.length];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = Manifest.permission.ACCESS_FINE_LOCATION.equals(prompt.requestedPermissions[i])
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // Without this, the activity started for the prompt would be the one openNext finds below,
        // not the option screen.
        shadowOf(mApp).clearNextStartedActivities(); // the prompt itself
        // The answers are given back through the consent's own callback, with the request code it
        // asked with.
        consent.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, answers);
        openNext(HkImmOptionActivity.class);
    }

    /**
     * A VIN entered that differs from the one the car reports stops the coding before the consent:
     * the mismatch is shown and no immobilizer record is kept.
     */
    @Test
    public void aVinThatDiffersFromTheCarsStopsBeforeTheConsent() throws Exception {
        garage(UCM_ID, "Hyundai", "Creta", 2019);
        // Starts the VIN screen directly with immobilizer id 0, leaving out the functions list.
        ImmVinReadActivity vin = openWith(ImmVinReadActivity.class, R.string.key_immobilizer_id, 0);
        ((EditText) vin.findViewById(R.id.vin_input)).setText("MALBB51BLHM999999");
        tap(vin, R.id.button_submit);

        waitWithClock("the mismatch", SECOND, () -> dialogShowing());
        // The mismatch dialog must show error_vin_match_3 in its message view.
        assertEquals(mApp.getString(R.string.error_vin_match_3), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_message)).getText().toString());
        // No activity was started, so the consent screen was never reached.
        assertEquals(null, shadowOf(mApp).getNextStartedActivity());
        // No unsynced immobilizer record was created by the rejected VIN.
        assertTrue(DataProvider.getInstance(mApp).readUnsyncedImmobilizerContracts().isEmpty());
    }

    /**
     * Hyundai from the list: the VIN field and the consent's fields and boxes say what they are,
     * and registering a key says to insert the first key, what code to type and who answers for it.
     */
    @Test
    public void hyundaiScreensSayWhatEachFieldAndConsentIs() throws Exception {
        garage(UCM_ID, "Hyundai", "Creta", 2019);
        openFunctions("Hyundai").onButtonClick(mApp.getString(R.string.title_activity_immobilizer_coding));
        ImmVinReadActivity vin = openNext(ImmVinReadActivity.class);
        assertEquals(mApp.getString(R.string.hint_enter_vin_17), hint(vin, R.id.vin_input));
        // While the VIN is being read, the progress layout shows only the reading text.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_reading_vin)), texts(vin.findViewById(R.id.progress_bar_layout)));
        ((EditText) vin.findViewById(R.id.vin_input)).setText(VIN);
        tap(vin, R.id.button_submit);
        ImmConsentActivity consent = openNext(ImmConsentActivity.class);
        assertEquals(Arrays.asList(mApp.getString(R.string.hint_consent_name), mApp.getString(R.string.hint_consent_email),
                mApp.getString(R.string.hint_consent_phone)), Arrays.asList(hint(consent, R.id.name_input),
                hint(consent, R.id.email_input), hint(consent, R.id.phone_input)));
        // The consent layout's texts include an empty entry between the second and third consent
        // texts, and the list asserts that order.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_imm_consent_1), mApp.getString(R.string.text_imm_consent_2), "",
                mApp.getString(R.string.text_imm_consent_3)), texts(consent.findViewById(R.id.consent_text_layout)));

        // A second pass from the functions list opens fresh screens and chooses register instead
        // of delete, so the input screen shows the first-key instruction.
        tap(throughConsent("Hyundai", HkImmOptionActivity.class), R.id.button_register_new_key);
        HkImmInputActivity input = openNext(HkImmInputActivity.class);
        assertEquals(Arrays.asList(mApp.getString(R.string.text_insert_key_1)),
                texts(input.findViewById(R.id.imm_code_instruction_layout)));
        // Hyundai's input hint is hint_enter_key_code_6, and the Hyundai tests type six-digit
        // codes.
        assertEquals(mApp.getString(R.string.hint_enter_key_code_6), hint(input, R.id.key_code_input));
        assertEquals(mApp.getString(R.string.text_imm_disclaimer), ((TextView) input.findViewById(R.id.disclaimer)).getText().toString());
    }

    /**
     * Reads an EditText's hint as a string; String.valueOf turns a missing hint into "null", so
     * the equality check fails instead of throwing.
     */
    private static String hint(Activity screen, int inputId) {
        return String.valueOf(((EditText) screen.findViewById(inputId)).getHint());
    }
}
