/*
 * Drives the vehicle-sale screens under Robolectric: consent, vehicle details, six camera photos,
 * the diagnostic scan choice, and the phone confirmation that sends the lead. Every test starts
 * from setUp's paired scanner and logged-in session, and tearDown resets shared state through
 * JobTests.cleanUp. No real camera is used: capture writes a PNG into the URI named by the
 * screen's camera intent and feeds RESULT_OK back. png gives each button its own bytes, so the
 * uploaded files can be matched to their buttons. Leads are checked both in the local DataProvider
 * row and in the records the server received.
 */
package com.veldatia.carpm_mechanic.jobs;

import static com.veldatia.carpm_mechanic.support.JobTests.idle;
import static com.veldatia.carpm_mechanic.support.JobTests.logIn;
import static com.veldatia.carpm_mechanic.support.JobTests.nextStarted;
import static com.veldatia.carpm_mechanic.support.JobTests.open;
import static com.veldatia.carpm_mechanic.support.JobTests.pick;
import static com.veldatia.carpm_mechanic.support.JobTests.openNext;
import static com.veldatia.carpm_mechanic.support.JobTests.serverRecords;
import static com.veldatia.carpm_mechanic.support.JobTests.text;
import static com.veldatia.carpm_mechanic.support.JobTests.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldatia.carpm_mechanic.MainActivity;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.SaleLeadContract;
import com.veldatia.carpm_mechanic.database.DataProvider;
import com.veldatia.carpm_mechanic.pages.scan.FullScanActivity;
import com.veldatia.carpm_mechanic.pages.sellVehicle.SaleConsentActivity;
import com.veldatia.carpm_mechanic.pages.sellVehicle.SaleDiagnosticActivity;
import com.veldatia.carpm_mechanic.pages.sellVehicle.SaleFinalActivity;
import com.veldatia.carpm_mechanic.pages.sellVehicle.SalePhotosActivity;
import com.veldatia.carpm_mechanic.pages.sellVehicle.SaleVehicleInfoActivity;
import com.veldatia.carpm_mechanic.support.JobTests;
import com.veldatia.carpm_mechanic.support.StandIns;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/** Job 23: selling a vehicle: consent, vehicle details, photos, diagnostic choice, phone and lead. */
@RunWith(RobolectricTestRunner.class)
public class Job23SellVehicleTest {

    /**
     * Set afresh in each setUp and used for strings, permissions and the shadow that records
     * started activities.
     */
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // The scanner is paired before logIn, so every test begins with both in place.
        StandIns.pairScanner(StandIns.car());
        logIn();
    }

    @After
    public void tearDown() {
        // JUnit runs this even after a failing test, so one test's leads and session do not leak
        // into the next.
        JobTests.cleanUp();
    }

    /** Takes the photo the capture button asks the camera for: the camera writes it where it is asked to. */
    private static void capture(SalePhotosActivity photos, int button) throws Exception {
        photos.findViewById(button).performClick();
        // This takes the recorded camera start off the shadow's list; if the click started nothing
        // for result, this is null and reading intent throws.
        Intent camera = shadowOf(photos).getNextStartedActivityForResult().intent;
        // The screen expects its photo at the intent's EXTRA_OUTPUT URI, so writing there plays
        // the camera's part. The try block closes the stream before the result arrives, so the
        // file is complete when the screen reacts.
        try (OutputStream out = photos.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(png(button));
        }
        // The result carries an empty intent, so the screen must take the photo from the URI it
        // chose, not from result data.
        shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /**
     * OR-ing in 0xFF000000 forces full alpha so the pixel read back compares exactly. The
     * multiplier is odd, so ids that differ in their low 24 bits keep different colours after the
     * multiply wraps.
     */
    private static int colour(int button) { return 0xFF000000 | button * 0x9E3779B1; }

    /** The photo the camera takes for a capture button: a small PNG of a colour of that button's own. */
    private static byte[] png(int button) {
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour(button));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The sale lead the vehicle details screen stores, with all six photos taken. */
    private SalePhotosActivity fillVehicleDetailsAndPhotos(SaleVehicleInfoActivity info) throws Exception {
        AutoCompleteTextView make = info.findViewById(R.id.car_make_input);
        // The makes arrive asynchronously; picking before the adapter has entries would find
        // nothing to choose.
        waitFor("the makes", () -> make.getAdapter() != null && make.getAdapter().getCount() > 0);
        // the variant's "Optional" note sits on the variant field's row, smaller than the field labels
        JobTests.layoutWindow(info, 1080, 2200);
        TextView note = info.findViewById(R.id.variant_optional);
        View variant = info.findViewById(R.id.car_variant_input);
        int[] noteAt = new int[2], variantAt = new int[2];
        note.getLocationInWindow(noteAt);
        variant.getLocationInWindow(variantAt);
        // The note's vertical middle must fall strictly inside the variant field. For example, a
        // field at y=400 with height 120 accepts a middle of 450 and rejects 530.
        int middle = noteAt[1] + note.getHeight() / 2;
        assertTrue(middle > variantAt[1] && middle < variantAt[1] + variant.getHeight());
        assertTrue(note.getTextSize() < ((TextView) info.findViewById(R.id.odo_reading_text)).getTextSize());
        // Make comes before model and model before variant, since each later pick names an entry
        // belonging to the one before it.
        pick(make, "Hyundai");
        pick((AutoCompleteTextView) info.findViewById(R.id.car_model_input), "i20");
        pick((AutoCompleteTextView) info.findViewById(R.id.car_variant_input), "i20 1.2 Petrol");
        pick((AutoCompleteTextView) info.findViewById(R.id.age_input), "2020");
        ((EditText) info.findViewById(R.id.odometer_input)).setText("45 000");
        info.findViewById(R.id.button_proceed).performClick();

        SalePhotosActivity photos = openNext(SalePhotosActivity.class);
        // Without these grants the capture buttons would not start the camera, and capture would
        // fail at getNextStartedActivityForResult.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] buttons = {R.id.button_capture_rc, R.id.button_capture_odo, R.id.button_capture_front,
                R.id.button_capture_back, R.id.button_capture_right};
        // Only five of the six photos are taken here, so proceed must still be disabled
        // afterwards; the sixth enables it.
        for (int button : buttons) {
            capture(photos, button);
        }
        assertTrue(!photos.findViewById(R.id.button_proceed).isEnabled());
        capture(photos, R.id.button_capture_left);
        assertTrue(photos.findViewById(R.id.button_proceed).isEnabled());
        return photos;
    }

    @Test
    public void sellingAVehicleSendsTheLeadWithItsVehicleScanAndPhotos() throws Exception {
        // a fresh install: the vehicle details screen fetches the catalogue itself
        DataProvider.getInstance(mApp).deleteAllCarsDatabase();
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.button_sell_car).performClick();
        SaleConsentActivity consent = openNext(SaleConsentActivity.class);
        // Proceed stays hidden until a consent answer is given.
        assertEquals(View.INVISIBLE, consent.findViewById(R.id.button_proceed).getVisibility());
        assertEquals(mApp.getString(R.string.text_yes), text(consent.getWindow().getDecorView(), R.id.consent_yes));
        assertEquals(mApp.getString(R.string.text_sale_consent), text(consent.getWindow().getDecorView(), R.id.consent_text));
        consent.findViewById(R.id.consent_yes).performClick();
        consent.findViewById(R.id.button_proceed).performClick();
        // Agreeing is kept in the session, not only on the screen.
        assertTrue(new SessionManager(mApp).getKeySellConsent());

        SalePhotosActivity photos = fillVehicleDetailsAndPhotos(openNext(SaleVehicleInfoActivity.class));
        // a taken photo's button now opens its preview, which shows the photo the camera wrote
        photos.findViewById(R.id.button_capture_front).performClick();
        idle();
        ImageView preview = ShadowDialog.getLatestDialog().findViewById(R.id.view_photo_id);
        Bitmap picture = JobTests.waitForPicture(preview);
        assertTrue(preview.getHeight() > 0);
        // Robolectric's bitmaps keep no pixels through Picasso's scaling to the view: the scaled one's source is the decoded photo
        Bitmap shown = shadowOf(picture).getCreatedFromBitmap();
        // Matching the front button's colour shows the preview holds the front photo and not
        // another of the six.
        assertEquals(colour(R.id.button_capture_front), shown.getPixel(0, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_okay).performClick();
        photos.findViewById(R.id.button_proceed).performClick();

        // the diagnostic: the car is registered and scanned, and the scan screen is left once done
        SaleDiagnosticActivity diagnostic = openNext(SaleDiagnosticActivity.class);
        assertEquals(mApp.getString(R.string.text_sale_diagnostic), text(diagnostic.getWindow().getDecorView(), R.id.diagnostic_title));
        // Earlier screens' starts are cleared so nextStarted finds the scan screen rather than an
        // older entry.
        shadowOf(mApp).clearNextStartedActivities();
        diagnostic.findViewById(R.id.button_run_scan).performClick();
        Intent scanIntent = nextStarted(FullScanActivity.class);
        // 0 is the fallback if the extra is missing, and the wait below would then read a row that
        // is not the lead's.
        int leadId = scanIntent.getIntExtra("sale_lead_id", 0);
        FullScanActivity scan = open(FullScanActivity.class, scanIntent);
        // The scan id must reach the lead row before the scan screen is left, because the lead
        // sent later carries it.
        waitFor("the scan in the lead", () -> DataProvider.getInstance(mApp).readSaleLeadRow(leadId).getAsInteger("scan_id") != null);
        scan.onBackPressed();
        // Leaving the scan asks for confirmation; Okay is what finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_okay).performClick();
        assertTrue(scan.isFinishing());
        // Robolectric does not route results between activities, so the scan's own result code and
        // intent are handed to the diagnostic screen by hand.
        shadowOf(diagnostic).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        SaleFinalActivity last = openNext(SaleFinalActivity.class);
        EditText phone = last.findViewById(R.id.phone_input);
        // The phone field starts filled in, not empty.
        assertEquals("9999999999", phone.getText().toString());
        phone.setText("12345");
        last.findViewById(R.id.button_confirm).performClick();
        // Five digits are refused with an error on the field, and the lead is not sent.
        assertEquals(last.getString(R.string.error_incorrect_phone), String.valueOf(phone.getError()));
        phone.setText("98765 43210");
        last.findViewById(R.id.button_confirm).performClick();
        // Sending is asynchronous; the finish button appears once it is done.
        waitFor("the lead to be sent", () -> last.findViewById(R.id.button_finish).getVisibility() == View.VISIBLE);
        // The spaced number is shown without its space, as ten digits.
        assertTrue(text(last.getWindow().getDecorView(), R.id.progress_title).contains("9876543210"));

        List<JsonObject> leads = serverRecords("sale_leads");
        // The last record is this test's lead, since the server records are read after the send
        // completes.
        JsonObject lead = leads.get(leads.size() - 1);
        // The picked make and variant arrive as ids 1 and 111, the same ids the other tests store
        // through SaleLeadContract.
        assertEquals(1, lead.get("car_company_id").getAsInt());
        assertEquals(111, lead.get("car_variant_id").getAsInt());
        assertEquals("2020", lead.get("year_of_manufacture").getAsString());
        assertEquals("45000", lead.get("odometer_reading").getAsString());
        assertEquals(new SessionManager(mApp).getKeyUserCarModelId(), lead.get("ucm_id").getAsInt());
        assertEquals(DataProvider.getInstance(mApp).readSaleLeadRow(leadId).getAsInteger("scan_id"),
                Integer.valueOf(lead.get("scan_id").getAsInt()));
        // the six photos are kept as the files the camera wrote
        String[] names = {"rc_photo", "odo_photo", "front_photo", "back_photo", "right_photo", "left_photo"};
        int[] buttons = {R.id.button_capture_rc, R.id.button_capture_odo, R.id.button_capture_front,
                R.id.button_capture_back, R.id.button_capture_right, R.id.button_capture_left};
        for (int i = 0; i < names.length; i++) {
            // Each photo field holds a URL whose content must equal, byte for byte, what capture
            // wrote for that button.
            try (InputStream in = new URL(lead.get(names[i]).getAsString()).openStream()) {
                assertArrayEquals(names[i], png(buttons[i]), in.readAllBytes());
            }
        }
    }

    @Test
    public void cancelledDiagnosticScanOffersTheChoiceAgain() throws Exception {
        // The lead is stored directly, so the test starts at the diagnostic screen without walking
        // through the earlier screens.
        int leadId = DataProvider.getInstance(mApp).storeSaleLeadCarDetails(new SaleLeadContract(1, "Hyundai",
                11, "i20", 111, "i20 1.2 Petrol", "2020", "45000"));
        SaleDiagnosticActivity diagnostic = open(SaleDiagnosticActivity.class,
                new Intent(mApp, SaleDiagnosticActivity.class).putExtra("sale_lead_id", leadId));
        diagnostic.findViewById(R.id.button_run_scan).performClick();
        // The scan starts asynchronously after the click, so the test waits until a start for
        // result is recorded.
        waitFor("the scan to start", () -> shadowOf(diagnostic).peekNextStartedActivityForResult() != null);

        Intent scan = shadowOf(diagnostic).getNextStartedActivityForResult().intent;
        assertEquals(FullScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(leadId, scan.getIntExtra("sale_lead_id", 0));
        // left before its scan is done, the scan screen returns RESULT_CANCELED and no data
        shadowOf(mApp).clearNextStartedActivities();
        // The result carries null data, so the screen must handle a cancel without reading the
        // intent.
        shadowOf(diagnostic).receiveResult(scan, Activity.RESULT_CANCELED, null);
        idle();
        // After a cancel nothing new is started, neither the final screen nor another scan.
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertEquals(View.VISIBLE, diagnostic.findViewById(R.id.button_run_scan).getVisibility());
        assertEquals(View.VISIBLE, diagnostic.findViewById(R.id.button_no_scan).getVisibility());
    }

    @Test
    public void leadsTheServerRefusesLeaveThePhoneToConfirmAgain() throws Exception {
        // no stored lead behind the id: the request names no vehicle
        SaleFinalActivity last = open(SaleFinalActivity.class,
                new Intent(mApp, SaleFinalActivity.class).putExtra("sale_lead_id", 999));
        last.findViewById(R.id.button_confirm).performClick();
        EditText phone = last.findViewById(R.id.phone_input);
        // The refusal arrives asynchronously as an error on the phone field.
        waitFor("the refusal", () -> phone.getError() != null);
        assertEquals(last.getString(R.string.error_net_issues), String.valueOf(phone.getError()));
        // Confirm stays visible and finish stays gone, so the user can confirm again.
        assertEquals(View.VISIBLE, last.findViewById(R.id.button_confirm).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.button_finish).getVisibility());
    }

    /** The consent screen says, under its header, what is shared with buyers and how they reach the seller. */
    @Test
    public void consentScreenSaysWhatIsSharedAndHowBuyersCall() throws Exception {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.button_sell_car).performClick();
        View screen = openNext(SaleConsentActivity.class).getWindow().getDecorView();
        for (int id : new int[]{R.id.consent_subheader, R.id.consent_1_title, R.id.consent_1_text,
                R.id.consent_2_title, R.id.consent_2_text}) {
            // isShown is true only if the view and all its ancestors are visible, so a hidden
            // parent would also fail this check.
            assertTrue(screen.findViewById(id).isShown());
            assertFalse(text(screen, id).isEmpty());
        }
    }

    @Test
    public void aLeadWithoutAVariantTakesTheAgeAndOdometer() throws Exception {
        // Opened without a sale_lead_id extra, so this screen creates the lead itself.
        SaleVehicleInfoActivity info = open(SaleVehicleInfoActivity.class);
        AutoCompleteTextView make = info.findViewById(R.id.car_make_input);
        waitFor("the makes", () -> make.getAdapter() != null && make.getAdapter().getCount() > 0);
        pick(make, "Hyundai");
        pick((AutoCompleteTextView) info.findViewById(R.id.car_model_input), "i20");
        // the variant is optional: age and odometer can be filled without it
        AutoCompleteTextView age = info.findViewById(R.id.age_input);
        EditText odometer = info.findViewById(R.id.odometer_input);
        assertTrue(age.isEnabled());
        assertTrue(odometer.isEnabled());
        pick(age, "2020");
        odometer.setText("45000");
        info.findViewById(R.id.button_proceed).performClick();
        // A positive lead id shows a lead was stored even though no variant was picked.
        assertTrue(nextStarted(SalePhotosActivity.class).getIntExtra("sale_lead_id", 0) > 0);
    }

    @Test
    public void photosAndThePreviewOutliveTheScreenBeingRemade() throws Exception {
        int leadId = DataProvider.getInstance(mApp).storeSaleLeadCarDetails(new SaleLeadContract(1, "Hyundai",
                11, "i20", 111, "i20 1.2 Petrol", "2020", "45000"));
        // Permissions are granted before setup, so the first capture click already starts the
        // camera.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The controller is kept so the screen can be remade. screen.get() is read again after
        // each recreate because it then returns the new instance.
        ActivityController<SalePhotosActivity> screen = Robolectric.buildActivity(SalePhotosActivity.class,
                new Intent(mApp, SalePhotosActivity.class).putExtra("sale_lead_id", leadId)).setup();
        try {
            for (int button : new int[]{R.id.button_capture_rc, R.id.button_capture_odo, R.id.button_capture_front,
                    R.id.button_capture_back, R.id.button_capture_right}) {
                capture(screen.get(), button);
            }
            // the screen is remade (turned) while the camera takes the last photo
            screen.get().findViewById(R.id.button_capture_left).performClick();
            Intent camera = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
            // This writes through the application's resolver, since the activity that started the
            // camera is about to be replaced.
            try (OutputStream out = mApp.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(png(R.id.button_capture_left));
            }
            // The result is delivered to the remade screen. Proceed being enabled shows both the
            // five earlier photos and the pending photo's target survived.
            screen.recreate();
            shadowOf(screen.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
            assertTrue(screen.get().findViewById(R.id.button_proceed).isEnabled());

            // a preview open while the screen is remade still closes with Okay
            screen.get().findViewById(R.id.button_capture_front).performClick();
            idle();
            // The screen is remade while the preview dialog is still open.
            screen.recreate();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.button_okay).performClick();
            idle();
            // After Okay, no dialog fragment with this tag is left in the new screen's fragment
            // manager.
            assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("sale_view_photo_dialog"));
        } finally {
            // The screen is destroyed even if an assertion fails, so it does not outlive the test.
            screen.destroy();
        }
    }
}
