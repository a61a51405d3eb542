package com.telrenor.translate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrenor.translate.screen.language.LanguageActivity;
import com.telrenor.translate.screen.main.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Runs the app as a person does: from its launcher, by taps and keys, on the main looper. */
public final class AppRun {
    private AppRun() {
    }

    /** Runs the main looper until work that the app does on other threads has come back. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** As until, with the looper clock moving on too, for the app's timers and delayed posts. */
    public static void settle(BooleanSupplier condition) {
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Starts the launcher activity and waits past the splash until the main screen shows both languages. */
    public static ActivityController<MainActivity> launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        @SuppressWarnings("unchecked")
        ActivityController<MainActivity> main = Robolectric.buildActivity(
                (Class<MainActivity>) activityClass(next[0]), next[0]).setup();
        TextView result = main.get().findViewById(R.id.tvTextResult);
        until(() -> result.getHint() != null);
        return main;
    }

    /** Taps the view; ButterKnife takes the next tap only after the looper has run. */
    public static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the source field and presses Enter. */
    public static void type(Activity main, String text) {
        EditText source = main.findViewById(R.id.etTextSource);
        source.setText(text);
        source.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        source.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Taps the view that opens the language list, taps the language of that name, and returns. */
    public static void pickLanguage(ActivityController<? extends Activity> caller, int viewId, String name) {
        click(caller.get(), viewId);
        Intent request = shadowOf(caller.get()).peekNextStartedActivityForResult().intent;
        ActivityController<LanguageActivity> languages = Robolectric.buildActivity(LanguageActivity.class, request).setup();
        RecyclerView list = languages.get().findViewById(R.id.recyclerView);
        until(() -> list.getAdapter() != null);
        layOutAllRows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tvTitle)).getText().toString())) {
                row.performClick();
            }
        }
        if (!languages.get().isFinishing()) {
            throw new AssertionError(name + " not in the language list");
        }
        returnTo(caller, request, shadowOf(languages.get()).getResultCode(), shadowOf(languages.get()).getResultIntent());
    }

    /** Lays the list out tall enough to hold every row as a child view. */
    public static void layOutAllRows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, list.getMeasuredHeight());
    }

    /** Hands a started activity's result back to the caller, which was paused meanwhile. */
    public static void returnTo(ActivityController<? extends Activity> caller, Intent request, int resultCode, Intent data) {
        caller.pause();
        shadowOf(caller.get()).receiveResult(request, resultCode, data);
        caller.resume();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
