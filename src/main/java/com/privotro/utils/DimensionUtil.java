/*
 * Converts between density-independent pixels and real pixels using the screen density and rounds
 * to the nearest integer; for example, 40 dp at density 1.5 gives 60 px.
 */
package com.privotro.utils;

import android.content.Context;

public class DimensionUtil {

	public static int dip(int dp, Context ctx) {
		return Math.round(dp * ctx.getResources().getDisplayMetrics().density);
	}

	public static int dpFromPx(int px, Context ctx) {
		return Math.round(px / ctx.getResources().getDisplayMetrics().density);
	}
}
