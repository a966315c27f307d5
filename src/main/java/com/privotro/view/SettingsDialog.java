/*
 * Settings dialog with sound, rate, reset and close buttons. The sound button's background follows
 * the SoundUtils state and is refreshed after each toggle. Rate adds Constans.rateHintValue hints
 * only when the game is not yet rated, then always opens the store page and closes. Reset asks for
 * confirmation in an AlertDialog, and confirming calls PreferencesProvider.clearAll. Close plays a
 * click sound and cancels.
 */
package com.privotro.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.privotro.guess.Constans;
import com.privotro.guess.GameManager;
import com.privotro.utils.PreferencesProvider;
import com.privotro.utils.R;
import com.privotro.utils.SoundUtils;
import com.privotro.utils.SoundUtilsFactory;

public class SettingsDialog extends Dialog  {

	
	
	public GameManager gameManager;
	

	public void setGameManager(GameManager gameManager) {
		this.gameManager = gameManager;
	}

	public GameManager getGameManager() {
		return gameManager;
	}

	public Constans constans;

	
	
	Button soundButton;
	
	public SettingsDialog(Activity activity, GameManager gameManager,Constans constans) {
		super(activity,  R.style.Dialog);
		setGameManager(gameManager);
		this.constans=constans;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_settings);
		// soundButton must be set before updateSoundBtn, which uses it straight away.
		soundButton = (Button)findViewById(R.id.settings_sound_button);
		updateSoundBtn();
		// The listeners are field initializers, already assigned before this constructor body
		// runs.
		findViewById(R.id.settings_sound_button).setOnClickListener(soundBtnListener);
		 findViewById(R.id.settings_rate_button).setOnClickListener(rateBtnListener);
		 findViewById(R.id.settings_reset_button).setOnClickListener(resetBtnListener);
		  findViewById(R.id.settings_cancel_button).setOnClickListener(closeBtnListener);
		 

	}


	/**
	 * Runs only from the confirmation's Reset button. It does not close this settings dialog.
	 */
	DialogInterface.OnClickListener resetBtnListenerOK = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			PreferencesProvider.clearAll(getContext());
		}
	};
	

	
	/**
	 * Reads the state from SoundUtilsFactory on every call, so the icon matches whatever the sound
	 * utility reports at that moment.
	 */
	private void updateSoundBtn() {
	
		SoundUtils soundUtils =  SoundUtilsFactory.getInstance(getContext());
		if(soundUtils.isSoundOn()) {
		 	 soundButton.setBackgroundResource(R.drawable.sound_on); 
		 } else {
			 soundButton.setBackgroundResource(R.drawable.sound_off); 
		 }
	
	}
	
	
	View.OnClickListener closeBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			SoundUtilsFactory.getInstance(getContext()).playSound(R.raw.click);
			cancel();
		}
	};
	
	View.OnClickListener rateBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The isRated guard makes the reward one-time. The first tap adds hints, and later
			// taps only open the store page.
			if(!gameManager.isRated(getContext())) {
			gameManager.rated(true, getContext());
			gameManager.addHint(Constans.rateHintValue, getContext());
			}
			// Opening the store needs an app that handles market: URIs, otherwise startActivity
			// throws.
			getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+constans.packageId)));
			cancel();
		}
	};
	
	View.OnClickListener soundBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			SoundUtils soundUtils =  SoundUtilsFactory.getInstance(getContext());
			 // Flips the current state, then updateSoundBtn reads it back so the icon shows the
			 // resulting state.
			 if(soundUtils.isSoundOn()) {
				 	 soundUtils.turnOffSoundOn();
			 } else {
		 	 soundUtils.turnOnSound();
			 }
			 updateSoundBtn();
		}
	};
	
	View.OnClickListener resetBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The Cancel button has a null listener, so it only dismisses the confirmation and
			// nothing is cleared.
			new AlertDialog.Builder(getContext())
            .setMessage("Attention! Are you sure you want reset game? After reset you will lose all your hints and game progress. Continue?")
            .setPositiveButton("Reset", resetBtnListenerOK)
            .setNegativeButton("Cancel", null)
            .show();
			}
	};
	
	
	
}
