// Stand-in for the StartApp ad SDK's entry point: no ad network here.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

    /**
     * This ignores its arguments, whereas StartApp's init sets up the SDK.
     */
    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
