/*
 * Declares the root of the dependency graph, built from DataModule in singleton scope, with one
 * inject method per screen type. Each call fills that screen's injected fields from the shared
 * graph, so a screen must call it before it reads those fields.
 */
package com.telrenor.translate.di;

import com.telrenor.translate.screen.detect_text.DetectTextActivity;
import com.telrenor.translate.screen.history.HistoryFragment;
import com.telrenor.translate.screen.language.LanguageActivity;
import com.telrenor.translate.screen.preference.PreferenceFragment;
import com.telrenor.translate.screen.splash.SplashActivity;
import com.telrenor.translate.screen.translation.TranslationFragment;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = DataModule.class)
@Singleton
public interface AppComponent
{
    void inject(TranslationFragment fragment);

    void inject(HistoryFragment fragment);

    void inject(LanguageActivity activity);

    void inject(DetectTextActivity activity);

    void inject(PreferenceFragment fragment);

    void inject(SplashActivity activity);
}
