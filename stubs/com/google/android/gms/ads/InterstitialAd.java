// Stand-in for the ads SDK full-screen ad: no ad server; loadAd "loads" at once and calls
// onAdLoaded, show() displays nothing and uses the loaded ad up.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private String adUnitId;
	private AdListener listener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		// nothing to display
		loaded = false;
	}
}
