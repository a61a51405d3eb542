/*
 * Checks the main screen's ads, back handling, state kept across recreation and the camera
 * permission request. Each test starts from AppRun.launch(), which leaves MainActivity on its text
 * tab with both languages loaded. Interstitial ads are detected through the Appodeal log lines
 * that one tab tap produces, and recreation goes through the ActivityController so the screen
 * rebuilds from its saved state.
 */
package com.telrenor.translate.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telrenor.translate.AppRun;
import com.telrenor.translate.R;
import com.telrenor.translate.Responder;
import com.telrenor.translate.screen.detect_text.DetectTextActivity;
import com.telrenor.translate.screen.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12 and 13 on the main screen: ads, back, state across recreation; the camera permission. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Read by n % 3, so counts 1, 2, 3 pick settings, text, history in turn; count 7 gives 7 % 3 =
     * 1, settings, which is what the recreation check expects.
     */
    private static final int[] TABS = {R.id.navigation_history, R.id.navigation_settings, R.id.navigation_text};
    private ActivityController<MainActivity> mMain;

    @Before
    public void launch() {
        mMain = AppRun.launch();
    }

    /** Switches tabs until the count of tab switches since the start is `upTo`; gives the counts at which an interstitial showed. */
    private List<Integer> switchTabs(int from, int upTo) {
        List<Integer> shown = new ArrayList<>();
        for (int n = from + 1; n <= upTo; n++) {
            // Clears the log so only this tap's messages are searched.
            ShadowLog.clear();
            AppRun.click(mMain.get(), TABS[n % TABS.length]);
            // An interstitial is taken as shown when the tap logs exactly "show 3" under the
            // Appodeal tag.
            if (ShadowLog.getLogsForTag("Appodeal").stream().anyMatch(log -> log.msg.equals("show 3"))) {
                shown.add(n);
            }
        }
        return shown;
    }

    @Test
    public void bannerShowsAndInterstitialsFollowTheirCadenceAcrossRecreation() {
        assertEquals(View.VISIBLE, mMain.get().findViewById(R.id.appodeal_banner_view).getVisibility());
        // Taps for counts 2 to 7.
        List<Integer> shown = switchTabs(1, 7);
        mMain.recreate();
        // The recreated screen must come back on the tab of the last tap, settings.
        assertEquals(TABS[7 % TABS.length], ((BottomNavigationView) mMain.get().findViewById(R.id.navigation)).getSelectedItemId());
        // The recreated screen selects its tab again, which counts as the eighth switch.
        shown.addAll(switchTabs(8, 14));
        // Shows land at counts 3 and 6 before recreation and at 10 and 14 after it.
        assertEquals(java.util.Arrays.asList(3, 6, 10, 14), shown);
    }

    @Test
    public void textTabKeepsItsTextsAcrossRecreation() {
        // The Responder closes at the end of this block, before the screen is recreated, so the
        // later checks rest on the texts kept across recreation.
        try (Responder service = new Responder().translation("privet")) {
            AppRun.type(mMain.get(), "hello");
            AppRun.until(() -> "privet".equals(((TextView) mMain.get().findViewById(R.id.tvTextResult)).getText().toString()));
        }
        mMain.recreate();
        // Runs the posts queued during recreation before the fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ((TextView) mMain.get().findViewById(R.id.etTextSource)).getText().toString());
        assertEquals("privet", ((TextView) mMain.get().findViewById(R.id.tvTextResult)).getText().toString());
    }

    private void pressBack() {
        long now = SystemClock.uptimeMillis();
        // Only the key-down event is sent; its down and event times are both the current uptime.
        mMain.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        pressBack();
        assertEquals(mMain.get().getString(R.string.main_exit_message), ShadowToast.getTextOfLatestToast());
        // 2500 ms is more than two seconds, so the next back starts a new count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        ShadowToast.reset();
        pressBack();
        // The second press fell outside the window, so it only toasts again.
        assertFalse(mMain.get().isFinishing());
        assertEquals(mMain.get().getString(R.string.main_exit_message), ShadowToast.getTextOfLatestToast());
        // 1500 ms is within the two seconds, so this third press must finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        pressBack();
        assertTrue(mMain.get().isFinishing());
    }

    @Test
    public void cameraTabAsksForThePermission() {
        MainActivity main = mMain.get();
        AppRun.click(main, R.id.navigation_detect_text);
        // Robolectric records a permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        String[] camera = {Manifest.permission.CAMERA};

        // Delivers the answer directly, as if the person had refused.
        main.onRequestPermissionsResult(MainActivity.REQUEST_PERM_CAMERA, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.main_no_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Granted before the callback, so a check of the permission there also passes.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(MainActivity.REQUEST_PERM_CAMERA, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        // With the grant, the camera screen starts.
        assertEquals(DetectTextActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
