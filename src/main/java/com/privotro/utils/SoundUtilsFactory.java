package com.privotro.utils;

import android.content.Context;

/**
 * Hands out the one SoundUtils of the app.
 */
public class SoundUtilsFactory {

	private static SoundUtils instance;

	public static synchronized SoundUtils getInstance(Context ctx) {
		if (instance == null) {
			instance = new SoundUtils(ctx.getApplicationContext());
		}
		return instance;
	}
}
