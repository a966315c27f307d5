// Stand-in for the ads SDK listener: empty callbacks, so callers may call super.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
