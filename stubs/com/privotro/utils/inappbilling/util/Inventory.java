// Stand-in for the in-app billing inventory: product details and owned purchases by SKU, as
// filled in by the IabHelper stand-in.
package com.privotro.utils.inappbilling.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	private Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	private Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	Inventory() {
	}

	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}

	public boolean hasPurchase(String sku) {
		return mPurchaseMap.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	void addSkuDetails(String sku, SkuDetails details) {
		mSkuMap.put(sku, details);
	}

	void addPurchase(Purchase purchase) {
		mPurchaseMap.put(purchase.getSku(), purchase);
	}
}
