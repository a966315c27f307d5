// Stand-in for the Play services API client: only a type to pass around, it connects to nothing.
package com.google.android.gms.common.api;

public class GoogleApiClient {

	public GoogleApiClient() {
	}
}
