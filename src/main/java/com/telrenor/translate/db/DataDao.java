/*
 * Declares the Room queries behind AppDatabase for both tables. The Flowable and Single methods
 * run their query only when subscribed; the others run at once on the calling thread.
 */
package com.telrenor.translate.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.telrenor.translate.model.Language;
import com.telrenor.translate.model.Translation;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Queries of AppDatabase. The plain methods block, so they run off the main thread.
 */
@Dao
public interface DataDao {

    @Insert
    void insertTranslation(Translation translation);

    /**
     * Room re-emits the whole list each time the translation table changes, so subscribers see new
     * rows and the wipe without asking again.
     */
    @Query("SELECT * FROM translation")
    Flowable<List<Translation>> getTranslationList();

    @Query("DELETE FROM translation")
    void removeAllTranslation();

    @Query("SELECT * FROM language WHERE _id = :id")
    Single<Language> getLanguageSingle(int id);

    @Query("SELECT * FROM language WHERE _id = :id")
    Language getLanguage(int id);

    /**
     * Looks a language up by its service code instead of its id; no matching row gives null.
     */
    @Query("SELECT * FROM language WHERE language = :code")
    Language getLanguage(String code);

    @Query("SELECT * FROM language ORDER BY _id")
    Single<List<Language>> getLanguageList();

    @Query("SELECT COUNT(*) FROM language")
    Single<Integer> getCountLanguage();

    @Insert
    long[] insertLanguageList(List<Language> languages);
}
