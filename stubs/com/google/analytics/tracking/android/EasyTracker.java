// Stand-in for the analytics SDK: sends nothing, only logs which activity started or stopped.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {

	private static final String TAG = "EasyTracker";
	private static EasyTracker instance;

	private EasyTracker() {
	}

	public static EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		Log.d(TAG, "activityStart " + activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		Log.d(TAG, "activityStop " + activity.getClass().getName());
	}
}
