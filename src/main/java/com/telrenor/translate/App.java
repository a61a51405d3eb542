package com.telrenor.translate;

import android.app.Application;

import com.telrenor.translate.di.AppComponent;
import com.telrenor.translate.di.DaggerAppComponent;
import com.telrenor.translate.di.DataModule;

/**
 * Builds the dependency graph once for the whole process; every screen injects itself from it.
 */
public class App extends Application {
    /**
     * Puts the ad service into its testing mode.
     */
    private static final boolean TEST_MODE = false;
    private static AppComponent sAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppComponent = DaggerAppComponent.builder().dataModule(new DataModule(this)).build();
    }

    public static AppComponent getAppComponent() {
        return sAppComponent;
    }

    public static boolean isTestMode() {
        return TEST_MODE;
    }
}
