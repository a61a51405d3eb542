/*
 * Implements DataRepository with a Volley request queue, the DAO from AppDatabase and the
 * context's default shared preferences. translate and detect add tagged requests whose handlers
 * parse the JSON reply and answer through the given callback, and translate also stores each
 * result with the current time. Language and translation reads are Rx streams subscribed on the io
 * scheduler and observed on the Android main thread. Preferences hold the chosen source and result
 * language ids, which the language lookups read, and the flash flag. getInsertResult fills the
 * language table from assets when it is empty.
 */
package com.telrenor.translate.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrenor.translate.db.AppDatabase;
import com.telrenor.translate.model.Detect;
import com.telrenor.translate.model.Language;
import com.telrenor.translate.model.Translation;
import com.telrenor.translate.model.request.Feature;
import com.telrenor.translate.screen.detect_text.DetectCallback;
import com.telrenor.translate.screen.translation.TranslationCallback;
import com.telrenor.translate.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultDataRepository implements DataRepository {

    /**
     * Preference keys for the chosen language ids and the flash switch.
     */
    private final String KEY_LANGUAGE_SOURCE_ID = "language_source";
    private final String KEY_LANGUAGE_TARGET_ID = "language_target";
    private final String KEY_IS_FLASH_ENABLED = "is_flash_enabled";
    /**
     * Field names walked in a translate reply: data, then translations, then translatedText.
     */
    private final String DATA = "data";
    private final String TRANSLATIONS = "translations";
    private final String TRANSLATED_TEXT = "translatedText";


    /**
     * Both translate and detect requests go on this queue, so cancelRequest can drop either kind
     * by tag.
     */
    private RequestQueue mRequestQueue;
    private AppDatabase mAppDatabase;
    private SharedPreferences mPreferences;
    private Context mContext;

    public DefaultDataRepository(RequestQueue requestQueue, AppDatabase db, Context context) {

        mAppDatabase = db;
        mRequestQueue = requestQueue;
        mContext = context;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public boolean isFlashEnabled() {
        // Flash counts as on until a value has been saved.
        return mPreferences.getBoolean(KEY_IS_FLASH_ENABLED, true);
    }

    @Override
    public void setFlashEnabled(boolean isEnabled) {
        mPreferences.edit().putBoolean(KEY_IS_FLASH_ENABLED, isEnabled).apply();
    }

    @Override
    public void cancelRequest(String tag) {
        // Cancels every request in the queue whose tag equals this one.
        mRequestQueue.cancelAll(tag);
    }

    //перевод
    @Override
    public void translate(String word, Language languageResult, Language languageSource, TranslationCallback callback, String tag) {

        // The host comes from the translation.host system property when it is set. Only the word
        // is URI-encoded, so hello world becomes hello%20world, while the language codes go in as
        // they are.
        String url = String.format(System.getProperty("translation.host", "https://translation.googleapis.com") + "/language/translate/v2?q=%s&target=%s&source=%s&key=%s",
                Uri.encode(word), languageResult.getLanguage(), languageSource.getLanguage(), "YOUR_API_KEY");
        //запрос в сеть
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                response -> {
                    try {
                        // Only the first translation is read, and a reply missing any of these
                        // fields throws and goes to onError.
                        String text = response.getJSONObject(DATA).getJSONArray(TRANSLATIONS).getJSONObject(0)
                                .getString(TRANSLATED_TEXT);
                        Translation translation =
                                new Translation(word,
                                        text,
                                        languageSource.getId(),
                                        languageResult.getId(),
                                        getTimestamp());
                        //сохраняем в базу данных
                        new Thread(() -> mAppDatabase.dataDao().insertTranslation(translation)).start();
                        // The insert runs on its own thread, so the callback gets the text without
                        // waiting for the row to be written.
                        callback.onLoad(text);
                    } catch (Exception e) {
                        // This catch also covers an exception thrown inside onLoad, which then
                        // leads to onError as well.
                        callback.onError();
                    }
                },
                error -> callback.onError());

        request.setTag(tag);
        mRequestQueue.add(request);

    }

    private long getTimestamp(){
        return new Date().getTime();
    }

    @Override
    public void saveLanguageSourceId(int id) {
        mPreferences.edit().putInt(KEY_LANGUAGE_SOURCE_ID, id).apply();
    }

    @Override
    public void saveLanguageResultId(int id) {
        mPreferences.edit().putInt(KEY_LANGUAGE_TARGET_ID, id).apply();
    }

    @Override
    public Single<Language> getLanguageSource() {
        // The saved id, or 22 if none is saved, is read when this method is called and not on
        // subscribe, so a Single built before a save keeps the old id.
        return mAppDatabase.dataDao().getLanguageSingle(
                mPreferences.getInt(KEY_LANGUAGE_SOURCE_ID, 22))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Language> getLanguageResult() {
        // Works like the source lookup, with 76 as the fallback id.
        return mAppDatabase.dataDao().getLanguageSingle(
                mPreferences.getInt(KEY_LANGUAGE_TARGET_ID, 76))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<Language>> getLanguageList() {
        return mAppDatabase.dataDao().getLanguageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //список переводов
    @Override
    public Flowable<List<Translation>> getTranslationList() {
        // Each emission is sorted in place, newest first: comparing timestamps 100 and 200 gives
        // Long.compare(200, 100) = 1, so 200 comes first. Each row then gets two blocking language
        // lookups, so 5 rows cost 10 queries per emission.
        return mAppDatabase.dataDao().getTranslationList()
                .flatMap(translations -> {

                    //сортируем по дате
                    Collections.sort(translations, (t1, t2) -> Long.compare(t2.getTimestamp(), t1.getTimestamp()));
                    for (Translation translation : translations) {
                        //подставляем языки
                        translation.setLanguageResult(mAppDatabase.dataDao().getLanguage(translation.getLanguageIdResult()));
                        translation.setLanguageSource(mAppDatabase.dataDao().getLanguage(translation.getLanguageIdSource()));

                    }
                    return Flowable.just(translations);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //распознавание текста
    @Override
    public void detect(Bitmap bitmap, String type, DetectCallback callback, String tag) {

        // The body is built as text with the type string inserted unchanged, and a result that is
        // not valid JSON makes the catch below call onError without sending anything.
        String request = String.format("{\"requests\":[{\"image\":{\"content\":\"%s\"},\"features\":[{\"type\":\"%s\"}]}]}",
                Utils.getStringImage(Utils.resizeBitmap(bitmap, 1280)), type);
        try {
            JSONObject jsonRequest = new JSONObject(request);
            String url = String.format(System.getProperty("vision.host", "https://vision.googleapis.com") + "/v1/images:annotate?key=%s", "YOUR_API_KEY");
            //запрос в сеть
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    url,
                    jsonRequest,
                    response -> {

                        // Parsing and the blocking getLanguage lookup run on a new thread, so
                        // onLoad and onError for a reply reach the callback on that thread.
                        new Thread(() -> {
                            try {
                                String word;
                                Language language;
                                // Only TYPE_TEXT takes this branch, and any other type, including
                                // TYPE_OBJECT, is handled as an object request.
                                if (type.equals(Feature.TYPE_TEXT)) {
                                    word = response.getJSONArray("responses").getJSONObject(0)
                                            .getJSONObject("fullTextAnnotation")
                                            .getString("text");
                                    // The language is found by the locale of the first text
                                    // annotation.
                                    String locale = response.getJSONArray("responses").getJSONObject(0)
                                            .getJSONArray("textAnnotations").getJSONObject(0)
                                            .getString("locale");
                                    language = mAppDatabase.dataDao().getLanguage(locale);
                                } else {
                                    //для распознанных объектов язык - английский
                                    language = mAppDatabase.dataDao().getLanguage("en");
                                    word = response.getJSONArray("responses").getJSONObject(0)
                                            .getJSONArray("localizedObjectAnnotations").getJSONObject(0)
                                            .getString("name");
                                }

                                callback.onLoad(new Detect(word, language));

                            } catch (Exception e) {
                                // A reply lacking any field read above ends here.
                                callback.onError();
                            }
                        }).start();
                    },
                    error -> callback.onError());

            jsonObjectRequest.setTag(tag);
            mRequestQueue.add(jsonObjectRequest);


        } catch (JSONException e) {
            callback.onError();
        }
    }

    @Override
    public void removeAllTranslation() {
        // Returns at once, and the delete runs on its own thread.
        new Thread(() -> mAppDatabase.dataDao().removeAllTranslation()).start();
    }

    @Override
    public Single<Boolean> getInsertResult() {
        // A count of 0 inserts the asset language list and yields true if any row ids come back,
        // so 30 rows give true and an empty list gives false. Any other count yields true without
        // inserting.
        return mAppDatabase.dataDao().getCountLanguage()
                .flatMap(count -> {
                    if (count == 0) {
                        long[] rowIds = mAppDatabase.dataDao().insertLanguageList(AppDatabase.getLanguageFromAssets(mContext));
                        if (rowIds.length > 0)
                            return Single.just(true);
                        else
                            return Single.just(false);
                    }
                    return Single.just(true);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
