/*
 * Full-screen rating prompt with three buttons, each of which closes the dialog. Rate marks the
 * game rated, adds Constans.rateHintValue hints, animates the hint counter through a HintsManager
 * and opens the store page for constans.packageId. Remind sets the "remindmelater" preference and
 * asks gameManager to clear its app count. Cancel sets "dontshowagain" and marks the game rated
 * without giving hints.
 */
package com.privotro.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.privotro.guess.Constans;
import com.privotro.guess.GameManager;
import com.privotro.guess.HintsManager;
import com.privotro.guess.view.StoreActivity;
import com.privotro.utils.PreferencesProvider;
import com.privotro.utils.R;

public class AppRateDialog extends Dialog  {

	
	
	public GameManager gameManager;
	

	public void setGameManager(GameManager gameManager) {
		this.gameManager = gameManager;
	}

	public GameManager getGameManager() {
		return gameManager;
	}

	public Constans constans;
	public Class<? extends StoreActivity> storeClass;
	HintsManager hintsManager;
	
	Activity activity;

	
	Button soundButton;
	
	public AppRateDialog(Activity activity, GameManager gameManager,Constans constans, Class<? extends StoreActivity> storeClass) {
		super(activity,  R.style.Dialog);
		setGameManager(gameManager);
		this.constans=constans;
		this.storeClass=storeClass;
		this.activity = activity;
		hintsManager = new HintsManager(activity, gameManager,storeClass);
		
		// The window feature has to be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_rate);

		 RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rate_root);
		    ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
		    // Sizing the root layout to the display's width and height makes the dialog fill the
		    // screen instead of wrapping its content.
		    params.width = activity.getWindowManager().getDefaultDisplay().getWidth();
		    params.height = activity.getWindowManager().getDefaultDisplay().getHeight();
		    
		 rootLayout.setLayoutParams(params);
		    
		
		  // The listeners are field initializers, so they are assigned before this constructor
		  // body runs and are non-null here.
		  findViewById(R.id.rate_app_button).setOnClickListener(rateBtnListener);
		  findViewById(R.id.rate_remind_button).setOnClickListener(remindBtnListener); 

		  findViewById(R.id.rate_cancel_button).setOnClickListener(closeBtnListener);
		 

	}



	View.OnClickListener closeBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			PreferencesProvider.add("dontshowagain",true, getContext());
			gameManager.rated(true, getContext());
			cancel();
		}
	};
	
	View.OnClickListener rateBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			gameManager.rated(true, getContext());
			// Unlike the settings dialog, this adds hints without first checking isRated.
			gameManager.addHint(Constans.rateHintValue, getContext());
			hintsManager.animateHintsCounterWinouthExtras(activity);
			// A market: URI needs an installed store app; without one, startActivity throws
			// ActivityNotFoundException.
			getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+constans.packageId)));
			cancel();
		}
	};
	
	View.OnClickListener remindBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			PreferencesProvider.add("remindmelater",true, getContext());
			gameManager.clearCountApp(getContext());
			cancel();
		}
	};
	
	
}
