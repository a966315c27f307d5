package com.privotro.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class Animations {

	/**
	 * Zooms the view in from nothing to its full size, starting after delay milliseconds. A view
	 * that the screen does not hold is skipped.
	 */
	public static void animateZoomIn(int viewId, int delay, Activity activity) {
		View view = activity.findViewById(viewId);
		if (view == null) {
			return;
		}
		ScaleAnimation zoomIn = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		zoomIn.setDuration(300);
		zoomIn.setStartOffset(delay);
		view.startAnimation(zoomIn);
	}
}
