// Stand-in for the Play services client callbacks: only the listener types; nothing calls them.
package com.google.android.gms.common;

import android.os.Bundle;

public interface GooglePlayServicesClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
