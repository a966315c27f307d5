/*
 * Dialog that hands leaderboard choices back to the IntroActivity that opened it. The classic
 * button calls leaderboardClassic and the multi button calls leaderboardMultiple. The dialog stays
 * open after either of those. The close button plays a click sound and then cancels.
 */
package com.privotro.view;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.privotro.guess.Constans;
import com.privotro.guess.GameManager;
import com.privotro.guess.view.IntroActivity;
import com.privotro.utils.R;
import com.privotro.utils.SoundUtilsFactory;

public class LeaderboardDialog extends Dialog  {

	
	
	public GameManager gameManager;
	

	public void setGameManager(GameManager gameManager) {
		this.gameManager = gameManager;
	}

	public GameManager getGameManager() {
		return gameManager;
	}

	public Constans constans;
	public IntroActivity introActivity;
	
	Button soundButton;
	
	/**
	 * The parameter is an IntroActivity rather than any Activity because the two leaderboard
	 * listeners call its methods.
	 */
	public LeaderboardDialog(IntroActivity activity, GameManager gameManager,Constans constans) {
		super(activity,  R.style.Dialog);
		setGameManager(gameManager);
		this.constans=constans;
		introActivity = activity;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_leaderboard);
		
	
		  // These listeners are field initializers that run before this constructor body, so they
		  // are already assigned here.
		  findViewById(R.id.settings_cancel_button).setOnClickListener(closeBtnListener);
		  findViewById(R.id.playClassicBTN).setOnClickListener(classicBtnListener);
		  findViewById(R.id.playMultiBTN).setOnClickListener(multiBtnListener);
		 

	}


	View.OnClickListener closeBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			SoundUtilsFactory.getInstance(getContext()).playSound(R.raw.click);
			cancel();
		}
	};
	
	/**
	 * Neither leaderboard listener cancels the dialog, so it stays showing after the call.
	 */
	View.OnClickListener multiBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			introActivity.leaderboardMultiple();
		}
	};
	
	View.OnClickListener classicBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			introActivity.leaderboardClassic();
		}
	};
	
	
	
	
}
