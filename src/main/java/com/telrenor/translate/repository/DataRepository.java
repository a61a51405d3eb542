/*
 * Data operations for the screens: translate and detect answer through callbacks and take a tag
 * that cancelRequest later matches, while languages and stored translations come back as Rx types.
 * Language ids and the flash flag are saved settings.
 */
package com.telrenor.translate.repository;

import android.graphics.Bitmap;

import com.telrenor.translate.model.Language;
import com.telrenor.translate.model.Translation;
import com.telrenor.translate.screen.detect_text.DetectCallback;
import com.telrenor.translate.screen.translation.TranslationCallback;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

//интерфейс для работы с данными
public interface DataRepository {

    /**
     * The tag passed here is what cancelRequest uses to drop this request.
     */
    void translate(String word, Language languageResult, Language languageSource, TranslationCallback callback, String tag);

    Flowable<List<Translation>> getTranslationList();

    void removeAllTranslation();

    Single<Language> getLanguageSource();

    Single<Language> getLanguageResult();

    Single<List<Language>> getLanguageList();

    void saveLanguageSourceId(int id);

    void saveLanguageResultId(int id);

    boolean isFlashEnabled();

    void setFlashEnabled(boolean isEnabled);

    void detect(Bitmap bitmap, String type, DetectCallback callback, String tag);

    void cancelRequest(String tag);

    Single<Boolean> getInsertResult();
}
