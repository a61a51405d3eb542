package com.telrenor.translate.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.persistence.room.Room;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.telrenor.translate.AppRun;
import com.telrenor.translate.R;
import com.telrenor.translate.Responder;
import com.telrenor.translate.db.AppDatabase;
import com.telrenor.translate.model.Translation;
import com.telrenor.translate.screen.language.LanguageActivity;
import com.telrenor.translate.screen.main.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 3: translating typed text, and picking a language. */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
    private final Responder mService = new Responder();
    private ActivityController<MainActivity> mMain;
    private TextView mResult;

    @Before
    public void launch() {
        mMain = AppRun.launch();
        mResult = mMain.get().findViewById(R.id.tvTextResult);
    }

    @After
    public void close() {
        mService.close();
    }

    @Test
    public void typedTextIsTranslatedShownAndSaved() {
        mService.translation("privet mir");
        AppRun.type(mMain.get(), "hello world");
        AppRun.until(() -> "privet mir".equals(mResult.getText().toString()));
        assertEquals("GET /language/translate/v2?q=hello%20world&target=ru&source=en&key=YOUR_API_KEY", mService.last());

        AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "data.db")
                .allowMainThreadQueries().build();
        List<Translation>[] saved = new List[1];
        AppRun.until(() -> !(saved[0] = db.dataDao().getTranslationList().blockingFirst()).isEmpty());
        Translation row = saved[0].get(0);
        assertEquals("hello world", row.getTextSource());
        assertEquals("privet mir", row.getTextResult());
        assertEquals(22, row.getLanguageIdSource());
        assertEquals(76, row.getLanguageIdResult());
    }

    @Test
    public void pickedLanguageTranslatesTheCurrentTextAgain() {
        mService.translation("privet");
        AppRun.type(mMain.get(), "hello");
        AppRun.until(() -> "privet".equals(mResult.getText().toString()));

        mService.translation("hola");
        AppRun.pickLanguage(mMain, R.id.llLanguageTarget, "Spanish");
        AppRun.until(() -> "hola".equals(mResult.getText().toString()));
        assertEquals("Spanish", mResult.getHint().toString());
        assertTrue(mService.last(), mService.last().contains("?q=hello&target=es&source=en&"));

        // Text typed since, without Enter, is what the next pick translates.
        ((EditText) mMain.get().findViewById(R.id.etTextSource)).setText("good night");
        mService.translation("gute Nacht");
        AppRun.pickLanguage(mMain, R.id.llLanguageTarget, "German");
        AppRun.until(() -> "gute Nacht".equals(mResult.getText().toString()));
        assertTrue(mService.last(), mService.last().contains("?q=good%20night&target=de&"));
    }

    @Test
    public void languageListHighlightsTheCurrentOneAndFiltersByName() {
        AppRun.click(mMain.get(), R.id.llLanguageSource);
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class,
                shadowOf(mMain.get()).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = languages.findViewById(R.id.recyclerView);
        AppRun.until(() -> list.getAdapter() != null);
        assertEquals(104, list.getAdapter().getItemCount());
        AppRun.layOutAllRows(list);
        TextView english = list.getChildAt(21).findViewById(R.id.tvTitle);
        assertEquals("English", english.getText().toString());
        assertEquals(languages.getColor(R.color.blue), english.getCurrentTextColor());
        assertEquals(languages.getColor(R.color.black), ((TextView) list.getChildAt(20).findViewById(R.id.tvTitle)).getCurrentTextColor());

        SearchView search = (SearchView) ((Toolbar) languages.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        search.setQuery("RUS", false);
        AppRun.until(() -> list.getAdapter().getItemCount() == 2);
        search.setQuery("RUSS", false);
        AppRun.until(() -> list.getAdapter().getItemCount() == 1);
        // Back closes the search field first (its text, then the field), and only then the screen.
        languages.onBackPressed();
        AppRun.until(() -> list.getAdapter().getItemCount() == 104);
        languages.onBackPressed();
        assertTrue(search.isIconified());
        assertFalse(languages.isFinishing());
        languages.onBackPressed();
        assertTrue(languages.isFinishing());
    }

    @Test
    public void emptyInputAndSameLanguageSendNothing() {
        AppRun.type(mMain.get(), "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.translation_empty_field),
                ShadowToast.getTextOfLatestToast());

        AppRun.pickLanguage(mMain, R.id.llLanguageTarget, "English");
        AppRun.until(() -> "English".equals(mResult.getHint().toString()));
        AppRun.type(mMain.get(), "hello");
        AppRun.until(() -> "hello".equals(mResult.getText().toString()));
        assertEquals(0, mService.requests.size());
    }

    @Test
    public void serviceErrorShowsToastAndKeepsText() {
        mService.answer(400, "{\"error\":{\"code\":400}}");
        AppRun.type(mMain.get(), "hello");
        AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.translation_network_error),
                ShadowToast.getTextOfLatestToast());
        assertEquals("hello", ((EditText) mMain.get().findViewById(R.id.etTextSource)).getText().toString());
        assertEquals("", mResult.getText().toString());
    }
}
