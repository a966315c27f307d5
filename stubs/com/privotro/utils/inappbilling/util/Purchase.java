// Stand-in for the in-app billing purchase: only the SKU that was bought.
package com.privotro.utils.inappbilling.util;

public class Purchase {

	private String mSku;

	Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
