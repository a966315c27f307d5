// Stand-in for the Play services connection result: only a type, nothing ever connects.
package com.google.android.gms.common;

public class ConnectionResult {

	public ConnectionResult() {
	}
}
