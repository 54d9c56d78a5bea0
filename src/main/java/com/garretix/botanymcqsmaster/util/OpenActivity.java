/*
 * Every open is started from the one held activity, which is also the context of the explicit
 * intent; with finishCurrent false the old screen stays on the back stack.
 */
package com.garretix.botanymcqsmaster.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens another screen from the given activity and, when asked, finishes that activity.
 */
public class OpenActivity
{
	Activity activity;

	public OpenActivity(Activity activity)
	{
		this.activity = activity;
	}

	public void open(Class<?> activityClass, boolean finishCurrent)
	{
		activity.startActivity(new Intent(activity, activityClass));
		if (finishCurrent)
		{
			activity.finish();
		}
	}
}
