/*
 * Activity that shows a Google +1 button for the app's store page and grants bonus hints once.
 * onCreate inflates the layout and finds the button. onResume then initializes the button with the
 * store address and the request code. If either step throws, the "googlePlus" flag is set and the
 * activity finishes. When the +1 flow returns, onActivityResult grants Constans.plusHintValue
 * hints only while that flag is unset, sets it, and finishes.
 */
package com.privotro.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusOneButton;
import com.privotro.guess.Constans;
import com.privotro.guess.GameManager;
import com.privotro.utils.PreferencesProvider;
import com.privotro.utils.R;

public class PlusOneActivity extends Activity implements GooglePlayServicesClient.ConnectionCallbacks,GooglePlayServicesClient.OnConnectionFailedListener {
	/**
	 * Appending constans.packageId to this prefix forms the store listing address that the button
	 * endorses.
	 */
	private static final String URL = "https://play.google.com/store/apps/details?id=";
	


	      public Constans constans;
	    public GameManager gameManager;
	    	

	    	public void setGameManager(GameManager gameManager) {
	    		this.gameManager = gameManager;
	    	}

	    	public GameManager getGameManager() {
	    		return gameManager;
	    	}

/**
 * This code is passed to initialize, but onActivityResult never checks it, so any returning result
 * is handled the same way.
 */
private static final int PLUS_ONE_REQUEST_CODE = 0;
private PlusOneButton mPlusOneStandardButton;

@Override
public void onConnected(Bundle connectionHint) {

}

@Override
public void onDisconnected() {

}

@Override
protected void onCreate(Bundle savedInstanceState) {
try {
super.onCreate(savedInstanceState);
setContentView(R.layout.plus_rate);

// Find the PlusOneButton
mPlusOneStandardButton = (PlusOneButton)
findViewById(R.id.plus_one_standard_button);
} catch (Exception e) {
	try {
		// Setting the flag on failure blocks any later grant. A failure to write it is ignored,
		// and finish still runs.
		PreferencesProvider.add("googlePlus", true, getApplicationContext());
	} catch (Exception ex) {

	}
	finish();
	
}
}

@Override
protected void onResume() {
try {
super.onResume();

// Update the PlusOneButton with URL which will be plused when the
// button is clicked. The second parameter is a request
// code you define to identify the intent fired by the button when it's
// clicked.
mPlusOneStandardButton.initialize(URL + constans.packageId,
PLUS_ONE_REQUEST_CODE);
} catch (Exception e) {
	// Same fallback as in onCreate: mark the offer as used and leave.
	try {
		PreferencesProvider.add("googlePlus", true, getApplicationContext());
	} catch (Exception ex) {

	}
	finish();
}
}

@Override
public void onConnectionFailed(ConnectionResult result) {

}

// Called when the +1 flow returns; grants the bonus hints only once.
@Override
protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
super.onActivityResult(requestCode, responseCode, intent);

// The flag keeps the grant to one time. A second return finds it true, skips the hints and only
// finishes.
if(!PreferencesProvider.getBoolean("googlePlus", getApplicationContext())) {
	PreferencesProvider.add("googlePlus", true, getApplicationContext());
	gameManager.addHint(Constans.plusHintValue, getApplicationContext());
	Toast.makeText(getApplicationContext(),"Added " + Constans.plusHintValue + " hints", Toast.LENGTH_SHORT).show();
}

// Finishes no matter what responseCode is, including a cancelled +1.
finish();
}

public void back(View view) {
	// Leaving by this path sets the flag without hints, so no later result can award them.
	PreferencesProvider.add("googlePlus", true, getApplicationContext());
	finish();
}
}
