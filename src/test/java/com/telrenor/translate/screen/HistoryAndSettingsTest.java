/*
 * Drives the history and settings tabs of the main screen by taps, as a user would, and checks
 * what each shows or starts. Each test launches the app past the splash through AppRun, whose
 * helpers idle the main looper so that work done on other threads comes back before the next step.
 * translate() primes the Responder with a result, types the text and waits for that result, so
 * each call leaves one more saved translation. openHistory() waits for an expected row count and
 * lays every row out so that getChildAt reaches each one. The Responder is closed after every
 * test.
 */
package com.telrenor.translate.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrenor.translate.AppRun;
import com.telrenor.translate.R;
import com.telrenor.translate.Responder;
import com.telrenor.translate.screen.main.MainActivity;
import com.telrenor.translate.screen.privacy.PrivacyActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 and 8: the history tab and the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndSettingsTest {
    /**
     * A new Responder is made for each test, because JUnit builds a fresh instance per test
     * method, and close() releases it afterwards.
     */
    private final Responder mService = new Responder();
    private ActivityController<MainActivity> mMain;
    private MainActivity mActivity;

    @Before
    public void launch() {
        mMain = AppRun.launch();
        mActivity = mMain.get();
    }

    @After
    public void close() {
        mService.close();
    }

    /**
     * Needs the text tab in front, since it types into etTextSource. It waits on the exact result
     * text, so the translation is done and saved before it returns.
     */
    private void translate(String text, String result) {
        TextView resultView = mActivity.findViewById(R.id.tvTextResult);
        mService.translation(result);
        AppRun.type(mActivity, text);
        AppRun.until(() -> result.equals(resultView.getText().toString()));
    }

    /**
     * With rows of 0 the adapter may be missing or never reach a count, so the visible empty label
     * is taken as the signal instead; && binds tighter than ||, so the two cases stay apart.
     */
    private RecyclerView openHistory(int rows) {
        AppRun.click(mActivity, R.id.navigation_history);
        RecyclerView list = mActivity.findViewById(R.id.recyclerView);
        AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                || rows == 0 && mActivity.findViewById(R.id.tvHistoryEmpty).getVisibility() == View.VISIBLE);
        // Without this layout the RecyclerView has no child views, and getChildAt would return
        // null.
        AppRun.layOutAllRows(list);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsNewestFirstAndOpensATranslation() {
        // Nothing has been translated yet, so the empty label must show.
        openHistory(0);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.tvHistoryEmpty).getVisibility());

        // The history tab replaced the text tab, and translate() needs etTextSource back.
        AppRun.click(mActivity, R.id.navigation_text);
        translate("one", "odin");
        // Picking a language translates the current text again, which is saved too.
        mService.translation("uno");
        AppRun.pickLanguage(mMain, R.id.llLanguageTarget, "Spanish");
        TextView result = mActivity.findViewById(R.id.tvTextResult);
        AppRun.until(() -> "uno".equals(result.getText().toString()));
        translate("two", "dos");

        // Three saved rows, newest first: "two"/"dos" at 0, the Spanish "uno" at 1, the first
        // "odin" at 2.
        RecyclerView list = openHistory(3);
        assertEquals("two", text(list.getChildAt(0), R.id.tvSource));
        assertEquals("dos", text(list.getChildAt(0), R.id.tvResult));
        assertEquals("uno", text(list.getChildAt(1), R.id.tvResult));
        assertEquals("odin", text(list.getChildAt(2), R.id.tvResult));
        // settle moves the looper clock on, since Picasso delivers the flag image only after a
        // delay.
        ImageView flag = list.getChildAt(2).findViewById(R.id.ivCountryResult);
        AppRun.settle(() -> flag.getDrawable() != null);

        // The oldest row was made before Spanish was picked, so opening it must bring back Russian
        // as the target, which the hint check shows.
        list.getChildAt(2).performClick();
        // The text tab comes back with a new view.
        AppRun.until(() -> mActivity.findViewById(R.id.tvTextResult) != null
                && "Russian".equals(String.valueOf(((TextView) mActivity.findViewById(R.id.tvTextResult)).getHint())));
        assertEquals(R.id.navigation_text, ((BottomNavigationView) mActivity.findViewById(R.id.navigation)).getSelectedItemId());
        assertEquals("one", text(mActivity.getWindow().getDecorView(), R.id.etTextSource));
        assertEquals("odin", text(mActivity.getWindow().getDecorView(), R.id.tvTextResult));
    }

    @Test
    public void clearHistoryOnlyAfterConfirmation() {
        // Gives the history exactly one row to keep or remove.
        translate("one", "odin");
        AppRun.click(mActivity, R.id.navigation_settings);
        AppRun.click(mActivity, R.id.llRemoveAll);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dialog's dismissal run before the history is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the confirmation must leave the single row in place.
        openHistory(1);

        AppRun.click(mActivity, R.id.navigation_settings);
        AppRun.click(mActivity, R.id.llRemoveAll);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button empties the history, so the empty label shows.
        openHistory(0);
    }

    @Test
    public void shareAndPrivacy() {
        AppRun.click(mActivity, R.id.navigation_settings);
        AppRun.click(mActivity, R.id.llShare);
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, which carries the shared text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Download Translator: https://play.google.com/store/apps/details?id=com.telrenor.translate",
                share.getStringExtra(Intent.EXTRA_TEXT));

        AppRun.click(mActivity, R.id.llPrivacy);
        Intent privacy = shadowOf(mActivity).getNextStartedActivity();
        PrivacyActivity screen = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        assertNotNull(screen.getSupportActionBar());
        // The Up button must close the privacy screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emailOpensMailAppOrToasts() {
        AppRun.click(mActivity, R.id.navigation_settings);
        AppRun.click(mActivity, R.id.llEmail);
        Intent mail = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support%40example.com?subject=Translator", mail.getDataString());

        // From here Robolectric resolves started intents against installed activities, so no mail
        // app is found and the app must show its toast instead.
        shadowOf(mActivity.getApplication()).checkActivities(true);
        AppRun.click(mActivity, R.id.llEmail);
        assertEquals(mActivity.getString(R.string.preference_email_app_not_found), ShadowToast.getTextOfLatestToast());
    }
}
