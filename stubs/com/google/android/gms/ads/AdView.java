// Stand-in for the ads SDK banner: no ad server; the banner is an empty plain View and loadAd shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private String adUnitId;
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void loadAd(AdRequest request) {
		// no ad server: the banner stays empty
	}

	public void destroy() {
		// nothing was loaded, so nothing is released
	}
}
