/*
 * Drives the detect screen against a Responder. Setup writes a small JPEG, names it in
 * camera.picture, grants camera permission, launches to the main screen and opens
 * DetectTextActivity from the detect tab for a result. Tests then capture, check the vision
 * request and the dialog or toast shown, and follow the result back to the main screen. Every test
 * gets a new Responder and launch; close stops the server and clears the property.
 */
package com.telrenor.translate.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrenor.translate.AppRun;
import com.telrenor.translate.R;
import com.telrenor.translate.Responder;
import com.telrenor.translate.screen.detect_text.DetectTextActivity;
import com.telrenor.translate.screen.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 and 10: reading text and naming an object from the camera. */
@RunWith(RobolectricTestRunner.class)
public class DetectTest {
    /**
     * Created with the test instance, so its host properties are already set when openDetectScreen
     * launches the app.
     */
    private final Responder mService = new Responder();
    private ActivityController<MainActivity> mMain;
    private Intent mRequest;
    private ActivityController<DetectTextActivity> mDetectScreen;
    private DetectTextActivity mDetect;

    @Before
    public void openDetectScreen() throws IOException {
        // Any decodable JPEG will do; requestedFeature only checks that the uploaded bytes decode
        // back into a bitmap.
        File picture = File.createTempFile("camera", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        System.setProperty("camera.picture", picture.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        mMain = AppRun.launch();
        AppRun.click(mMain.get(), R.id.navigation_detect_text);
        // peek leaves the started intent in place; it is kept as mRequest so returnTo can match
        // the result to this request.
        mRequest = shadowOf(mMain.get()).peekNextStartedActivityForResult().intent;
        mDetectScreen = Robolectric.buildActivity(DetectTextActivity.class, mRequest).setup();
        mDetect = mDetectScreen.get();
    }

    @After
    public void close() {
        // Closing the server also clears the host properties, so the next test's Responder sets
        // its own port.
        mService.close();
        System.clearProperty("camera.picture");
    }

    private AlertDialog capture() {
        // Counts requests before the tap so the wait below ends only on a new one, which a second
        // capture in the same test needs.
        int before = mService.requests.size();
        AppRun.click(mDetect, R.id.ibDetect);
        AppRun.until(() -> mService.requests.size() > before);
        // A capture ends in either the read-text dialog or a toast, and the test must wait for one
        // of them.
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog || ShadowToast.getTextOfLatestToast() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The progress dialog showed while the service worked, and is gone now.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        // Checked after the idle above, since dismissAllowingStateLoss commits a fragment
        // transaction that runs later on the looper.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // Gives null when a toast came instead of a dialog.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    private String requestedFeature() throws Exception {
        // Reads the last uploaded body: requests[0] holds the base64 image content and the
        // features list, whose first type names the detection asked for.
        JSONObject request = new JSONObject(mService.bodies.get(mService.bodies.size() - 1)).getJSONArray("requests").getJSONObject(0);
        byte[] jpeg = Base64.decode(request.getJSONObject("image").getString("content"), Base64.DEFAULT);
        assertNotNull("the picture reaches the service", BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        return request.getJSONArray("features").getJSONObject(0).getString("type");
    }

    @Test
    public void textReadFromPictureIsTranslatedFromItsLanguage() throws Exception {
        mService.answer(200, "{\"responses\":[{\"textAnnotations\":[{\"locale\":\"es\",\"description\":\"hola\"}],"
                + "\"fullTextAnnotation\":{\"text\":\"hola\"}}]}");
        AlertDialog dialog = capture();
        assertEquals("TEXT_DETECTION", requestedFeature());
        assertEquals("hola", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The translation reply is set before OK, because OK's result leads the main screen to
        // send a translate request to this same server.
        mService.translation("privet");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mDetect.isFinishing());
        // The main screen is paused, given the detect screen's result, and resumed, as when a
        // started screen finishes.
        AppRun.returnTo(mMain, mRequest, shadowOf(mDetect).getResultCode(), shadowOf(mDetect).getResultIntent());
        TextView result = mMain.get().findViewById(R.id.tvTextResult);
        AppRun.until(() -> "privet".equals(result.getText().toString()));
        // q comes from the read text, source from the locale es in the vision reply, and target ru
        // from the main screen's result language.
        assertEquals("GET /language/translate/v2?q=hola&target=ru&source=es&key=YOUR_API_KEY", mService.last());
        // The source language shown follows the locale the vision reply gave.
        assertEquals("Spanish", ((TextView) mMain.get().findViewById(R.id.etTextSource)).getHint().toString());
    }

    @Test
    public void objectTabNamesTheObjectAndCancelClosesTheDialog() throws Exception {
        TabLayout tabs = mDetect.findViewById(R.id.tabLayout);
        // Tab index 1 switches the request to OBJECT_LOCALIZATION, as requestedFeature checks
        // below.
        tabs.getTabAt(1).select();
        mService.answer(200, "{\"responses\":[{\"localizedObjectAnnotations\":[{\"name\":\"Red\"}]}]}");
        AlertDialog dialog = capture();
        assertEquals("OBJECT_LOCALIZATION", requestedFeature());
        assertEquals("Red", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The negative button closes the dialog but leaves the detect screen open for another
        // capture.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(mDetect.isFinishing());
    }

    @Test
    public void startInObjectModeShowsTheObjectTab() {
        // makeIntent's second argument picks the starting mode; OBJECT_LOCALIZATION selects tab 1
        // and the object label.
        DetectTextActivity detect = Robolectric.buildActivity(DetectTextActivity.class,
                DetectTextActivity.makeIntent(mMain.get(), "OBJECT_LOCALIZATION")).setup().get();
        assertEquals(1, ((TabLayout) detect.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        assertEquals(detect.getString(R.string.detect_scan_object),
                ((TextView) detect.findViewById(R.id.tvLabel)).getText().toString());
    }

    @Test
    public void flashTogglesAndIsKept() {
        ImageView flash = mDetect.findViewById(R.id.ivFlash);
        // getCreatedFromResId tells which drawable the view shows; one tap swaps flash_on for
        // flash_off.
        assertEquals(R.drawable.flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        AppRun.click(mDetect, R.id.ivFlash);
        assertEquals(R.drawable.flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());

        // A new activity built after destroy still shows flash_off, so the setting outlives the
        // screen.
        mDetectScreen.pause().stop().destroy();
        DetectTextActivity again = Robolectric.buildActivity(DetectTextActivity.class, mRequest).setup().get();
        ImageView flashAgain = again.findViewById(R.id.ivFlash);
        assertEquals(R.drawable.flash_off, shadowOf(flashAgain.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void flagPicksTheSourceLanguage() {
        // The caller here is the detect screen and the view its source flag, so the picked
        // language comes back to that screen.
        AppRun.pickLanguage(mDetectScreen, R.id.ivCountrySource, "German");
        mDetectScreen.pause().stop().destroy();
        // Pausing and resuming makes the main screen read the source language again.
        mMain.pause().resume();
        TextView source = mMain.get().findViewById(R.id.etTextSource);
        AppRun.until(() -> "German".equals(source.getHint().toString()));
    }

    @Test
    public void noTextFoundAndServiceErrorShowToasts() {
        // A response item with no annotations gives the same toast as the 500 below, and neither
        // shows a dialog.
        mService.answer(200, "{\"responses\":[{}]}");
        assertEquals(null, capture());
        assertEquals(mDetect.getString(R.string.detect_error), ShadowToast.getTextOfLatestToast());

        // reset drops the first toast, so the second capture's wait ends only on a new one.
        ShadowToast.reset();
        mService.answer(500, "{}");
        assertEquals(null, capture());
        assertEquals(mDetect.getString(R.string.detect_error), ShadowToast.getTextOfLatestToast());
        // No OK was pressed, so the screen still reports cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(mDetect).getResultCode());
    }
}
