// Stand-in for the StartApp ad SDK's interstitial and splash ads: no ad network here. An ad that
// is shown reports itself displayed and closed at once, so each flow goes on from adHidden; with
// loaded cleared it reports adNotDisplayed instead, as when no ad has arrived.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class StartAppAd extends Ad {

    public enum AdMode { AUTOMATIC }

    /** Cleared only by a test, to play an ad that has not arrived. */
    public static boolean loaded = true;

    public StartAppAd(Context context) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * This never calls the listener, unlike StartApp, which reports onReceiveAd or
     * onFailedToReceiveAd.
     */
    public void loadAd(AdMode adMode, AdEventListener listener) {
    }

    public boolean showAd(AdDisplayListener listener) {
        if (!loaded) {
            listener.adNotDisplayed(this);
            return false;
        }
        listener.adDisplayed(this);
        listener.adHidden(this);
        return true;
    }
}
