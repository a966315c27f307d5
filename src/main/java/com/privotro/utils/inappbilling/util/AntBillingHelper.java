/*
 * Fetches store prices for four product SKUs through an IabHelper and keeps them as one string.
 * The constructor stores the SKUs, creates the helper and starts asynchronous setup. When setup
 * finishes, the setup listener queries the inventory, and the query callback writes priceDetails.
 * Until that callback runs, getPriceDetails returns null. After it runs, the string holds the
 * prices in small, medium, big and large order, separated by semicolons.
 */
package com.privotro.utils.inappbilling.util;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class AntBillingHelper {
	// Debug tag, for logging
	private static final String TAG = "pl.antit.utils.inappbilling.util";
	
	
	String base64EncodedPublicKey; 
	  // The helper object
    IabHelper mHelper; 
	Context ctx;
	String priceDetails;
	
	  // SKUs of the four products whose prices are queried
    String ITEM_SMALL;
    String ITEM_MED;
    String ITEM_BIG;
    String ITEM_LARGE;
    public String getPriceDetails() {
    	return priceDetails;
    }
    
	public AntBillingHelper(String base64EncodedPublicKey, Context ctx,String small,String med,String big,String large) {
		this.base64EncodedPublicKey = base64EncodedPublicKey;
		this.ctx = ctx;
		ITEM_SMALL=small;
		ITEM_MED=med;
		ITEM_BIG=big;
		ITEM_LARGE=large;
		
		mHelper = new IabHelper(ctx, base64EncodedPublicKey);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

			 // Listener that's called when the inventory query finishes; stores the prices separated by ';'
		    IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
		        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		        	StringBuilder buff = new StringBuilder();
		                // A failed query appends nothing, so priceDetails becomes an empty string
		                // instead of keeping an earlier value.
		                if (result.isSuccess()) {
		                	SkuDetails detail = inventory.getSkuDetails(ITEM_SMALL);
							if(detail!=null) {
								buff.append(detail.getPrice());
							}
							// Separators are added even when a SKU has no details, so a successful
							// query always yields four slots. For example, a missing medium price
							// gives "p1;;p3;p4".
							buff.append(";");
							detail=inventory.getSkuDetails(ITEM_MED);
							if(detail!=null) {
								buff.append(detail.getPrice());
							}		
							buff.append(";");
							detail=inventory.getSkuDetails(ITEM_BIG);
							if(detail!=null) {
								buff.append(detail.getPrice());
							}
							buff.append(";");
							detail=inventory.getSkuDetails(ITEM_LARGE);
							if(detail!=null) {
								buff.append(detail.getPrice());
							}
		                }
		                priceDetails = buff.toString();
		        }
		    };

			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.d(TAG, "In-app Billing setup failed: " + result);
				} else {
					Log.d(TAG, "In-app Billing is set up OK");
				}
				// The query runs whether setup succeeded or not. Any exception is swallowed and
				// leaves priceDetails as it was.
				try {
					ArrayList<String> skuList = new ArrayList<String>();
					skuList.add(ITEM_SMALL);
					skuList.add(ITEM_MED);
					skuList.add(ITEM_BIG);
					skuList.add(ITEM_LARGE);
					// The result of this blocking call is not kept; only the asynchronous call
					// below sets priceDetails.
					mHelper.queryInventory(true, skuList);
					mHelper.queryInventoryAsync(true, skuList,mQueryFinishedListener);
				} catch (Exception e) {
					// Price query failures are ignored.
				}
			}
		});
	
	
	}
    
}
