/*
 * Robolectric tests for injector coding across makes. The Maruti Suzuki flow is driven screen by
 * screen, with each tap's started intent opening the next screen, up to the coding run. Other
 * makes skip their input screens: codingIntent writes an injector record through DataProvider and
 * builds the coding screen's intent from that record's id. coding and codingLeftMidway then run
 * the intent with the make's OBD service and check that an injector_codings row was added.
 * Read-data tests set the engine's reply on the scanner and read the decoded codes from the
 * screen's rows or text views, while the session from setUp's login supplies the ids each stored
 * record carries.
 */
package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.openWithService;
import static com.veldatia.carpm_mechanic.support.JobTests.texts;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.answered;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.count;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.garageCar;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.logInWithBusinessPlan;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.newRecord;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.requests;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.runLeftMidway;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.runUntilShown;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.tap;
import static com.veldatia.carpm_mechanic.support.SpecialFunctionTests.tapFunction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.InjectorContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingCh.ChInjCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingHK.HkInjCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMa.MaInjCategoryActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMa.MaInjCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMa.MaInjOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMs.MsInjCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMs.MsInjInputActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMs.MsInjNumberActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingMs.MsInjOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingNR.NrInjCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingNR.NrInjNumberActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingNR.NrInjOptionActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingTa.TaInjCodingActivity;
import com.veldatia.carpm_mechanic.pages.specialFunctions.injectorCoding.injCodingVag.VagInjCodingActivity;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ChInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.HkInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.MaInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.MsInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.NrInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.TaInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.VagInjCodingObdService;
import com.veldatia.carpm_mechanic.stubs.scanner.ScannerStandIn;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Job 16e: injector coding. The Maruti Suzuki flow is walked in full (list, option, injector,
 * code, coding on the car, posted); reading the learnt codes back is decoded per injector; and
 * each other make's coding screen runs its script on the car to a posted result.
 */
@RunWith(RobolectricTestRunner.class)
public class Job16eInjectorCodingTest {

    private Application mApp;
    /**
     * Returned by setUp's login; codingIntent copies its user car model id and product id into
     * each injector record.
     */
    private SessionManager mSession;
    /**
     * Scanner paired in setUp; tests add module 11 with protocol 5 or set replies on 7E0 before
     * the screens run.
     */
    private ScannerStandIn mCar;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mCar = StandIns.pairScanner(StandIns.car());
        mSession = logInWithBusinessPlan();
    }

    @After
    public void tearDown() {
        JobTests.cleanUp();
    }

    /** Suzuki: the code typed for injector 2 is written to the engine (K-line) and posted. */
    @Test
    public void suzukiCodingWalksFromTheListToTheCarAndServer() throws Exception {
        garageCar(2, "Maruti Suzuki", "Swift", 2016);
        // Suzuki's engine is added as module 11 with protocol 5 before the list is tapped.
        mCar.addModule("11").setProtocol("5");
        Intent option = tapFunction("Maruti Suzuki", mApp.getString(R.string.title_activity_injector_coding),
                MsInjOptionActivity.class);
        // The code option, then injector 2, then the typed code: each tap's started intent opens
        // the next screen.
        open(MsInjOptionActivity.class, option)
                .findViewById(R.id.button_code).performClick();
        Intent number = nextStarted(MsInjNumberActivity.class);
        open(MsInjNumberActivity.class, number)
                .findViewById(R.id.button_injector_2).performClick();
        Intent input = nextStarted(MsInjInputActivity.class);
        MsInjInputActivity inputScreen = open(MsInjInputActivity.class, input);
        ((EditText) inputScreen.findViewById(R.id.code_input)).setText("abc123def");
        inputScreen.findViewById(R.id.button_proceed).performClick();
        Intent coding = nextStarted(MsInjCodingActivity.class);

        // Both counts come before the run: readings for the answered check below, codings for
        // newRecord.
        int readings = count("sigma_readings");
        int before = count("injector_codings");
        // Returns once the completion layout shows, so the record and readings can be checked
        // right after.
        MsInjCodingActivity screen = runUntilShown(MsInjCodingActivity.class, coding, MsInjCodingObdService.class,
                R.id.injector_coding_completion_layout);
        // The completion text must name injector 2, matched with a space on each side so that a
        // number such as 12 would not pass.
        assertTrue(((TextView) screen.findViewById(R.id.injector_coding_completion)).getText().toString()
                .contains(" 2 "));
        newRecord("injector_codings", before);
        // A B C 1 2 3 D E F as the engine's code bytes, for injector 2 (C B)
        assertTrue(answered(readings, "3BCB00010218191A030405", "7BCB"));
    }

    /** Suzuki read data: the engine's learnt codes are decoded for each of the four injectors. */
    @Test
    public void suzukiReadDataDecodesTheFourInjectorCodes() throws Exception {
        garageCar(2, "Maruti Suzuki", "Swift", 2016);
        // ABC123DEF for injector 1, then 9 bytes each for injectors 2 to 4
        mCar.addModule("11").setProtocol("5").setReply("21CE", "61CE 000102 18191A 030405"
                + " 171717171717171717 202020202020202020 0A0B0C0D0E0F101112");
        // Opened without an intent, unlike in the coding test; only its read-data button is used.
        MsInjOptionActivity option = open(MsInjOptionActivity.class);
        option.findViewById(R.id.button_read_data).performClick();
        Intent coding = nextStarted(MsInjCodingActivity.class);

        // The injectors are rows of a RecyclerView; the adapter being set marks the read as done.
        RecyclerView injectors = openWithService(MsInjCodingActivity.class, coding, MsInjCodingObdService.class)
                .findViewById(R.id.injector_recyclerview);
        waitFor("the injectors", () -> injectors.getAdapter() != null);
        // Four rows for four injectors. Per the assertions, the first nine bytes show as
        // ABC123DEF, nine 17 bytes as 000000000 and nine 20 bytes as 999999999, in reply order.
        assertEquals(4, injectors.getAdapter().getItemCount());
        assertEquals("ABC123DEF", injectorValue(injectors, 0));
        assertEquals("000000000", injectorValue(injectors, 1));
        assertEquals("999999999", injectorValue(injectors, 2));
    }

    /**
     * Mahindra 20-digit read data, from its category and option screens: the one 21 DF reply holds
     * the four injectors' codes (seven bytes, then 20 code bytes per injector), each shown on its row.
     */
    @Test
    public void mahindraTwentyDigitReadShowsEachInjectorsCode() throws Exception {
        garageCar(0, "Mahindra", "XUV500", 2018);
        // Twenty characters each, all drawn from the alphabet used to encode them below.
        String[] codes = {"123456789ABCDEFGHJKL", "MNPRSTUWXYZ123456789", "ABCDEFGHJKLMNPRSTUWX",
                "ZYXWUTSRPNMLKJHGFEDC"};
        // The reply starts with 61DF and seven zero bytes; the code bytes follow.
        StringBuilder reply = new StringBuilder("61DF00000000000000");
        for (String code : codes) {
            for (char c : code.toCharArray()) {
                // Each character becomes its 1-based position in that alphabet as two hex digits:
                // '1' sits at index 0 and gives 01, 'A' at index 9 gives 0A. Each code adds 20
                // bytes, 80 for the four.
                reply.append(String.format(Locale.US, "%02X", "123456789ABCDEFGHJKLMNPRSTUWXYZ".indexOf(c) + 1));
            }
        }
        // This one reply serves the whole read and is set before any screen opens.
        mCar.getModule("7E0").setReply("21DF", reply.toString());
        // The category screen opens without an intent; its 20-digit tap starts the option screen,
        // whose read-data tap starts the coding screen.
        tap(open(MaInjCategoryActivity.class), R.id.button_20_digit);
        tap(open(MaInjOptionActivity.class, nextStarted(MaInjOptionActivity.class)), R.id.button_read_data);

        MaInjCodingActivity read = openWithService(MaInjCodingActivity.class, nextStarted(MaInjCodingActivity.class),
                MaInjCodingObdService.class);
        // The finish button turning enabled is taken as the end of the read.
        waitFor("the read", () -> read.findViewById(R.id.button_finish).isEnabled());
        // Compared as one ordered list, so a right code on the wrong row also fails.
        assertEquals(Arrays.asList(codes), Arrays.asList(text(read, R.id.injector_actual_data),
                text(read, R.id.injector_actual_data_two), text(read, R.id.injector_actual_data_three),
                text(read, R.id.injector_actual_data_four)));
    }

    /**
     * Mahindra 7-digit read data of a car after 2010: each injector's reply to its own request
     * (21 26, 21 28, 21 29, 21 27) is decoded on its row; the first code byte 00, 10, 20 or 30
     * begins the code with A, C, E or G.
     */
    @Test
    public void mahindraSevenDigitReadDecodesEachInjectorsReply() throws Exception {
        garageCar(0, "Mahindra", "XUV500", 2018);
        String[] requests = {"2126", "2128", "2129", "2127"};
        for (int i = 0; i < requests.length; i++) {
            // Each reply echoes the request's second byte, then the text of i * 10, then zeros;
            // for i = 2 and request 2129 that is 6129, then 20, then fourteen zeros.
            mCar.getModule("7E0").setReply(requests[i], "61" + requests[i].substring(2) + i * 10 + "00000000000000");
        }
        tap(open(MaInjCategoryActivity.class), R.id.button_7_digit);
        tap(open(MaInjOptionActivity.class, nextStarted(MaInjOptionActivity.class)), R.id.button_read_data);

        MaInjCodingActivity read = openWithService(MaInjCodingActivity.class, nextStarted(MaInjCodingActivity.class),
                MaInjCodingObdService.class);
        waitFor("the read", () -> read.findViewById(R.id.button_finish).isEnabled());
        // Row k holds the reply to requests[k], so 2126's reply fills the first row and 2127's the
        // fourth.
        assertEquals(Arrays.asList("AAAAAAA", "CAAAAAA", "EAAAAAA", "GAAAAAA"), Arrays.asList(
                text(read, R.id.injector_actual_data), text(read, R.id.injector_actual_data_two),
                text(read, R.id.injector_actual_data_three), text(read, R.id.injector_actual_data_four)));
    }

    /** Nissan: each of the four options shows the label of the type it picks for the injector screen. */
    @Test
    public void nissanOptionsShowTheirLabelsAndPickTheirTypes() throws Exception {
        garageCar(0, "Nissan", "Terrano", 2016);
        // Opened from the list's intent, so every button is checked as the list leaves the screen.
        NrInjOptionActivity option = open(NrInjOptionActivity.class, tapFunction("Nissan",
                mApp.getString(R.string.title_activity_injector_coding), NrInjOptionActivity.class));
        int[] buttons = {R.id.button_code_16, R.id.button_code_6, R.id.button_read_data_16, R.id.button_read_data_6};
        int[] types = {R.string.key_code_16, R.string.key_code_6, R.string.key_read_data_16, R.string.key_read_data_6};
        String[] labels = {"Code 16 digit", "Code 6 digit", "Read data 16 digit", "Read data 6 digit"};
        for (int i = 0; i < buttons.length; i++) {
            // texts gathers every text inside the button; joined, they must equal the label
            // exactly.
            assertEquals(labels[i], String.join("", texts(option.findViewById(buttons[i]))));
            // A button with no height fails even when its label is right.
            assertTrue(labels[i] + " has no height", option.findViewById(buttons[i]).getHeight() > 0);
            tap(option, buttons[i]);
            // Each tap must start the number screen with that button's type; the loop depends on
            // the three arrays sharing one order.
            assertEquals(mApp.getString(types[i]), nextStarted(NrInjNumberActivity.class)
                    .getStringExtra(mApp.getString(R.string.key_type)));
        }
    }

    /**
     * Reads the text of a TextView by id; the cast throws if the id names another view type.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String injectorValue(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Builds a new holder of view type 0 under a throwaway FrameLayout and binds the position
        // to it, so any row's value is read from the adapter whichever rows the list has laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.injector_value)).getText().toString();
    }

    /**
     * Every other make's coding screen, given the stored injector record its input screen leaves
     * (type, injector 1, a code of the make's format), runs its script on the car to the posted
     * coding.
     */
    @Test
    public void eachOtherMakesCodingScreenRunsItsScriptToAPostedResult() throws Exception {
        // Each call garages a new car within this one test and takes its own count, so each make
        // must add its own row.
        coding("Chevrolet", ChInjCodingActivity.class, ChInjCodingObdService.class,
                R.string.key_code, null, "ABC123DEF");
        coding("Hyundai", HkInjCodingActivity.class, HkInjCodingObdService.class,
                R.string.key_code, null, "0123456789ABCDEFGHJK");
        coding("Nissan", NrInjCodingActivity.class, NrInjCodingObdService.class,
                R.string.key_code_6, null, "ABC123");
        // the engine's seed 11 22 33 44: both unlocks send it plus the login (20103)
        mCar.getModule("7E0").setReply("2703", "67 03 11 22 33 44");
        coding("Volkswagen", VagInjCodingActivity.class, VagInjCodingObdService.class,
                R.string.key_code_7_digit, null, "ABC1234");
        // Exactly two matching requests must have been sent by this point in the test.
        assertEquals(2, requests("27 04 11 22 81 CB"));
        // Only Mahindra gets a category, the 7-digit key, next to the plain code type.
        coding("Mahindra", MaInjCodingActivity.class, MaInjCodingObdService.class,
                R.string.key_code, mApp.getString(R.string.key_7_digit), "ABC1234");
        coding("Tata", TaInjCodingActivity.class, TaInjCodingObdService.class,
                R.string.key_code, null, "0123456789ABCDEFGHJK");
    }

    /** Each make's coding, left mid-run a while and come back to, still ends and is posted. */
    @Test
    public void injectorCodingsLeftMidRunStillEndAndArePosted() throws Exception {
        // the engine's seed, for Volkswagen's unlocks; Suzuki's engine on the K-line
        mCar.getModule("7E0").setReply("2703", "67 03 11 22 33 44");
        mCar.addModule("11").setProtocol("5");
        // Volkswagen runs first; the seed reply and module 11 set above stay in place for every
        // make that follows.
        codingLeftMidway("Volkswagen", VagInjCodingActivity.class, VagInjCodingObdService.class,
                R.string.key_code_7_digit, null, "ABC1234");
        codingLeftMidway("Chevrolet", ChInjCodingActivity.class, ChInjCodingObdService.class,
                R.string.key_code, null, "ABC123DEF");
        codingLeftMidway("Hyundai", HkInjCodingActivity.class, HkInjCodingObdService.class,
                R.string.key_code, null, "0123456789ABCDEFGHJK");
        codingLeftMidway("Nissan", NrInjCodingActivity.class, NrInjCodingObdService.class,
                R.string.key_code_6, null, "ABC123");
        codingLeftMidway("Mahindra", MaInjCodingActivity.class, MaInjCodingObdService.class,
                R.string.key_code, mApp.getString(R.string.key_7_digit), "ABC1234");
        codingLeftMidway("Tata", TaInjCodingActivity.class, TaInjCodingObdService.class,
                R.string.key_code, null, "0123456789ABCDEFGHJK");
        codingLeftMidway("Maruti Suzuki", MsInjCodingActivity.class, MsInjCodingObdService.class,
                R.string.key_code, null, "ABC123DEF");
    }

    /**
     * Same steps as coding, but through runLeftMidway, which also takes the scanner and a service
     * class that extends AbstractObdService.
     */
    private <T extends Activity, S extends AbstractObdService> void codingLeftMidway(String make, Class<T> screen,
            Class<S> service, int typeKey, String category, String code) throws Exception {
        Intent intent = codingIntent(make, screen, typeKey, category, code);
        int before = count("injector_codings");
        // Only the run is inside the try, so a failure there names the make, while newRecord's own
        // assertion is left unwrapped.
        try {
            runLeftMidway(screen, intent, service, mCar, R.id.injector_coding_completion_layout);
        } catch (AssertionError e) {
            // Rethrown with the make in the message and the first error as its cause, so the trace
            // still shows where the run failed.
            throw new AssertionError(make + " coding left mid-run did not complete", e);
        }
        newRecord("injector_codings", before);
    }

    private void coding(String make, Class<? extends Activity> screen, Class<? extends Service> service,
                        int typeKey, String category, String code) throws Exception {
        Intent intent = codingIntent(make, screen, typeKey, category, code);
        int before = count("injector_codings");
        // Same wrapping as in codingLeftMidway, around runUntilShown.
        try {
            runUntilShown(screen, intent, service, R.id.injector_coding_completion_layout);
        } catch (AssertionError e) {
            throw new AssertionError(make + " coding did not complete", e);
        }
        newRecord("injector_codings", before);
    }

    /**
     * The garage car and its injector 1 with the code, stored as the injector screens leave them;
     * the coding screen's intent.
     */
    private Intent codingIntent(String make, Class<? extends Activity> screen, int typeKey, String category,
                                String code) throws Exception {
        // A car of the make, model Test and year 2018, is garaged before the session's user car
        // model id is copied into the record.
        garageCar(0, make, "Test", 2018);
        InjectorContract injector = new InjectorContract();
        // Start date with milliseconds and a numeric zone offset such as +0530, formatted in the
        // default locale.
        injector.setStartDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                Locale.getDefault()).format(new Date()));
        // The type comes from the given string resource; the category is null for every make
        // except Mahindra.
        injector.setType(mApp.getString(typeKey));
        injector.setInjectorCategory(category);
        injector.setUcmId(mSession.getKeyUserCarModelId());
        injector.setProductId(mSession.getKeyProductId());
        DataProvider data = DataProvider.getInstance(mApp);
        // startInjectorCoding returns the new record's id, which both updates and the intent then
        // use.
        int id = data.startInjectorCoding(injector);
        // Injector 1 and the code are stored as the input screens would leave them, so the coding
        // screen can reach them through the id.
        data.updateNumberInInjector(id, 1);
        data.updateCodeInInjector(id, code);
        // The screen receives only two extras: the record id and the make.
        return new Intent(mApp, screen).putExtra(mApp.getString(R.string.key_injector_id), id)
                .putExtra(mApp.getString(R.string.key_car_make), make);
    }

    /**
     * Suzuki from the list: the code field says how long the code is, the coding screen says what
     * runs and to keep the scanner in, and a read with no learnt codes says there is no data.
     */
    @Test
    public void suzukiScreensSayWhatToTypeWhatRunsAndWhenNothingWasRead() throws Exception {
        garageCar(2, "Maruti Suzuki", "Swift", 2016);
        mCar.addModule("11").setProtocol("5");
        // Same list, option and injector taps as the first Suzuki test, this time for injector 1.
        open(MsInjOptionActivity.class, tapFunction("Maruti Suzuki", mApp.getString(R.string.title_activity_injector_coding),
                MsInjOptionActivity.class)).findViewById(R.id.button_code).performClick();
        open(MsInjNumberActivity.class, nextStarted(MsInjNumberActivity.class))
                .findViewById(R.id.button_injector_1).performClick();
        MsInjInputActivity input = open(MsInjInputActivity.class, nextStarted(MsInjInputActivity.class));
        EditText code = input.findViewById(R.id.code_input);
        // The hint must be hint_enter_code_9, matching the nine characters typed next.
        assertEquals(mApp.getString(R.string.hint_enter_code_9), String.valueOf(code.getHint()));
        code.setText("abc123def");
        input.findViewById(R.id.button_proceed).performClick();
        MsInjCodingActivity coding = runUntilShown(MsInjCodingActivity.class, nextStarted(MsInjCodingActivity.class),
                MsInjCodingObdService.class, R.id.injector_coding_completion_layout);
        // Both layouts are read after completion, and each must hold just its one text.
        assertEquals(Arrays.asList(mApp.getString(R.string.text_coding)),
                texts(coding.findViewById(R.id.injector_coding_progress_layout)));
        assertEquals(Arrays.asList(mApp.getString(R.string.text_searching_scanners_wait)),
                texts(coding.findViewById(R.id.injector_coding_instruction_layout)));

        // A fresh option screen opened without an intent; module 11 has no 21CE reply set in this
        // test, so the read finds nothing.
        open(MsInjOptionActivity.class).findViewById(R.id.button_read_data).performClick();
        MsInjCodingActivity read = openWithService(MsInjCodingActivity.class, nextStarted(MsInjCodingActivity.class),
                MsInjCodingObdService.class);
        // The finish button turning enabled is taken as the end of the read.
        waitFor("the read", () -> read.findViewById(R.id.button_finish).isEnabled());
        // With nothing read, the actual data layout must be shown and hold only the no-data text.
        assertTrue(read.findViewById(R.id.actual_data_layout).isShown());
        assertEquals(Arrays.asList(mApp.getString(R.string.text_no_data)), texts(read.findViewById(R.id.actual_data_layout)));
    }
}
