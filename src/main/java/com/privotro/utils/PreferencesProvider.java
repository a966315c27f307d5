package com.privotro.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Game progress and flags in the default SharedPreferences, which HintsManager and Puzzle use
 * too.
 */
public class PreferencesProvider {

	public static void add(String key, int value, Context ctx) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt(key, value).commit();
	}

	public static void add(String key, boolean value, Context ctx) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(key, value).commit();
	}

	public static int getInt(String key, Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(key, 0);
	}

	public static boolean getBoolean(String key, Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(key, false);
	}

	/**
	 * Like getBoolean, but true when the key was never stored.
	 */
	public static boolean getTrueBoolean(String key, Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(key, true);
	}

	public static void clearAll(Context ctx) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().clear().commit();
	}
}
