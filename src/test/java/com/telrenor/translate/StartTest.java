/*
 * Checks the first start: the splash seeds the language table, waits, then opens the main screen
 * on the text tab with English as source and Russian as result; and pressing back on the splash
 * cancels that later start. Each test opens its own Room handle on data.db to watch the seed.
 */
package com.telrenor.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.arch.persistence.room.Room;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.widget.EditText;
import android.widget.TextView;

import com.telrenor.translate.db.AppDatabase;
import com.telrenor.translate.model.Language;
import com.telrenor.translate.screen.main.MainActivity;
import com.telrenor.translate.screen.splash.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartSeedsLanguagesThenOpensTextTabAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // allowMainThreadQueries lets the test call the blocking DAO methods directly from the
        // test thread.
        AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "data.db")
                .allowMainThreadQueries().build();
        // The seed runs off the main thread; until keeps polling for row 76 while it runs the
        // looper.
        AppRun.until(() -> db.dataDao().getLanguage(76) != null);
        Language english = db.dataDao().getLanguage(22);
        assertEquals("en", english.getLanguage());
        assertEquals("English", english.getName());
        assertEquals("Russian", db.dataDao().getLanguage(76).getName());
        // Checks the full count, so a file line that getLanguageFromAssets skips for lacking three
        // fields shows up here.
        assertEquals(104, db.dataDao().getLanguageList().blockingGet().size());

        // The main screen starts between 1500 and 2100 ms of looper time: nothing has started
        // after the first 1500 ms, and MainActivity has after 600 more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertEquals(R.id.navigation_text, navigation.getSelectedItemId());
        EditText source = main.findViewById(R.id.etTextSource);
        TextView result = main.findViewById(R.id.tvTextResult);
        // The hints are set only once the languages have loaded, so the test waits before reading
        // them.
        AppRun.until(() -> result.getHint() != null);
        assertEquals("English", source.getHint().toString());
        assertEquals("Russian", result.getHint().toString());
    }

    @Test
    public void backOnTheSplashOpensNothingLater() throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "data.db")
                .allowMainThreadQueries().build();
        AppRun.until(() -> db.dataDao().getLanguage(76) != null);
        // The seed's success comes back to the main thread just after the rows are in.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        // Back is pressed after the seed has reported success, then the activity is torn down;
        // moving the clock past 2100 ms shows its delayed start was dropped.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
