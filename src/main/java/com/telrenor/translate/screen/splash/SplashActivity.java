/*
 * Holds the splash screen until two separate events have both happened: a two-second timer posted
 * on the Handler, and a success value from the repository's insert result. Each event sets its own
 * flag and then calls the shared check. Whichever event comes last opens the main screen and
 * finishes the splash.
 */
package com.telrenor.translate.screen.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.telrenor.translate.App;
import com.telrenor.translate.R;
import com.telrenor.translate.repository.DataRepository;
import com.telrenor.translate.screen.main.MainActivity;

import javax.inject.Inject;

public class SplashActivity extends AppCompatActivity {
    @Inject
    DataRepository mRepository;


    private boolean mIsSuccessUpdate = false;
    private boolean mIsTimeEnded = false;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must run before the view model is built below, because that constructor reads
        // mRepository.
        App.getAppComponent().inject(this);

        SplashViewModel splashViewModel = new SplashViewModel(mRepository);
        splashViewModel.getIsSuccessLiveData().observe(this, success -> {
            mIsSuccessUpdate = success;
            checkIsNeedLaunchMain();
        });

        mHandler.postDelayed(() -> {
            mIsTimeEnded = true;
            checkIsNeedLaunchMain();

        }, 2000L);
    }

    @Override
    protected void onDestroy() {
        // A splash left by back or rotation opens nothing later.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void checkIsNeedLaunchMain() {
        // A false insert result keeps the splash open even after the timer has run out.
        if (mIsTimeEnded && mIsSuccessUpdate) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
