package com.telrenor.translate.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.telrenor.translate.model.Language;
import com.telrenor.translate.model.Translation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Saved translations and the languages of the translation service.
 */
@Database(entities = {Translation.class, Language.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    /**
     * One language a line: id, service code and English name, separated by commas.
     */
    private static final String LANGUAGES_FILE = "languages.csv";

    public abstract DataDao dataDao();

    /**
     * Reads the language list that seeds the table; an unreadable file gives an empty list.
     */
    public static List<Language> getLanguageFromAssets(Context context) {
        List<Language> languages = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(LANGUAGES_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",", 3);
                if (fields.length == 3) {
                    languages.add(new Language(Integer.parseInt(fields[0]), fields[1], fields[2]));
                }
            }
        } catch (IOException e) {
            languages.clear();
        }
        return languages;
    }
}
