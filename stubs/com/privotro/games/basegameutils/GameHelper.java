// Stand-in for the Play games sign-in helper: no sign-in service; a user-started sign-in
// succeeds at once as a local player and tells the listener.
package com.privotro.games.basegameutils;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

	private static final String TAG = "GameHelper";

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	public boolean mSetupDone = false;

	private Activity mActivity;
	private GameHelperListener mListener;
	private boolean mSignedIn = false;
	private GoogleApiClient mApiClient = new GoogleApiClient();

	public GameHelper(Activity activity) {
		mActivity = activity;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		mSetupDone = true;
	}

	public boolean isSignedIn() {
		return mSignedIn;
	}

	public void beginUserInitiatedSignIn() {
		mSignedIn = true;
		Log.d(TAG, "signed in as local player");
		if (mListener != null) {
			mListener.onSignInSucceeded();
		}
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}
}
