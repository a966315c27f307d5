/*
 * Saves and loads lists in default shared preferences as a JSON array string under one key. The
 * integer methods convert to and from strings around that format, so a list saved with
 * setIntegerArrayPref can be read back through either getter. Each write calls commit, which saves
 * synchronously.
 */
package com.privotro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SharedPreferencesUtils {

	public static ArrayList<String> getStringArrayPref(Context context,
			String key) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A missing key gives null, and the method then returns an empty list.
		String json = prefs.getString(key, null);
		ArrayList<String> urls = new ArrayList<String>();
		if (json != null) {
			try {
				JSONArray a = new JSONArray(json);
				for (int i = 0; i < a.length(); i++) {
					String url = a.optString(i);
					urls.add(url);
				}
			} catch (JSONException e) {
				// Text that is not a JSON array throws in the JSONArray constructor before
				// anything is added, so the list comes back empty.
				e.printStackTrace();
			}
		}
		return urls;
	}

	public static ArrayList<Integer> getIntegerArrayPref(Context context,
			String key) {
		
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String json = prefs.getString(key, null);
		// Parses the same way as getStringArrayPref; entries are collected as strings first and
		// converted below.
		ArrayList<String> urls = new ArrayList<String>();
		if (json != null) {
			try {
				JSONArray a = new JSONArray(json);
				for (int i = 0; i < a.length(); i++) {
					String url = a.optString(i);
					urls.add(url);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		ArrayList<Integer> urlsInt = new ArrayList<Integer>();

		// entries that are not numbers are skipped
		for (String entry : urls) {
			try {
				urlsInt.add(Integer.parseInt(entry));
			} catch (Exception ex) {

			}
		}

		return urlsInt;
	}

	public static void setStringArrayPref(Context context, String key,
			List<String> values) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		JSONArray a = new JSONArray();
		for (String url : values) {
			a.put(url);
		}
		// An empty list removes the key, so it reads back empty.
		if (!values.isEmpty()) {
			editor.putString(key, a.toString());
		} else {
			editor.putString(key, null);
		}

		editor.commit();
	}

	public static void setIntegerArrayPref(Context context, String key,
			List<Integer> valuesInt) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();

		List<String> values = new ArrayList<String>();

		for (Integer integ : valuesInt) {
			// Example: [3, 7] becomes ["3","7"] and is stored as JSON text with quoted strings;
			// getIntegerArrayPref parses them back to 3 and 7.
			values.add("" + integ);
		}

		JSONArray a = new JSONArray();
		for (String url : values) {
			a.put(url);
		}
		if (!values.isEmpty()) {
			editor.putString(key, a.toString());
		} else {
			editor.putString(key, null);
		}

		editor.commit();
	}

}
