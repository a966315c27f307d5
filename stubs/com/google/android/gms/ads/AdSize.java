// Stand-in for the ads SDK banner size: only the one size the app asks for.
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
