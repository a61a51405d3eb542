/*
 * Hosts the app's main screen: a bottom navigation bar swaps the translation, history and settings
 * fragments into one container, while the camera item opens DetectTextActivity for a result
 * instead of switching fragments. The shared fields mCurrentItem and mCurrentFragTag record the
 * selected screen; updateFrag reads them to reuse or create the fragment and to set the toolbar's
 * back icon. Text recognised by the camera screen is held in mWord by onActivityResult and handed
 * to the translation fragment in onResume, which runs after it. The Appodeal SDK shows a banner,
 * plus a full-screen ad on some navigation transitions, paced by a counter kept across recreation.
 */
package com.telrenor.translate.screen.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrenor.translate.App;
import com.telrenor.translate.R;
import com.telrenor.translate.model.Translation;
import com.telrenor.translate.model.request.Feature;
import com.telrenor.translate.screen.detect_text.DetectTextActivity;
import com.telrenor.translate.screen.history.HistoryFragment;
import com.telrenor.translate.screen.preference.PreferenceFragment;
import com.telrenor.translate.screen.translation.TranslationFragment;
import com.appodeal.ads.Appodeal;

public class MainActivity extends AppCompatActivity implements HistoryFragment.OnFragmentInteractionListener {
    public static final int RC_DETECT = 10;
    /**
     * These tags name each fragment in the fragment manager and its back-stack entry, so
     * updateFrag and the lookups below can find an existing instance.
     */
    public static final String FRAG_HISTORY = "history_fragment";
    public static final String FRAG_PREFERENCE = "preference_fragment";
    public static final String FRAG_TRANSLATION = "text_fragment";
    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate.
     */
    public static final String EXTRA_CURRENT_ITEM = "current_item";
    public static final String EXTRA_COUNT_AD_TRANSITION = "count_ad_transition";
    public static final int REQUEST_PERM_CAMERA = 102;
    private static final int AD_DELTA = 4;
    private static final String TAG = MainActivity.class.getSimpleName();
    private static final String TEST_DEVICE = "D3F958FCC123D08DB4A4B3B125F314A5";
    /**
     * Maximum gap in milliseconds between two back presses that closes the activity.
     */
    private static final int PERIOD = 2000;
    @BindView(R.id.navigation)
    BottomNavigationView mBottomNavigationView;
    @BindView(R.id.ibVoiceInput)
    ImageButton mIbVoiceInput;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private long mLastPressedTime;
    private String mCurrentFragTag = FRAG_TRANSLATION;
    private int mCurrentItem = R.id.navigation_text;
    /**
     * Holds the nav item waiting on the camera permission, so it can be selected again once the
     * permission is granted.
     */
    private int mTempItem = R.id.navigation_detect_text;
    /**
     * Counts navigation transitions made while a full-screen ad was loaded; showInterstitialAd
     * uses it to space ads out.
     */
    private int mCountTransition = 0;
    /**
     * Text returned by DetectTextActivity and not yet given to the translation fragment; it is
     * null when nothing is pending.
     */
    private String mWord = null;

    /**
     * Returning true lets the bar mark the item as selected; returning false leaves the previous
     * item marked. The camera item therefore never becomes the current item.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        int id = item.getItemId();
        switch (id) {
            case R.id.navigation_detect_text:
                // If the permission is missing, the request is started and this listener runs
                // again from onRequestPermissionsResult once the permission is granted.
                if (checkPermission(id)) {
                    startActivityForResult(DetectTextActivity.makeIntent(this, Feature.TYPE_TEXT), RC_DETECT);
                    showInterstitialAd();
                }
                break;

            case R.id.navigation_history:
                mCurrentItem = id;
                mCurrentFragTag = FRAG_HISTORY;
                updateFrag();
                showInterstitialAd();
                return true;

            case R.id.navigation_text:
                mCurrentItem = id;
                mCurrentFragTag = FRAG_TRANSLATION;
                updateFrag();
                showInterstitialAd();
                return true;

            case R.id.navigation_settings:
                mCurrentItem = id;
                mCurrentFragTag = FRAG_PREFERENCE;
                updateFrag();
                showInterstitialAd();
                return true;
        }
        // Reached only for the camera item or an unknown id.
        return false;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The selection and ad counter are restored before the listener below selects
        // mCurrentItem, so the right screen is rebuilt after recreation.
        if (savedInstanceState != null) {
            mCurrentItem = savedInstanceState.getInt(EXTRA_CURRENT_ITEM);
            mCountTransition = savedInstanceState.getInt(EXTRA_COUNT_AD_TRANSITION);
        }
        ButterKnife.bind(this);

        //tool bar:
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        // Tapping the toolbar's back icon returns to the translation screen through the normal
        // selection path.
        mToolbar.setNavigationOnClickListener(view -> mBottomNavigationView.setSelectedItemId(R.id.navigation_text));

        // Raises the voice button's elevation so it draws above nearby views. This has effect on
        // API 21 and later.
        ViewCompat.setTranslationZ(mIbVoiceInput, 50);

        //ads:
        initAds();

        // The listener must be set before setSelectedItemId, because selecting an item is what
        // triggers updateFrag to show the first fragment.
        mBottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        mBottomNavigationView.setSelectedItemId(mCurrentItem);
        mIbVoiceInput.setOnClickListener(view -> {
            mCurrentItem = R.id.navigation_text;
            mBottomNavigationView.setSelectedItemId(mCurrentItem);

            // Speech input starts only if a TranslationFragment is already registered under its
            // tag. If none is found, the tap just switches screens.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAG_TRANSLATION);
            if (fragment != null) {
                if (fragment instanceof TranslationFragment) {
                    TranslationFragment translationFragment = (TranslationFragment) fragment;
                    translationFragment.promptSpeechInput();
                }
            }
        });
    }

    private void initAds() {
        // Initialises the SDK with the app key from resources, turns test mode on or off from
        // App.isTestMode(), and shows a banner inside the appodeal_banner_view layout.
        Appodeal.initialize(this, getString(R.string.ad_key), 7, false);
        Appodeal.setTesting(App.isTestMode());
        Appodeal.setBannerViewId(R.id.appodeal_banner_view);
        Appodeal.show(this, Appodeal.BANNER_VIEW);
    }

    private void showInterstitialAd() {
        // The counter only advances on transitions made while an ad is loaded, so transitions
        // without a loaded ad do not count.
        if (!Appodeal.isLoaded(3))
            return;

        // The post-increment compares the old count with 2, then the right-hand test uses the new
        // count. Tracing counts before the call: 2 shows an ad (3rd counted transition), 3 gives 4
        // and fails, and 5 gives 6 with (6-2)%4==0, so it shows. Ads fall on counted transitions
        // 3, 6, 10, 14 and so on.
        if (mCountTransition++ == 2 || mCountTransition > AD_DELTA && (mCountTransition - 2) % AD_DELTA == 0) {
            Appodeal.show(this, 3);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_CURRENT_ITEM, mCurrentItem);
        outState.putInt(EXTRA_COUNT_AD_TRANSITION, mCountTransition);
    }

    /**
     * Returns true only when CAMERA is already granted; otherwise it saves the item id and starts
     * the asynchronous permission request.
     */
    private boolean checkPermission(int id) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mTempItem = id;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERM_CAMERA);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERM_CAMERA) {
            // Received permission result for camera permission.
            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Reselecting the saved item re-enters the navigation listener, which now passes
                // the permission check and opens the camera screen.
                mBottomNavigationView.setSelectedItemId(mTempItem);
            } else {
                Toast.makeText(this, getString(R.string.main_no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reuses the fragment already registered under mCurrentFragTag or creates a new one, with any
     * unknown tag falling back to the translation screen. The back icon appears on every screen
     * except translation. The replace is committed asynchronously and pushed on the back stack
     * under the same tag.
     */
    private void updateFrag() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragTag);
        if (fragment == null) {
            Log.d(TAG, mCurrentFragTag + " not found, creating a new one.");
            switch (mCurrentFragTag) {
                case FRAG_HISTORY:
                    fragment = new HistoryFragment();
                    break;

                case FRAG_PREFERENCE:
                    fragment = new PreferenceFragment();
                    break;

                case FRAG_TRANSLATION:
                default:
                    fragment = new TranslationFragment();
            }
        } else {
            Log.d(TAG, mCurrentFragTag + " found.");
        }

        if (mCurrentItem == R.id.navigation_text) {
            mToolbar.setNavigationIcon(null);
        } else {
            mToolbar.setNavigationIcon(R.drawable.back);
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, mCurrentFragTag)
                .addToBackStack(mCurrentFragTag)
                .commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here instead of popping the back stack. The first press shows a
        // toast and records its time, and a second press within PERIOD closes the activity. For
        // example, presses 1500 ms apart finish it, while presses 2500 ms apart show the toast
        // again.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            final long actionTime = event.getDownTime() - mLastPressedTime;
            if (actionTime < PERIOD) {
                finish();
            } else {
                Toast.makeText(getApplicationContext(), R.string.main_exit_message, Toast.LENGTH_SHORT).show();
                mLastPressedTime = event.getEventTime();
            }
            return true;
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Appodeal.onResume(this, 4);

        // This runs after onActivityResult when returning from the camera screen. mWord is cleared
        // only once a translation fragment takes it, so it is tried again on the next resume if
        // none is found.
        if (mWord != null) {
            mCurrentItem = R.id.navigation_text;
            mBottomNavigationView.setSelectedItemId(mCurrentItem);

            TranslationFragment translationFragment = (TranslationFragment) getSupportFragmentManager().findFragmentByTag(FRAG_TRANSLATION);
            if (translationFragment != null) {
                translationFragment.setNeedTranslate(mWord);
                mWord = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A successful detection only stores the word, because the fragment switch is left to
        // onResume. Every other result is forwarded to the fragment now on screen.
        if (requestCode == RC_DETECT && resultCode == RESULT_OK) {
            mWord = data.getStringExtra(DetectTextActivity.EXTRA_WORD);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragTag);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onFragmentInteraction(Translation translation) {
        mCurrentItem = R.id.navigation_text;
        mBottomNavigationView.setSelectedItemId(mCurrentItem);

        // The replace from the selection above may not have run yet. A visible fragment is updated
        // directly; otherwise the translation is stored for the fragment to apply later.
        TranslationFragment translationFragment = (TranslationFragment) getSupportFragmentManager().findFragmentByTag(FRAG_TRANSLATION);
        if (translationFragment != null) {
            if (translationFragment.isVisible()) {
                translationFragment.updateTranslation(translation);
            } else {
                translationFragment.setNeedUpdateTranslation(translation);
            }
        }
    }
}
