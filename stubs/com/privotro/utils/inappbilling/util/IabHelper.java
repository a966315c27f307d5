// Stand-in for the in-app billing helper: there is no store. Setup succeeds at once, and every
// listener is called at once on the calling thread. The catalogue (SKU -> description, price),
// the purchase grants and the owned purchases are static and start empty; only a test fills them,
// through addSkuDetails, grantPurchase and clearStore. A purchase succeeds only for a granted SKU.
package com.privotro.utils.inappbilling.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {

	private static final int RESULT_OK = 0;
	private static final int RESULT_USER_CANCELED = 1;
	private static final int RESULT_ITEM_NOT_OWNED = 8;

	// SKU -> details offered by the pretend store
	private static final Map<String, SkuDetails> sCatalogue = new LinkedHashMap<String, SkuDetails>();
	// SKU -> how many coming purchases of it will succeed
	private static final Map<String, Integer> sGrants = new HashMap<String, Integer>();
	// SKU -> purchase owned and not yet consumed
	private static final Map<String, Purchase> sOwned = new LinkedHashMap<String, Purchase>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	// ---- test hooks ----

	/** Puts a product into the pretend store's catalogue. */
	public static void addSkuDetails(String sku, String description, String price) {
		sCatalogue.put(sku, new SkuDetails(description, price));
	}

	/** Lets the next launchPurchaseFlow of this SKU succeed (one grant per call). */
	public static void grantPurchase(String sku) {
		Integer count = sGrants.get(sku);
		sGrants.put(sku, count == null ? 1 : count + 1);
	}

	/** Empties the catalogue, the grants and the owned purchases. */
	public static void clearStore() {
		sCatalogue.clear();
		sGrants.clear();
		sOwned.clear();
	}

	// ---- helper ----

	public void startSetup(OnIabSetupFinishedListener listener) {
		if (listener != null) {
			listener.onIabSetupFinished(new IabResult(RESULT_OK, "Setup successful."));
		}
	}

	public void dispose() {
		// nothing to free
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/**
	 * Details of the asked SKUs found in the catalogue (all of it when moreSkus is null; none
	 * when querySkuDetails is false) and all owned purchases.
	 */
	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) {
		Inventory inv = new Inventory();
		if (querySkuDetails) {
			if (moreSkus == null) {
				for (Map.Entry<String, SkuDetails> entry : sCatalogue.entrySet()) {
					inv.addSkuDetails(entry.getKey(), entry.getValue());
				}
			} else {
				for (String sku : moreSkus) {
					SkuDetails details = sCatalogue.get(sku);
					if (details != null) {
						inv.addSkuDetails(sku, details);
					}
				}
			}
		}
		for (Purchase purchase : sOwned.values()) {
			inv.addPurchase(purchase);
		}
		return inv;
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		Inventory inv = queryInventory(querySkuDetails, moreSkus);
		if (listener != null) {
			listener.onQueryInventoryFinished(new IabResult(RESULT_OK, "Inventory refresh successful."), inv);
		}
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		queryInventoryAsync(true, null, listener);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		Integer count = sGrants.get(sku);
		if (count == null || count <= 0) {
			if (listener != null) {
				listener.onIabPurchaseFinished(new IabResult(RESULT_USER_CANCELED, "Payment not completed"), null);
			}
			return;
		}
		if (count == 1) {
			sGrants.remove(sku);
		} else {
			sGrants.put(sku, count - 1);
		}
		Purchase purchase = new Purchase(sku);
		sOwned.put(sku, purchase);
		if (listener != null) {
			listener.onIabPurchaseFinished(new IabResult(RESULT_OK, "Success"), purchase);
		}
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		IabResult result;
		if (purchase != null && sOwned.remove(purchase.getSku()) != null) {
			result = new IabResult(RESULT_OK, "Successful consume of sku " + purchase.getSku());
		} else {
			result = new IabResult(RESULT_ITEM_NOT_OWNED, "Item not owned");
		}
		if (listener != null) {
			listener.onConsumeFinished(purchase, result);
		}
	}
}
