package com.appodeal.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the ad service, which can't be had here: it loads no ads. The types that
 * initialize names count as loaded; show logs the ad and makes the banner view visible.
 */
public final class Appodeal {
    /** The ad type of the banner in the view that setBannerViewId names. */
    public static final int BANNER_VIEW = 64;
    private static final String TAG = "Appodeal";

    private static int sLoadedTypes;
    private static int sBannerViewId;

    private Appodeal() {
    }

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        sLoadedTypes = adTypes;
        Log.i(TAG, "initialize types " + adTypes);
    }

    public static void setTesting(boolean testing) {
        Log.i(TAG, "testing " + testing);
    }

    public static void setBannerViewId(int bannerViewId) {
        sBannerViewId = bannerViewId;
    }

    public static boolean isLoaded(int adTypes) {
        return (sLoadedTypes & adTypes) == adTypes;
    }

    public static boolean show(Activity activity, int adTypes) {
        if (adTypes == BANNER_VIEW) {
            View banner = activity.findViewById(sBannerViewId);
            if (banner == null) {
                return false;
            }
            banner.setVisibility(View.VISIBLE);
        } else if (!isLoaded(adTypes)) {
            return false;
        }
        Log.i(TAG, "show " + adTypes);
        return true;
    }

    public static void onResume(Activity activity, int adTypes) {
        Log.i(TAG, "resume " + adTypes);
    }
}
