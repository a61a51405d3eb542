/*
 * Exercises the text tab's buttons: swap, copy, clear, text-to-speech and voice input. Before
 * every test the app is launched and "hello" is translated to "privet" through the Responder, so
 * both fields start filled, English as source and Russian as target. Taps go through AppRun so the
 * looper runs after each, and results from other screens come back through AppRun.returnTo. The
 * Responder is closed after each test.
 */
package com.telrenor.translate.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.TextView;

import com.telrenor.translate.AppRun;
import com.telrenor.translate.R;
import com.telrenor.translate.Responder;
import com.telrenor.translate.screen.main.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4, 5 and 6 on the text tab: swap, copy, clear; speech; voice input. */
@RunWith(RobolectricTestRunner.class)
public class TextTabTest {
    private final Responder mService = new Responder();
    private ActivityController<MainActivity> mMain;
    private EditText mSource;
    private TextView mResult;

    @Before
    public void translateHello() {
        mMain = AppRun.launch();
        mSource = mMain.get().findViewById(R.id.etTextSource);
        mResult = mMain.get().findViewById(R.id.tvTextResult);
        mService.translation("privet");
        AppRun.type(mMain.get(), "hello");
        // Waits on the exact result so every test starts with both fields filled.
        AppRun.until(() -> "privet".equals(mResult.getText().toString()));
    }

    @After
    public void close() {
        mService.close();
    }

    private void click(int id) {
        AppRun.click(mMain.get(), id);
    }

    private String string(int id) {
        return mMain.get().getString(id);
    }

    @Test
    public void swapCopyAndClear() {
        // Swap exchanges both the texts and the languages shown as hints.
        click(R.id.ibReverse);
        assertEquals("privet", mSource.getText().toString());
        assertEquals("hello", mResult.getText().toString());
        assertEquals("Russian", mSource.getHint().toString());
        assertEquals("English", mResult.getHint().toString());

        // After the swap the result field holds "hello", and that is what is copied.
        click(R.id.ibCopy);
        ClipboardManager clipboard = (ClipboardManager) mMain.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(string(R.string.translation_text_copy), ShadowToast.getTextOfLatestToast());

        click(R.id.ibClear);
        assertEquals("", mSource.getText().toString());
        assertEquals("", mResult.getText().toString());
        // Copy on an empty result field gives the empty-field toast instead.
        click(R.id.ibCopy);
        assertEquals(string(R.string.translation_empty_field), ShadowToast.getTextOfLatestToast());

        // The swap is kept: the next start shows Russian as the source.
        mMain.pause().stop().destroy();
        // A fresh launch must still show the swapped source language, so the swap is kept beyond
        // the activity.
        assertEquals("Russian", ((TextView) AppRun.launch().get().findViewById(R.id.etTextSource)).getHint().toString());
    }

    @Test
    public void speaksSupportedLanguageOnly() {
        // Only US English is made available to speech, so the English source is spoken while the
        // Russian result is refused.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        click(R.id.ibSoundSource);
        assertEquals("hello", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertNull(ShadowToast.getTextOfLatestToast());

        click(R.id.ibSoundResult);
        assertEquals(string(R.string.translation_language_not_support), ShadowToast.getTextOfLatestToast());
        click(R.id.ibClear);
        // With the source cleared, the empty-field toast comes first.
        click(R.id.ibSoundSource);
        assertEquals(string(R.string.translation_empty_field), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceInputIsTranslated() {
        // Primes the answer for the text the recognizer is made to return.
        mService.translation("dobroe utro");
        click(R.id.ibVoiceInput);
        Intent request = shadowOf(mMain.get()).peekNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        // The recognizer is asked for the source language's code, "en".
        assertEquals("en", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Collections.singletonList("good morning")));
        // returnTo pauses the screen, hands it the result and resumes it, as when the recognizer
        // closes.
        AppRun.returnTo(mMain, request, Activity.RESULT_OK, spoken);
        AppRun.until(() -> "dobroe utro".equals(mResult.getText().toString()));
        assertEquals("good morning", mSource.getText().toString());

        // With intents resolved against installed activities, no recognizer is found and the app
        // must toast instead.
        shadowOf(mMain.get().getApplication()).checkActivities(true);
        click(R.id.ibVoiceInput);
        assertEquals(string(R.string.translation_speech_not_supported), ShadowToast.getTextOfLatestToast());
    }
}
