// Stand-in for the Play games base activity: an Activity holding a GameHelper; sign-in is the
// local one of the GameHelper stand-in.
package com.privotro.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity implements GameHelper.GameHelperListener {

	protected GameHelper mHelper;

	public GameHelper getGameHelper() {
		if (mHelper == null) {
			mHelper = new GameHelper(this);
		}
		return mHelper;
	}

	public boolean isSignedIn() {
		return getGameHelper().isSignedIn();
	}

	public void beginUserInitiatedSignIn() {
		GameHelper helper = getGameHelper();
		if (!helper.mSetupDone) {
			helper.setup(this);
		}
		helper.beginUserInitiatedSignIn();
	}

	public GoogleApiClient getApiClient() {
		return getGameHelper().getApiClient();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
