/*
 * Runs the in-app store screen: it shows priced hint packs and an ad-removal item, launches
 * purchases, and grants the reward once the purchase has been consumed. onCreate sets up the
 * billing helper, queries the store for item details, and fills each button's title, price and
 * click handler. A purchase goes through a chain of callbacks: the purchase listener records the
 * SKU in CHOOSEN_SKU, consumeItem queries the inventory, the inventory listener consumes the owned
 * item, and the consume listener grants the reward. Because each step is asynchronous, CHOOSEN_SKU
 * is the only state that links the purchase to its reward.
 */
package com.privotro.guess.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.privotro.guess.Constans;
import com.privotro.guess.GameManager;
import com.privotro.utils.FontsOverride;
import com.privotro.utils.PreferencesProvider;
import com.privotro.utils.R;
import com.privotro.utils.inappbilling.util.IabHelper;
import com.privotro.utils.inappbilling.util.IabResult;
import com.privotro.utils.inappbilling.util.Inventory;
import com.privotro.utils.inappbilling.util.Purchase;
import com.privotro.utils.inappbilling.util.SkuDetails;

import java.util.ArrayList;

public class StoreActivity extends Activity {
	
	/**
	 * Tag used for the billing setup log lines.
	 */
	private static final String TAG = "pl.antit.guess.the.shadow";
	
	public Constans constans;
	public GameManager gameManager;
	/**
	 * Product identifiers compared against store SKUs throughout; every purchase, lookup and
	 * reward branch depends on these matching the SKUs configured in the store.
	 */
	public String ITEM_SMALL="";
	public String ITEM_MED="";
	public String ITEM_BIG="";
	public String ITEM_LARGE="";
	public String ITEM_NOADS="";
	/**
	 * Public key passed to IabHelper at setup.
	 */
	public String base64EncodedPublicKey = "";
	
	public void setGameManager(GameManager gameManager) {
		this.gameManager = gameManager;
	}

	public GameManager getGameManager() {
		return gameManager;
	}

	/**
	 * Created only when payments are enabled in onCreate; disposed and nulled in onDestroy.
	 */
	IabHelper mHelper;
	/**
	 * Set by the purchase listener and read later by the inventory and consume listeners, so it
	 * must hold the SKU of the purchase in progress until its reward is granted.
	 */
	String CHOOSEN_SKU = "";
	
	/**
	 * Reports activity start to analytics; any exception is swallowed so tracking problems cannot
	 * break the screen.
	 */
	@Override
	protected void onStart(){
		super.onStart();
		try{
			EasyTracker.getInstance(this).activityStart(this);
		}
		catch(Exception ex){}

	}

    @Override
    protected void onStop(){
    	super.onStop();
    	 try{
    	EasyTracker.getInstance(this).activityStop(this);
    	 }catch(Exception ex){}
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FontsOverride.setDefaultFont(getApplicationContext(), "DEFAULT", "fonts/arial_black.ttf");
		// The window feature must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.store_layout);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The stored flag hides the ad-removal button, so an item already bought is not offered
		// again.
		boolean noAds = PreferencesProvider.getBoolean("noAds", getApplicationContext());
		
		if (noAds){
			RelativeLayout lay = (RelativeLayout) findViewById(R.id.store_btnAds);
			lay.setVisibility(LinearLayout.INVISIBLE);
		}
	
		// Stays true unless the API level check below turns payments off, in which case mHelper is
		// never created.
		boolean initializePayment=true;
		// i deactivate in-app payment on devices with android < 2.3
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// Below API 9, the paid buttons are hidden and billing setup is skipped.
		if (currentapiVersion <  Build.VERSION_CODES.GINGERBREAD)
		{
			RelativeLayout lay1 = (RelativeLayout) findViewById(R.id.store_btnMed);
			RelativeLayout lay2 = (RelativeLayout) findViewById(R.id.store_btnBig);
			RelativeLayout lay3 = (RelativeLayout) findViewById(R.id.store_btnLarge);
			RelativeLayout lay4 = (RelativeLayout) findViewById(R.id.store_btnAds);
			lay1.setVisibility(LinearLayout.INVISIBLE);
			lay2.setVisibility(LinearLayout.INVISIBLE);
			lay3.setVisibility(LinearLayout.INVISIBLE);
			lay4.setVisibility(LinearLayout.INVISIBLE);
			initializePayment=false;
		}
		
		if (initializePayment)
		{
			mHelper = new IabHelper(this, base64EncodedPublicKey);
			// Initializ payments
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				// The inventory query below runs whether setup succeeded or failed; any failure it
				// causes is caught and printed.
				public void onIabSetupFinished(IabResult result) {
					if (!result.isSuccess()) {
						// Oh well, we wont do IAP
						Log.d(TAG, "In-app Billing setup failed: " + result);
					} else {
						// Hooray, IAP is fully set up!
						Log.d(TAG, "In-app Billing is set up OK");
					}
					// find items from market
					try{
							// The small item is not requested here, so its button is not filled in
							// from store details.
							ArrayList<String> identifiers = new ArrayList<String>();
							identifiers.add(ITEM_MED);
							identifiers.add(ITEM_BIG);
							identifiers.add(ITEM_LARGE);	
							identifiers.add(ITEM_NOADS);
	
							// Passing true asks for SKU details as well as purchases; the call is
							// synchronous inside this callback.
							Inventory inv = mHelper.queryInventory(true, identifiers);
							
							// A button is filled and made clickable only when the store returns
							// details for its SKU; a null detail leaves it unwired.
							SkuDetails detail = inv.getSkuDetails(ITEM_MED);
							if (detail!=null){
								RelativeLayout lay = (RelativeLayout) findViewById(R.id.store_btnMed);
								TextView txtA = (TextView) lay.findViewById(R.id.hint_title);
								txtA.setText(detail.getDescription());
								TextView txtB = (TextView) lay.findViewById(R.id.hint_price);
								txtB.setText(detail.getPrice());
								lay.setOnClickListener(new OnClickListener() {
									  @Override
									  public void onClick(View v) {
										  hintMed(v);
									  }
									});
							}
							
							detail = inv.getSkuDetails(ITEM_BIG);
							if(detail!=null){
								RelativeLayout lay = (RelativeLayout) findViewById(R.id.store_btnBig);
								TextView txtA = (TextView) lay.findViewById(R.id.hint_title);
								txtA.setText(detail.getDescription());
								TextView txtB = (TextView) lay.findViewById(R.id.hint_price);
								txtB.setText(detail.getPrice());
								lay.setOnClickListener(new OnClickListener() {
									  @Override
									  public void onClick(View v) {
										  hintBig(v);
									  }
									});
							}
							
							detail = inv.getSkuDetails(ITEM_LARGE);
							if(detail!=null){
								RelativeLayout lay = (RelativeLayout) findViewById(R.id.store_btnLarge);
								TextView txtA = (TextView) lay.findViewById(R.id.hint_title);
								txtA.setText(detail.getDescription());
								TextView txtB = (TextView) lay.findViewById(R.id.hint_price);
								txtB.setText(detail.getPrice());
								lay.setOnClickListener(new OnClickListener() {
									  @Override
									  public void onClick(View v) {
										  hintLarge(v);
									  }
									});
							}
							
							// The ad-removal button gets only a price, not a description.
							detail = inv.getSkuDetails(ITEM_NOADS);
							if(detail!=null){
								RelativeLayout lay = (RelativeLayout) findViewById(R.id.store_btnAds);
								TextView txtB = (TextView) lay.findViewById(R.id.hint_price);
								txtB.setText(detail.getPrice());
								lay.setOnClickListener(new OnClickListener() {
									  @Override
									  public void onClick(View v) {
										  noAds(v);
									  }
									});
							}
					}
					catch(Exception ex)
					{
						// Any error while querying or filling buttons is only printed, leaving
						// unfilled buttons as they were.
						ex.printStackTrace();	
					}
				}
			});
		}
		
    }
	
	/**
	 * Closes the store screen without any purchase.
	 */
	public void cancel(View view){
		 finish();
	}
	
	/**
	 * Every purchase method uses request code 10001 and the same listener; the result comes back
	 * through onActivityResult. If launching throws, a toast is shown and nothing else changes.
	 */
	public void hintSmall(View view) {
		try{
			mHelper.launchPurchaseFlow(this, ITEM_SMALL, 10001, mPurchaseFinishedListener, "");
		}
		catch(Exception ex)
		{
			Toast toast = Toast.makeText(getApplicationContext(), "Problem with payment. Please try again later",  Toast.LENGTH_SHORT);									
			toast.show();
		}
	}
	
	public void hintMed(View view) {
		try{		
			mHelper.launchPurchaseFlow(this, ITEM_MED, 10001, mPurchaseFinishedListener, "");
		}
		catch(Exception ex)
		{
			Toast toast = Toast.makeText(getApplicationContext(), "Problem with payment. Please try again later",  Toast.LENGTH_SHORT);									
			toast.show();
		}
	}
	
	public void hintBig(View view) {
		try{
			mHelper.launchPurchaseFlow(this, ITEM_BIG, 10001, mPurchaseFinishedListener, "");
		}
		catch(Exception ex)
		{
			Toast toast = Toast.makeText(getApplicationContext(), "Problem with payment. Please try again later",  Toast.LENGTH_SHORT);									
			toast.show();
		}
	}
	
	public void hintLarge(View view) {
		try{
			mHelper.launchPurchaseFlow(this, ITEM_LARGE, 10001, mPurchaseFinishedListener, "");
		}
		catch(Exception ex)
		{
			Toast toast = Toast.makeText(getApplicationContext(), "Problem with payment. Please try again later",  Toast.LENGTH_SHORT);									
			toast.show();
		}
	}
	
	public void noAds(View view) {
		try{
			mHelper.launchPurchaseFlow(this, ITEM_NOADS, 10001, mPurchaseFinishedListener, "");
		}
		catch(Exception ex)
		{
			Toast toast = Toast.makeText(getApplicationContext(), "Problem with payment. Please try again later",  Toast.LENGTH_SHORT);									
			toast.show();
		}
	}
	
	/**
	 * On success, the first ITEM_ constant that equals the purchased SKU is stored in CHOOSEN_SKU
	 * before consumeItem starts the consume chain; a SKU matching none of them is ignored.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener =
			new IabHelper.OnIabPurchaseFinishedListener() {
				public void onIabPurchaseFinished(IabResult result, 
						Purchase purchase) 
				{
					// On failure the purchase is not consumed, and the toast shows the helper's
					// message and response code.
					if (result.isFailure()) {
						Toast toast = Toast.makeText(getApplicationContext(), "Problem with payment : " + result.getMessage() + " " + result.getResponse(),  Toast.LENGTH_SHORT);									
						toast.show();
						return;
					}
					else if (purchase.getSku().equals(ITEM_SMALL)){
						CHOOSEN_SKU=ITEM_SMALL;
						consumeItem();
					}
					else if (purchase.getSku().equals(ITEM_MED)){
						CHOOSEN_SKU=ITEM_MED;
						consumeItem();
					}
					else if (purchase.getSku().equals(ITEM_BIG)){
						CHOOSEN_SKU=ITEM_BIG;
						consumeItem();
					}
					else if (purchase.getSku().equals(ITEM_LARGE)){
						CHOOSEN_SKU=ITEM_LARGE;
						consumeItem();
					}
					else if (purchase.getSku().equals(ITEM_NOADS)){
						CHOOSEN_SKU=ITEM_NOADS;
						consumeItem();
					}
				}
			};
	
	// Listener that's called when we finish querying the items and subscriptions we own
			IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
				// Reached through consumeItem. It consumes the purchase for CHOOSEN_SKU only if
				// the inventory lists it as owned; otherwise nothing further happens and no reward
				// is given.
				@Override
						public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
							if (result.isFailure()) {
								Toast toast = Toast.makeText(getApplicationContext(), "Problem with payment : " + result.getMessage() + " " + result.getResponse(),  Toast.LENGTH_SHORT);									
								toast.show();
								return;
							}
							else
							{
								if (inventory.hasPurchase(CHOOSEN_SKU)){
									mHelper.consumeAsync(inventory.getPurchase(CHOOSEN_SKU), mConsumeFinishedListener);
								}
							}
						}
			};
			// Called when consumption is complete
			IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
				// Grants the reward only after a successful consume, then closes the screen; on
				// failure it shows a toast and stays open.
				@Override
				public void onConsumeFinished(Purchase purchase, IabResult result) {
					if (result.isSuccess()) {
						// give user his rewards
						int reward = 10;
						// reward starts at 10 and is replaced by the Constans value for the
						// matched hint pack; for example, when CHOOSEN_SKU equals ITEM_BIG it
						// becomes Constans.bigHints, which is then passed to addHint.
						if (CHOOSEN_SKU.equals(ITEM_SMALL)){reward=Constans.smallHints;}
						else if (CHOOSEN_SKU.equals(ITEM_MED)){reward=Constans.medHints;}
						else if (CHOOSEN_SKU.equals(ITEM_BIG)){reward=Constans.bigHints;}
						else if (CHOOSEN_SKU.equals(ITEM_LARGE)){reward=Constans.largeHints;}
						
						// The ad-removal item grants no hints; it stores the noAds flag that
						// onCreate reads to hide its button.
						if (CHOOSEN_SKU.equals(ITEM_NOADS))
						{
							PreferencesProvider.add("noAds", true,getApplicationContext());
							Toast toast = Toast.makeText(getApplicationContext(), "Ads have been successfully removed.",  Toast.LENGTH_SHORT);									
							toast.show();
						}
						else
						{ 
							gameManager.addHint(reward, getApplicationContext());
							Toast toast = Toast.makeText(getApplicationContext(), "Added " + reward + " hints",  Toast.LENGTH_SHORT);									
							toast.show();
						}				
					}
					else
					{
						// unsuccess
						Toast toast = Toast.makeText(getApplicationContext(), "Problem with payment : " + result.getMessage() + " " + result.getResponse(),  Toast.LENGTH_SHORT);									
						toast.show();
						return;
					}
					// Reached only after a successful consume, so the screen closes once the
					// reward is granted.
					finish();
				}
			};
			
			/**
			 * Starts the asynchronous inventory query whose listener finds and consumes the
			 * CHOOSEN_SKU purchase.
			 */
			public void consumeItem() {
				mHelper.queryInventoryAsync(mReceivedInventoryListener);
			}
	
				
			@Override
			public void onDestroy() {
				super.onDestroy();
				// Releases the billing helper and clears the reference so it is not used after the
				// activity is destroyed.
				if (mHelper != null) mHelper.dispose();
				mHelper = null;
			}		
			
			@Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				// The helper gets the result first so it can finish a purchase flow it started;
				// results it does not handle go to the default implementation.
				if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
					super.onActivityResult(requestCode, resultCode, data);
				}
			}
			
			public void rateapp(View view){
				Context ctx = getApplicationContext();
				// The isRated flag lets the rating bonus be granted only once; the store page
				// opens every time.
				if (!gameManager.isRated(ctx))
				{
					gameManager.rated(true, ctx);
					gameManager.addHint(Constans.rateHintValue, ctx);
				}
				// Opens the store page for constans.packageId through a VIEW intent.
				Intent rateIntent = new Intent(Intent.ACTION_VIEW);
				rateIntent.setData(Uri.parse("market://details?id=" + constans.packageId));
				startActivity(rateIntent);
			}
			
			/**
			 * Closes the store screen, like cancel.
			 */
			public void back(View view){
				finish();
			}
}
