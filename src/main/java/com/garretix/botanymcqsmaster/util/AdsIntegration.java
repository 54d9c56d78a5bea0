/*
 * Holds the app's two ad calls as static helpers. showSplashAd passes the activity and its saved
 * state to StartApp's splash. loadAdMob fills the screen's banner using a default request.
 */
package com.garretix.botanymcqsmaster.util;

import android.app.Activity;
import android.os.Bundle;

import com.garretix.botanymcqsmaster.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

/**
 * The StartApp splash ad and the AdMob banner of each screen.
 */
public class AdsIntegration
{
	public static void showSplashAd(Activity activity, Bundle savedInstanceState)
	{
		StartAppAd.showSplash(activity, savedInstanceState);
	}

	/**
	 * Loads a banner into the screen's adView, so the layout must hold one.
	 */
	public static void loadAdMob(Activity activity)
	{
		// findViewById gives null when the current layout has no R.id.adView, and loadAd on the
		// next line then throws a NullPointerException.
		AdView adView = (AdView) activity.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
